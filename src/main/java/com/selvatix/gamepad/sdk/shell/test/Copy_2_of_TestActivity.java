/*
 * Sends every key and generic motion event through GamepadClient and then to the framework
 * dispatch by direct calls, keeping the original event when the client returns null. The public
 * ...Replace and dispatchMy... methods let callers feed events straight to the framework dispatch,
 * skipping the client. It also offers two static helpers: a gamepad check and a data-package path
 * lookup.
 */
package com.selvatix.gamepad.sdk.shell.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.selvatix.android.hardware.gamecontroller.ControllerUtils;
import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadClient;

public class Copy_2_of_TestActivity extends Activity {

	
	/**
	 * 游戏手柄设备类型
	 */
	private static final int DEVICE_TYPE_GAMEPAD = 0x2;
	/**
	 * Returns DEVICE_TYPE_GAMEPAD (2) when ControllerUtils recognises the device as a gamepad, and
	 * otherwise -1. No other type is reported.
	 */
	public static int getDeviceType(final InputDevice inputDevice) {
		if ( ControllerUtils.isGamepad(inputDevice)) {
			return DEVICE_TYPE_GAMEPAD;
		}
		return -1;
	}
	
	/**
	 * 返回数据包路径，失败时返回 null
	 * 
	 */
	public static String getSaveFilePath(Context context) {
		String sdcardFile = null;
		try {
			sdcardFile = ClientConnector.getDatapackagePath();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sdcardFile;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		MotionEvent motionEvent = GamepadClient.onGenericMotionEvent(ev, this);
		if (motionEvent == null) {
			motionEvent = ev;
		}
		// Unlike CopyOfTestActivity, this calls the replace method directly rather than through
		// reflection, so no lookup can fail here.
		return dispatchGenericMotionEventReplace(motionEvent);
	}

	public boolean dispatchGenericMotionEventReplace(MotionEvent e) {
		return super.dispatchGenericMotionEvent(e);
	}

	public boolean dispatchKeyEventReplace(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		KeyEvent keyEvent = GamepadClient.onKey(event, this);
		if (keyEvent == null) {
			keyEvent = event;
		}
		return dispatchKeyEventReplace(keyEvent);

	}

	public void dispatchMyMotionEvent(MotionEvent ev) {
		dispatchGenericMotionEventReplace(ev);
	}

	public void dispatchMyKeyEvent(KeyEvent ev) {
		dispatchKeyEventReplace(ev);
	}

}
