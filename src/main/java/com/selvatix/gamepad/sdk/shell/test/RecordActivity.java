/*
 * Logs each input event, then passes it on unchanged to the framework dispatch. For motion events,
 * only the axes from MotionUtils.getTriggerAxis are logged, as "axis=value," pairs under tag
 * kyx_record_motion. Nothing is logged when that list is null or empty. Every key event is logged
 * under kyx_record_key. The log prefix is the runtime simple class name, so subclasses appear
 * under their own names.
 */
package com.selvatix.gamepad.sdk.shell.test;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.selvatix.gamepad.sdk.shell.utils.MotionUtils;

import java.util.List;

public class RecordActivity extends Activity {

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {

		List<Integer> triggerAxis = MotionUtils.getTriggerAxis(ev);
		if (triggerAxis != null && triggerAxis.size() > 0) {
			StringBuilder message = new StringBuilder();
			for (Integer it : triggerAxis) {
				// For example, axes 17 and 18 at 0.5 and 0.0 give "17=0.5,18=0.0,", and the
				// trailing comma is kept.
				message.append(it).append("=").append(ev.getAxisValue(it)).append(",");
			}
			Log.i("kyx_record_motion", this.getClass().getSimpleName() + ":" + message.toString());
		}

		return dispatchGenericMotionEventReplace(ev);
	}

	public boolean dispatchGenericMotionEventReplace(MotionEvent e) {
		return super.dispatchGenericMotionEvent(e);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		StringBuilder message = new StringBuilder();
		message.append("action=").append(event.getAction()).append(",").append("keycode=").append(event.getKeyCode())
				.append(",").append("scancode=").append(event.getScanCode()).append(",").append("unicodechar=")
				.append(event.getUnicodeChar());
		Log.i("kyx_record_key", this.getClass().getSimpleName() + ":" + message.toString());
		return dispatchKeyEventReplace(event);
	}

	public boolean dispatchKeyEventReplace(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
}
