/*
 * Reports an .obb file on external storage as both its resource path and its code path, in place
 * of the installed package file.
 */
package com.selvatix.gamepad.sdk.shell.test;

import android.app.Activity;
import android.os.Environment;

public class TestAssetsActivity extends Activity {

	
	@Override
	public String getPackageResourcePath() {
		// For package x.y this yields <external storage>/Android/obb/x.y/x.y.obb. The package name
		// is used twice, once as the folder and once as the file name.
		return new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/")
				.append("Android/obb").append("/").append(getPackageName()).append("/").append(getPackageName())
				.append(".obb").toString();
	}
	
	@Override
	public String getPackageCodePath() {
		return new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/")
				.append("Android/obb").append("/").append(getPackageName()).append("/").append(getPackageName())
				.append(".obb").toString();
	}
}
