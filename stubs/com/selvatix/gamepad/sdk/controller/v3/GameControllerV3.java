package com.selvatix.gamepad.sdk.controller.v3;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the gamepad SDK's v3 controller that the shell's GamepadController reaches by
 * name: it injects each event back into the activity through its public dispatchMyKeyEvent or
 * dispatchMyMotionEvent, found by reflection, and returns it.
 */
public class GameControllerV3 {

	public static KeyEvent onKey(KeyEvent event, Object obj) throws Exception {
		obj.getClass().getMethod("dispatchMyKeyEvent", KeyEvent.class).invoke(obj, event);
		return event;
	}

	public static MotionEvent onGenericMotionEvent(MotionEvent event, Object obj) throws Exception {
		obj.getClass().getMethod("dispatchMyMotionEvent", MotionEvent.class).invoke(obj, event);
		return event;
	}

}
