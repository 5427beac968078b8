package com.selvatix.gamepad.sdk.shell.processor;

import com.selvatix.gamepad.sdk.shell.KyxShellActivity;

/**
 * Waits about half a second, then posts the check to the UI thread; if posting throws, next is
 * called so the flow is not left stuck.
 */
class DialogCheckThread extends Thread {
	final TencentProcessor processor;
	private final KyxShellActivity activity;
	DialogCheckThread(TencentProcessor processor,KyxShellActivity activity) {
		this.processor = processor;
		this.activity = activity;
	}

	@Override
	public void run() {
		
		
		try {
			Thread.sleep(500);
			activity.runOnUiThread(new DialogCheckTask(this,activity));
		} catch (Throwable e) {
			e.printStackTrace();
			activity.next();
		}
	}

	
}
