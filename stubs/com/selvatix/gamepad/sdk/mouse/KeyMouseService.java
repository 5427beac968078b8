package com.selvatix.gamepad.sdk.mouse;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the gamepad SDK's mouse service that KeyMouseClient reaches by name: it keeps the
 * activity and the state of its last call.
 */
public class KeyMouseService {

	public static Activity activity;

	public static String state;

	public static void onMouseCreate(Bundle savedInstanceState, Activity activity) {
		KeyMouseService.activity = activity;
		state = "created";
	}

	public static void onMouseResume(Activity activity) {
		KeyMouseService.activity = activity;
		state = "resumed";
	}

	public static void onMousePause(Activity activity) {
		KeyMouseService.activity = activity;
		state = "paused";
	}

}
