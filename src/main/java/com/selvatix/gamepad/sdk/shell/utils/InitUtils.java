package com.selvatix.gamepad.sdk.shell.utils;

import android.app.Activity;
import android.util.Log;

import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadController;
import com.selvatix.gamepad.sdk.shell.screenshot.ScreenshotUtils;

import java.io.File;

public class InitUtils {

	/**
	 * Rebinds static contexts to this activity, then reloads the dex; returns false if any step
	 * throws, leaving earlier assignments in place.
	 */
	public static boolean reinit(Activity mActivity) {

		try {
			GamepadController.CONTEXT = mActivity;
			ScreenshotUtils.CONTEXT = mActivity;
			ClientConnector.setContext(mActivity.getApplicationContext());
			ClientConnector.setAssets(mActivity.getAssets());

			DirManager mDir = DirManager.getInstance();
			mDir.init(mActivity);
			DexUtils.init(mActivity);
			String loadDexPath = Env.getLoadDex(mActivity);
			String dexTempPath = Env.getDexTemp(mActivity);
			// The temp directory must exist before loadDex uses it; mkdirs is harmless when it
			// already does.
			File dir = new File(dexTempPath);
			dir.mkdirs();
			DexUtils.loadDex(mActivity, loadDexPath, dexTempPath);
			Log.i("kyx_init","reinit");
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

}
