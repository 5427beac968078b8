package com.selvatix.gamepad.sdk.shell.processor;

import com.selvatix.gamepad.sdk.shell.KyxShellActivity;

/**
 * Runs on the UI thread because Dialog.isShowing is read there; while a dialog is open it starts a
 * new check thread, and it calls next only once none is open.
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
		if (checkThread.processor.isDialogShown()) {
			new DialogCheckThread(checkThread.processor, activity).start();
		} else {
			activity.next();

		}
	}

}
