package com.selvatix.gamepad.sdk.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the gamepad SDK's controller that GamepadClient reaches by name: it keeps the
 * context and hands each event back as it came, remapping nothing.
 */
public class GamepadController {

	public static Context context;

	public static void init(Context context) {
		GamepadController.context = context;
	}

	public static KeyEvent onKey(KeyEvent event, Object obj) {
		return event;
	}

	public static MotionEvent onGenericMotionEvent(MotionEvent event, Object obj) {
		return event;
	}

}
