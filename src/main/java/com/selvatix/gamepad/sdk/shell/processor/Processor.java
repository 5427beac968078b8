/*
 * A step that the shell activity runs on itself when created.
 */
package com.selvatix.gamepad.sdk.shell.processor;

import com.selvatix.gamepad.sdk.shell.KyxShellActivity;

public interface Processor {

	void process(KyxShellActivity activity);

}
