/*
 * Wraps android.util.Log so that each level method logs under "kyx_" plus the lowercase tag name,
 * unless that tag has been switched off in CLOSETAG.
 */
package com.selvatix.gamepad.sdk.shell.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Logger {

	public static enum TAG {
		SHELL_VIEW, SHELL_PROCESSOR, DEXLOAD
	};

	/**
	 * Empty here, so every tag logs.
	 */
	private static List<TAG> CLOSETAG = new ArrayList<Logger.TAG>();

	public static void i(TAG tag, Object msg) {
		if (!CLOSETAG.contains(tag)) {
			// DEXLOAD logs as "kyx_dexload", and a null msg prints as "null".
			Log.i("kyx_" + tag.name().toLowerCase(), String.valueOf(msg));
		}
	}
	
	
	public static void e(TAG tag, Object msg) {
		if (!CLOSETAG.contains(tag)) {
			Log.e("kyx_" + tag.name().toLowerCase(), String.valueOf(msg));
		}
	}
	
	
	public static void v(TAG tag, Object msg) {
		if (!CLOSETAG.contains(tag)) {
			Log.v("kyx_" + tag.name().toLowerCase(), String.valueOf(msg));
		}
	}
	
	public static void w(TAG tag, Object msg) {
		if (!CLOSETAG.contains(tag)) {
			Log.w("kyx_" + tag.name().toLowerCase(), String.valueOf(msg));
		}
	}

}
