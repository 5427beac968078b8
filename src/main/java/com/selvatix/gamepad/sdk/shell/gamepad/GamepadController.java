/*
 * Forwards input, an InputQueue, and pause and resume calls to classes loaded through the class
 * loader of the static CONTEXT. The queue, pause and resume go to a native controller class, and
 * key and motion events go to a v3 controller class. CONTEXT must be assigned before any method
 * runs. While it is null, getClassLoader throws, the catch prints the error, the call does nothing
 * and onKey returns null.
 */
package com.selvatix.gamepad.sdk.shell.gamepad;

import android.content.Context;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class GamepadController {
	
	/**
	 * Nothing in this class assigns it, but every method reads it to choose the class loader, and
	 * that loader decides which copy of the controller classes is reached.
	 */
	public static Context CONTEXT;

	public static void setInputQueue(InputQueue queue) {
		try {
			Class<?> clazz = CONTEXT.getClassLoader().loadClass("com.selvatix.gamepad.sdk.controller.v3.NativeController");
			Method method = clazz.getMethod("setInputQueue", InputQueue.class);
			method.invoke(null, queue);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static KeyEvent onKey(KeyEvent event, Object obj) {
		try {
			Class<?> clazz = CONTEXT.getClassLoader().loadClass("com.selvatix.gamepad.sdk.controller.v3.GameControllerV3");
			Method method = clazz.getMethod("onKey", KeyEvent.class, Object.class);
			// The target must return a KeyEvent or null. Any other type throws ClassCastException
			// inside the try, and the caller gets null.
			return (KeyEvent) method.invoke(null, event, obj);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Whatever the target returns is dropped, so callers cannot receive a replaced motion event
	 * from this path.
	 */
	public static void onGenericMotionEvent(MotionEvent motionEvent, Object obj) {
		try {
			Class<?> clazz = CONTEXT.getClassLoader().loadClass("com.selvatix.gamepad.sdk.controller.v3.GameControllerV3");
			Method method = clazz.getMethod("onGenericMotionEvent", MotionEvent.class, Object.class);
			method.invoke(null, motionEvent, obj);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void resume(Context context) {
		try {
			Class<?> clazz = CONTEXT.getClassLoader().loadClass("com.selvatix.gamepad.sdk.controller.v3.NativeController");
			Method method = clazz.getMethod("resume", Context.class);
			method.invoke(null, context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void pause(Context context) {
		try {
			Class<?> clazz = CONTEXT.getClassLoader().loadClass("com.selvatix.gamepad.sdk.controller.v3.NativeController");
			Method method = clazz.getMethod("pause", Context.class);
			method.invoke(null, context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
