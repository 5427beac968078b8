package com.selvatix.gamepad.sdk.shell.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Env {

	/**
	 * hashCode of the first signing certificate; 0 when the app has none or the lookup fails.
	 */
	public static int getSign(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures != null && info.signatures.length > 0) {
				// Signature.hashCode is computed from the certificate bytes, so it is the same on
				// every run for one signing key.
				return info.signatures[0].hashCode();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The application meta-data kyx_channel, or null when it is absent.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// When the app has no meta-data, metaData is null. The exception that follows is
			// caught below, and the method returns null.
			return info.metaData.getString("kyx_channel");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getLoadDex(Context context) {
		// DexUtils.init copies the asset to this path only while no file exists here.
		return context.getFilesDir().getAbsolutePath() + "/kyx.dex";
	}

	public static String getDexTemp(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/dex_temp";
	}

}
