/*
 * Builds the path of this app's OBB file on external storage and lazily creates one shared
 * AssetManager that reads from it, using the hidden addAssetPath method through reflection. Both
 * public path getters return that same OBB path.
 */
package com.jaldara.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ResUtils {

	private static AssetManager mAssets;
	private static String mAssetsPath;

	/**
	 * Returns null if the AssetManager could not be built; the next call tries again.
	 */
	public static AssetManager getAssets(Context context) {
		initAssets(context);
		return mAssets;
	}

	public static String getPackageResourcePath(Context context) {
		return getObbPath(context);
	}

	public static String getPackageCodePath(Context context) {
		return getObbPath(context);
	}

	/**
	 * For package "a.b" this gives "<external storage>/Android/obb/a.b/a.b.obb".
	 */
	private static String getObbPath(Context context) {
		return new StringBuilder(Environment
				.getExternalStorageDirectory().getAbsolutePath())
				.append("/Android/obb/").append(context.getPackageName()).append("/")
				.append(context.getPackageName()).append(".obb")
				.toString();
	}

	private static void initAssets(Context context) {
		try {
			// mAssets is set only after addAssetPath succeeds, so a failure leaves it null.
			if(mAssets == null){
				mAssetsPath = getObbPath(context);
				if (!TextUtils.isEmpty(mAssetsPath)) {
					AssetManager am = AssetManager.class.getConstructor()
							.newInstance();
					Method method = am.getClass().getDeclaredMethod(
							"addAssetPath", String.class);
					method.setAccessible(true);
					method.invoke(am, mAssetsPath);
					mAssets = am;
				}
			}
		} catch (Throwable e) {
			// The error is only printed, and callers see a null AssetManager.
			e.printStackTrace();
		}
	}

}
