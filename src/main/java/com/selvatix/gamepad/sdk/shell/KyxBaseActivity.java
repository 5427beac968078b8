/*
 * Routes this activity's asset manager, resource path and code path through ResUtils, so these
 * lookups use whatever that helper supplies instead of the platform's own values.
 */
package com.selvatix.gamepad.sdk.shell;

import android.app.Activity;
import android.content.res.AssetManager;

import com.jaldara.res.ResUtils;

public class KyxBaseActivity extends Activity
{
    @Override
    public AssetManager getAssets()
    {
        return ResUtils.getAssets(this);
    }
    
    @Override
    public String getPackageResourcePath()
    {
        return ResUtils.getPackageResourcePath(this);
    }
    
    @Override
    public String getPackageCodePath()
    {
        return ResUtils.getPackageCodePath(this);
    }
    
}
