/*
 * Process-wide singleton that resolves relative paths against the app's external files folder.
 */
package com.selvatix.gamepad.sdk.shell.utils;

import android.content.Context;

import java.io.File;

public class DirManager {

	public static enum Location {
		EXTERNAL
	};

	private static final DirManager INSTANCE = new DirManager();

	private File mExternal;

	public static DirManager getInstance() {
		return INSTANCE;
	}

	/**
	 * init must run first; until then the parent is null, and a path stands alone.
	 */
	public void init(Context context) {
		mExternal = context.getExternalFilesDir(null);
	}

	public boolean exists(Location location, String path) {
		return new File(getAbsolutePath(path)).exists();
	}

	public String getAbsolutePath(String path) {
		return new File(mExternal, path).getAbsolutePath();
	}

}
