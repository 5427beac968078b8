package com.selvatix.gamepad.sdk.controller.v3;

import android.content.Context;
import android.view.InputQueue;

/**
 * Stand-in for the gamepad SDK's controller of native games: it keeps the input queue it was
 * handed and whether it is resumed.
 */
public class NativeController {

	public static InputQueue queue;

	public static boolean resumed;

	public static void setInputQueue(InputQueue queue) {
		NativeController.queue = queue;
	}

	public static void resume(Context context) {
		resumed = true;
	}

	public static void pause(Context context) {
		resumed = false;
	}

}
