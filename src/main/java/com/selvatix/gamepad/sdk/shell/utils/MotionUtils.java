package com.selvatix.gamepad.sdk.shell.utils;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class MotionUtils {

	/**
	 * The axes from AXIS_X to AXIS_GENERIC_16 whose value in the event is not 0, in ascending
	 * order.
	 */
	public static List<Integer> getTriggerAxis(MotionEvent event) {
		List<Integer> axes = new ArrayList<Integer>();
		// Covers axes 0 to 47 of pointer 0 only. For example, X at 0.5 and HAT_Y at -1 give [0,
		// 16].
		for (int axis = MotionEvent.AXIS_X; axis <= MotionEvent.AXIS_GENERIC_16; axis++) {
			// An exact compare, so any nonzero reading counts, however small.
			if (event.getAxisValue(axis) != 0) {
				axes.add(axis);
			}
		}
		return axes;
	}

}
