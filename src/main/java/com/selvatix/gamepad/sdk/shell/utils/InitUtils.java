/*
 * Points the shell's static context holders at a new activity, prepares directories, and loads the
 * dex from the configured path into a temp directory. It returns true on success and false on any
 * failure.
 */
package com.selvatix.gamepad.sdk.shell.utils;

import android.app.Activity;
import android.util.Log;

import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadController;
import com.selvatix.gamepad.sdk.shell.screenshot.ScreenshotUtils;

import java.io.File;

public class InitUtils {

	public static boolean reinit(Activity activity) {

		try {
			GamepadController.CONTEXT = activity;
			ScreenshotUtils.CONTEXT = activity;
			ClientConnector.setContext(activity.getApplicationContext());
			ClientConnector.setAssets(activity.getAssets());

			DirManager dirManager = DirManager.getInstance();
			dirManager.init(activity);
			DexUtils.init(activity);
			String loadDexPath = Env.getLoadDex(activity);
			String dexTempPath = Env.getDexTemp(activity);
			File dir = new File(dexTempPath);
			// Creates the temp directory before loadDex uses it; the mkdirs result is ignored, so
			// an existing directory is fine.
			dir.mkdirs();
			DexUtils.loadDex(activity, loadDexPath, dexTempPath);
			Log.i("kyx_init","reinit");
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

}
