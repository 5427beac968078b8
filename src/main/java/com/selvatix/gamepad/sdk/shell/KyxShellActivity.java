/*
 * First screen, which hands itself to a processor on create; next() then opens the loading
 * activity and closes this one.
 */
package com.selvatix.gamepad.sdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvatix.gamepad.sdk.shell.processor.TencentProcessor;

public class KyxShellActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new TencentProcessor().process(this);
    }

    public void next()
    {
        startActivity(new Intent(this, KyxLoadingActivity.class));
        // Finishing takes the shell off the back stack.
        finish();
    }

}
