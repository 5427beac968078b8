/*
 * Relays three activity lifecycle steps (create, pause and resume) to a mouse service class loaded
 * through the activity's own class loader, passing the activity along. When loading or invoking
 * throws an Exception, it asks InitUtils.reinit to set things up again. If reinit reports success,
 * it retries the same call by recursion.
 */
package com.selvatix.gamepad.sdk.shell.mouse;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.selvatix.gamepad.sdk.shell.utils.InitUtils;

import java.lang.reflect.Method;

public class KeyMouseClient {

	public static void onMouseCreate(Bundle savedInstanceState, Activity activity) {
		try {
			Log.e("kyx_mouse", "onMouseCreate");
			ClassLoader classLoader = activity.getClassLoader();
			Class<?> clazz = classLoader.loadClass("com.selvatix.gamepad.sdk.mouse.KeyMouseService");
			Method method = clazz.getMethod("onMouseCreate", Bundle.class, Activity.class);
			method.invoke(null, savedInstanceState, activity);
		} catch (Exception e) {
			e.printStackTrace();
			boolean success = InitUtils.reinit(activity);
			if(success){
				// Each retry is one more recursive call, and it can fail and reinit again. How
				// many retries happen depends only on how often reinit returns true while the call
				// keeps failing.
				onMouseCreate(savedInstanceState, activity);
			}
		}
	}

	public static void onMousePause(Activity activity) {
		try {
			Log.e("kyx_mouse", "onMousePause");
			ClassLoader classLoader = activity.getClassLoader();
			Class<?> clazz = classLoader.loadClass("com.selvatix.gamepad.sdk.mouse.KeyMouseService");
			Method method = clazz.getMethod("onMousePause", Activity.class);
			method.invoke(null, activity);
		} catch (Exception e) {
			e.printStackTrace();
			boolean success = InitUtils.reinit(activity);
			if(success){
				onMousePause(activity);
			}
		}
	}

	public static void onMouseResume(Activity activity) {
		try {
			Log.e("kyx_mouse", "onMouseResume");
			ClassLoader classLoader = activity.getClassLoader();
			Class<?> clazz = classLoader.loadClass("com.selvatix.gamepad.sdk.mouse.KeyMouseService");
			Method method = clazz.getMethod("onMouseResume", Activity.class);
			method.invoke(null, activity);
		} catch (Exception e) {
			e.printStackTrace();
			boolean success = InitUtils.reinit(activity);
			if(success){
				onMouseResume(activity);
			}
		}
	}
}
