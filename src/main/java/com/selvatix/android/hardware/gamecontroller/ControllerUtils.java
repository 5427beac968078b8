/*
 * Tells whether an input device reports gamepad or joystick input, from its source bit flags.
 */
package com.selvatix.android.hardware.gamecontroller;

import android.view.InputDevice;

public class ControllerUtils {

	public static boolean isGamepad(InputDevice inputDevice) {
		int sources = inputDevice.getSources();
		// Comparing with the whole constant requires all of its bits to be set.
		return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
	}

}
