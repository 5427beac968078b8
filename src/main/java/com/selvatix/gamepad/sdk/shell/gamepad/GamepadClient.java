/*
 * Forwards key events, generic motion events and init calls to a controller class looked up by
 * name with Class.forName, so the shell builds without that class being present. Each call repeats
 * the lookup and getMethod, and nothing is cached. Any failure is printed and swallowed, whether
 * the class or method is missing, invoke throws or the cast fails. The two event methods then
 * return null, and callers treat null as "keep the original event".
 */
package com.selvatix.gamepad.sdk.shell.gamepad;

import android.content.Context;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class GamepadClient {
	
	public static Context CONTEXT;

	public static KeyEvent onKey(KeyEvent event, Object obj) {
		try {
			Class<?> clazz = Class.forName("com.selvatix.gamepad.sdk.controller.GamepadController");
			Method method = clazz.getMethod("onKey", KeyEvent.class, Object.class);
			// Every key event's key code is logged under tag "kyx_tv" before it is forwarded,
			// including events that fail afterwards.
			Log.i("kyx_tv", "obj:" + event.getKeyCode());
			return (KeyEvent) method.invoke(null, event, obj);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	public static MotionEvent onGenericMotionEvent(MotionEvent motionEvent, Object obj) {
		try {
			Class<?> clazz = Class.forName("com.selvatix.gamepad.sdk.controller.GamepadController");
			Method method = clazz.getMethod("onGenericMotionEvent", MotionEvent.class, Object.class);
			return (MotionEvent) method.invoke(null, motionEvent, obj);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void init(Context context) {
		try {
			Class<?> clazz = Class.forName("com.selvatix.gamepad.sdk.controller.GamepadController");
			Method method = clazz.getMethod("init", Context.class);
			method.invoke(null, context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static int getSources(InputDevice inputDevice){
		return inputDevice.getSources();
	}
}
