/*
 * Decides from the channel that Env reports whether the shell's start-up flow may go on now or
 * must wait for an add-in dialog to close. The dialog test gets the add-in's singleton by
 * reflection and reads its public dialogManager field. It then checks seven private Dialog fields
 * in turn, and the first one showing ends the check with true. Any reflection failure, including
 * the add-in class being absent, counts as no dialog shown, so a missing add-in never holds the
 * flow back.
 */
package com.selvatix.gamepad.sdk.shell.processor;

import android.app.Dialog;
import android.text.TextUtils;

import com.selvatix.gamepad.sdk.shell.KyxShellActivity;
import com.selvatix.gamepad.sdk.shell.utils.Env;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds back activity.next() only while a channel starting with "tencent" has one of the add-in's
 * dialogs open, checking again through DialogCheckThread; every other channel, including an empty
 * one, goes on at once.
 */
public class TencentProcessor implements Processor {

	@Override
	public void process(KyxShellActivity activity) {
		String channel = Env.getChannel(activity);
		// TextUtils.isEmpty guards startsWith against a null channel.
		if (!TextUtils.isEmpty(channel) && channel.startsWith("tencent")) {
			if (isDialogShown()) {
				new DialogCheckThread(this, activity).start();
			} else {
				activity.next();
			}
		} else {
			activity.next();
		}
	}

	/**
	 * Called from process and again from DialogCheckTask on each retry. It redoes the whole
	 * reflective lookup every time, so it sees the add-in's current singleton and dialogs.
	 */
	boolean isDialogShown() {
		try {
			Class<?> clazz = Class.forName("com.tencent.tvgameaddin.TvGameAddin");
			Method method = clazz.getMethod("getInstance");
			Object tvGameAddin = method.invoke(null);
			Field field = clazz.getField("dialogManager");
			Object dialogManager = field.get(tvGameAddin);
			if (isShown("downloadDialog", dialogManager)) {
				return true;
			}
			if (isShown("exitDialog", dialogManager)) {
				return true;
			}
			if (isShown("exitHintDialog", dialogManager)) {
				return true;
			}
			if (isShown("hintDialog", dialogManager)) {
				return true;
			}
			if (isShown("installDialog", dialogManager)) {
				return true;
			}
			if (isShown("mMessageBox", dialogManager)) {
				return true;
			}
			if (isShown("downloadProgressDialog", dialogManager)) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return false;
	}

	private boolean isShown(String fieldName, Object obj) {
		try {
			// getDeclaredField sees only fields declared on the manager's exact runtime class, not
			// inherited ones. A missing field throws NoSuchFieldException, and a field that is not
			// a Dialog throws ClassCastException. Both are caught and give false.
			Field field = obj.getClass().getDeclaredField(fieldName);
			if (field != null) {
				field.setAccessible(true);
				Dialog dialog = (Dialog) field.get(obj);
				if (dialog != null) {
					return dialog.isShowing();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}
