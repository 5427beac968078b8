package com.selvatix.gamepad.sdk.shell.mouse;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.selvatix.gamepad.sdk.shell.utils.InitUtils;

import java.lang.reflect.Method;

/**
 * Forwards the activity lifecycle to KeyMouseService, which is loaded through the activity's class
 * loader.
 */
public class KeyMouseClient {

	public static void onMouseCreate(Bundle savedInstanceState, Activity mActivity) {
		try {
			Log.e("kyx_mouse", "onMouseCreate");
			ClassLoader classLoader = mActivity.getClassLoader();
			Class<?> clazz = classLoader.loadClass("com.selvatix.gamepad.sdk.mouse.KeyMouseService");
			Method method = clazz.getMethod("onMouseCreate", Bundle.class, Activity.class);
			method.invoke(null, savedInstanceState, mActivity);
		} catch (Exception e) {
			e.printStackTrace();
			boolean success = InitUtils.reinit(mActivity);
			if(success){
				onMouseCreate(savedInstanceState, mActivity);
			}
		}
	}

	public static void onMousePause(Activity mActivity) {
		try {
			Log.e("kyx_mouse", "onMousePause");
			ClassLoader classLoader = mActivity.getClassLoader();
			Class<?> clazz = classLoader.loadClass("com.selvatix.gamepad.sdk.mouse.KeyMouseService");
			Method method = clazz.getMethod("onMousePause", Activity.class);
			method.invoke(null, mActivity);
		} catch (Exception e) {
			e.printStackTrace();
			boolean success = InitUtils.reinit(mActivity);
			if(success){
				onMousePause(mActivity);
			}
		}
	}

	public static void onMouseResume(Activity mActivity) {
		try {
			Log.e("kyx_mouse", "onMouseResume");
			ClassLoader classLoader = mActivity.getClassLoader();
			Class<?> clazz = classLoader.loadClass("com.selvatix.gamepad.sdk.mouse.KeyMouseService");
			Method method = clazz.getMethod("onMouseResume", Activity.class);
			method.invoke(null, mActivity);
		} catch (Exception e) {
			e.printStackTrace();
			boolean success = InitUtils.reinit(mActivity);
			if(success){
				onMouseResume(mActivity);
			}
		}
	}
}
