package com.selvatix.gamepad.sdk.shell;

import android.app.Activity;
import android.content.res.AssetManager;

import com.selvatix.gamepad.sdk.shell.utils.ResUtils;

public class KyxBaseActivity extends Activity
{
    @Override
    public AssetManager getAssets()
    {
        return ResUtils.getAssets();
    }
    
    @Override
    public String getPackageResourcePath()
    {
        return ResUtils.getPackageResourcePath();
    }
    
    @Override
    public String getPackageCodePath()
    {
        return ResUtils.getPackageCodePath();
    }
    
}
