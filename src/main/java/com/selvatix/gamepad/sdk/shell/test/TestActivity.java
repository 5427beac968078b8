/*
 * Hands every key and generic motion event to GamepadController instead of the framework, except
 * the three volume keys, which it declines. Returning true marks an event consumed no matter what
 * the controller did, even when its reflective call failed. The ...Replace and dispatchMy...
 * methods are the only route from here to the framework's own dispatch.
 */
package com.selvatix.gamepad.sdk.shell.test;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.selvatix.android.hardware.gamecontroller.ControllerUtils;
import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadController;

public class TestActivity extends Activity {

	/**
	 * 游戏手柄设备类型
	 */
	private static final int DEVICE_TYPE_GAMEPAD = 0x2;

	public static void log() {
		Log.i("kyx", "llllll");
	}

	/**
	 * Returns 2 for a gamepad as judged by ControllerUtils, and otherwise -1.
	 */
	public static int getDeviceType(final InputDevice inputDevice) {
		if(ControllerUtils.isGamepad(inputDevice)){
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
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 音量键交给系统处理
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE) {
			// Returning false without calling super means none of this activity's views see the
			// volume keys.
			return false;
		}
		// The KeyEvent returned by onKey is ignored, so a replaced event is never dispatched here.
		GamepadController.onKey(event, this);
		return true;
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		GamepadController.onGenericMotionEvent(ev, this);
		return true;

	}

	public void dispatchMyMotionEvent(MotionEvent ev) {
		dispatchGenericMotionEventReplace(ev);
	}

	public void dispatchMyKeyEvent(KeyEvent ev) {
		dispatchKeyEventReplace(ev);
	}

	public boolean dispatchGenericMotionEventReplace(MotionEvent e) {
		return super.dispatchGenericMotionEvent(e);
	}

	public boolean dispatchKeyEventReplace(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
