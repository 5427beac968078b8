package com.selvatix.gamepad.sdk.shell.processor;

import com.selvatix.gamepad.sdk.shell.KyxShellActivity;

/**
 * Runs on the UI thread because Dialog.isShowing is read there; it calls next only when no dialog
 * is open, so nothing moves on while one is showing.
 */
class DialogCheckTask implements Runnable {
	
	final DialogCheckThread checkThread;
	private final KyxShellActivity activity;
	DialogCheckTask(DialogCheckThread thread,KyxShellActivity activity) {
		this.checkThread = thread;
		this.activity = activity;
	}
	@Override
	public void run() {
		boolean isShown = checkThread.processor.isDialogShown();
		if (isShown) {

		} else {
			activity.next();

		}
	}

}
