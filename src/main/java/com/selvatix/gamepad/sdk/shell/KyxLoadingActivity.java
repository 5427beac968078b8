/*
 * Splash screen that shows a launcher image for three seconds, then starts the activity named by
 * the kyx_original meta-data entry and closes itself. onCreate first compares Env.getSign with a
 * fixed value and finishes at once on a mismatch. Otherwise it hands its context to
 * GamepadController, ScreenshotUtils and ClientConnector and initializes DirManager, and only then
 * looks up the image. When no image is found on external storage, a background thread copies the
 * bundled launcher assets there and looks again, and both paths end in viewLauncher.
 */
package com.selvatix.gamepad.sdk.shell;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadController;
import com.selvatix.gamepad.sdk.shell.screenshot.ScreenshotUtils;
import com.selvatix.gamepad.sdk.shell.utils.DirManager;
import com.selvatix.gamepad.sdk.shell.utils.DirManager.Location;
import com.selvatix.gamepad.sdk.shell.utils.Env;
import com.selvatix.gamepad.sdk.shell.utils.FileUtils;
import com.selvatix.gamepad.sdk.shell.utils.Logger;
import com.selvatix.gamepad.sdk.shell.utils.Logger.TAG;

import java.io.FileOutputStream;
import java.io.InputStream;

public class KyxLoadingActivity extends Activity
{

    private DirManager mDir;

    private RelativeLayout relativeLayout;

    private ImageView imageView;

    /**
     * Relative directory under DirManager's external location that holds launcher images, e.g.
     * /res/drawable/launcher/default.png.
     */
    private static final String RES_LAUNCHER = "/res/drawable/launcher/";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!checkSign())
        {
            finish();
        } else
        {
            GamepadController.CONTEXT = this;
            ScreenshotUtils.CONTEXT = this;
            ClientConnector.setContext(getApplicationContext());
            // ClientConnector.getSuffix later reads the kyx_gamesuffix asset through this stored
            // manager.
            ClientConnector.setAssets(getAssets());
            mDir = DirManager.getInstance();
            mDir.init(this);
            setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            initLauncher();
        }

    }

    private boolean checkSign()
    {
        // Any value other than this fixed constant makes onCreate finish without showing anything.
        return Env.getSign(this) == 60224021;
    }

    private String getLauncher()
    {
        // Manufacturer-specific image first: a device reporting "Acme" looks for
        // /res/drawable/launcher/acme.png, then default.png, and the method returns null when
        // neither exists.
        String path = RES_LAUNCHER + Build.MANUFACTURER.toLowerCase() + ".png";
        
        boolean exists = mDir.exists(Location.EXTERNAL, path);
        
        if(!exists){
           path = RES_LAUNCHER + "default.png";
           if(!mDir.exists(Location.EXTERNAL, path)){
               path = null;
           }
        }
        
        return path;
    }

    private void initLauncher()
    {
        String path = getLauncher();
        Logger.e(TAG.SHELL_VIEW, "getLauncer:" + path);
        if (path != null)
        {

            // decodeFile returns null for an unreadable file, and viewLauncher then shows a black
            // screen but still starts the original activity.
            Bitmap bm = BitmapFactory.decodeFile(mDir.getAbsolutePath(path));
            viewLauncher(bm);
        } else
        {
            // No image on external storage yet, so the asset copy runs off the UI thread; the
            // thread itself hands its result to viewLauncher.
            new CopyLauncherThread().start();
        }

    }

    /**
     * Copies every entry under the selvatix/launcher asset folder into the external launcher
     * directory, then repeats the getLauncher lookup on the copied files. Failures are caught, so
     * viewLauncher still runs with a null bitmap and the delayed start of the original activity
     * still happens.
     */
    private class CopyLauncherThread extends Thread
    {
        public void run()
        {
            Bitmap bm = null;

            try
            {
                AssetManager asset = getAssets();
                String[] launchers = asset.list("selvatix/launcher");
                Logger.e(TAG.SHELL_VIEW, "launchers:" + launchers.length);
                String path = mDir.getAbsolutePath(RES_LAUNCHER);

                if (launchers != null && launchers.length > 0)
                {
                    for (String launcher : launchers)
                    {
                        String name = "selvatix/launcher/" + launcher;
                        Logger.e(TAG.SHELL_VIEW, "name:" + name);
                        if (!TextUtils.isEmpty(launcher))
                        {
                            InputStream ins = asset.open(name);
                            try
                            {
                                FileOutputStream os = FileUtils.createOutputStream(path + "/"
                                        + launcher);
                                FileUtils.in2Out(ins, os);
                            } finally
                            {
                                ins.close();
                            }
                            Logger.e(TAG.SHELL_VIEW, "write:" + path + "/" + launcher);
                        }
                    }
                       
                    // Second lookup after the copy; it still returns null when the assets held
                    // neither the manufacturer file nor default.png.
                    String launcher = getLauncher();
                    Logger.e(TAG.SHELL_VIEW, "reload path:" + launcher);
                    if (launcher != null)
                    {
                        bm = BitmapFactory.decodeFile(mDir.getAbsolutePath(launcher));
                    }
                }

            } catch (Throwable e)
            {
                e.printStackTrace();
            }
            viewLauncher(bm);
        }
    }

    /**
     * Posts its work to the UI thread because it is called both from onCreate and from
     * CopyLauncherThread. The posted code replaces the content view with a black full-screen
     * layout that holds the bitmap, centred, then starts a thread that waits 3000 ms before
     * calling startAppActivity.
     */
    private void viewLauncher(final Bitmap bm)
    {
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                Logger.e(TAG.SHELL_VIEW, "bm:" + bm);
                ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                relativeLayout = new RelativeLayout(getApplicationContext());
                relativeLayout.setBackgroundColor(Color.BLACK);
                imageView = new ImageView(getApplicationContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                if (bm != null)
                {
                    imageView.setImageBitmap(bm);
                }
                relativeLayout.addView(imageView, params);
                setContentView(relativeLayout, rootParams);

                new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            // Three-second splash delay; an interrupt cuts the wait short, but the
                            // original activity is still started.
                            Thread.sleep(3000);
                        } catch (Throwable e)
                        {
                            e.printStackTrace();
                        }
                        startAppActivity();

                    }

                }.start();
            }
        });

    }

    private void startAppActivity()
    {
        Intent intent = new Intent();
        ComponentName cm = getOriginalActivity();
        intent.setComponent(cm);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the kyx_original meta-data string; a value that starts with a dot is relative to this
     * package, e.g. ".MainActivity" in com.example.game becomes com.example.game.MainActivity. Any
     * lookup failure is caught, and the method then returns null.
     */
    private ComponentName getOriginalActivity()
    {
        ComponentName component = null;
        try
        {
            PackageInfo info = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            String className = info.applicationInfo.metaData.getString("kyx_original");
            if (className.startsWith("."))
            {
                className = getPackageName() + className;
            }
            component = new ComponentName(getPackageName(), className);

        } catch (Throwable e)
        {
            e.printStackTrace();
        }
        return component;
    }

    /**
     * Left empty so the back key cannot close the splash before the delayed start.
     */
    @Override
    public void onBackPressed()
    {
    }

}
