/*
 * Native activity that replaces its asset manager, resource path and code path with ones built
 * from the path ClientConnector.getAssetsPath returns, and falls back to the platform values when
 * no path is available. Each overridden getter first calls initAssets, which builds the
 * replacement lazily on the first call. The input queue is passed on to GamepadController as soon
 * as the platform creates it.
 */
package com.selvatix.gamepad.sdk.shell;

import android.app.NativeActivity;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.InputQueue;

import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadController;

import java.lang.reflect.Method;

public class KyxBaseNativeActivity extends NativeActivity
{

    /**
     * Stays null until initAssets succeeds; while null, getAssets returns the platform manager and
     * every later call tries the build again.
     */
    private AssetManager mAssets;
    private String mAssetsPath;
    
    @Override
    public void onInputQueueCreated(InputQueue queue)
    {
        super.onInputQueueCreated(queue);
        GamepadController.setInputQueue(queue);
    }

    @Override
    public AssetManager getAssets()
    {
        initAssets();
        return mAssets == null ? super.getAssets() : mAssets;
    }

    private void initAssets()
    {
        if (mAssets == null)
        {
            try
            {
                mAssetsPath = ClientConnector.getAssetsPath();

                if (!TextUtils.isEmpty(mAssetsPath))
                {
                    AssetManager am = AssetManager.class.getConstructor().newInstance();

                    Method method = am.getClass().getDeclaredMethod("addAssetPath", String.class);
                    method.setAccessible(true);
                    method.invoke(am, mAssetsPath);

                    mAssets = am;
                }

            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getPackageResourcePath()
    {
        initAssets();
        return TextUtils.isEmpty(mAssetsPath) ? super.getPackageResourcePath() : mAssetsPath;
    }

    @Override
    public String getPackageCodePath()
    {
        initAssets();
        return TextUtils.isEmpty(mAssetsPath) ? super.getPackageCodePath() : mAssetsPath;
    }

}
