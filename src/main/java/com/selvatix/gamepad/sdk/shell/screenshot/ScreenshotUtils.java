/*
 * Process-wide holder of a context, which InitUtils.reinit sets to the game activity.
 */
package com.selvatix.gamepad.sdk.shell.screenshot;

import android.content.Context;

public class ScreenshotUtils {

	public static Context CONTEXT;

}
