/*
 * Resolves two storage paths for the game: a data-package directory and an assets file. Each
 * getter first asks the class com.selvatix.gamepad.sdk.remote.KYXClientConnector, loaded through
 * the stored context's class loader, and caches a non-empty answer in a static field. Otherwise it
 * builds a default under external storage's Android/obb folder. setContext must run before either
 * getter, and setAssets before getDatapackagePath, because the suffix is read through the stored
 * asset manager.
 */
package com.selvatix.gamepad.sdk.shell.connect;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class ClientConnector
{
    /**
     * Cached data-package path with the suffix appended; it stays empty while the remote lookup
     * fails, so each call retries that lookup.
     */
    private static String PATH = null;
    
    private static String ASSETS_PATH = null;
    
    private static Context CONTEXT;
    
    private static AssetManager ASSETS = null;
    
    public static String getDatapackagePath()
    {
        if (TextUtils.isEmpty(PATH))
        {
            try
            {
                Log.i("suwan_connect","class forname");
                Class<?> clazz = CONTEXT.getClassLoader().loadClass(
                        "com.selvatix.gamepad.sdk.remote.KYXClientConnector");
                Log.i("suwan_connect","getMethod");
                Method method = clazz.getMethod("getDatapackagePath");
                Log.i("suwan_connect","invoke");
                PATH = (String) method.invoke(null);
                
                if (!TextUtils.isEmpty(PATH))
                {
                    // Appends the first line of the kyx_gamesuffix asset; e.g. a remote
                    // "/data/pkg" and suffix "v2" give "/data/pkg/v2", while an empty suffix
                    // leaves a trailing slash.
                    PATH = PATH + "/" + getSuffix();
                }
                
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(PATH))
        {
            // Packages whose name contains this fixed substring use Android/data/<package>/files/
            // instead of the obb folder, and skip the mounted-storage check.
            if(CONTEXT.getPackageName().contains("gameloft")){
                String path =  Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + CONTEXT.getPackageName() + "/files/";
                
                Log.i("kyx_path_nomarket", "path:" + path);
                
                return path;
            }
            
            // Fallback paths are returned without being cached, so later calls repeat the remote
            // lookup; with storage unmounted, the method returns the null or empty PATH.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
            {
                String path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/obb/" + CONTEXT.getPackageName() + "/";
                
                Log.i("kyx_path_nomarket", "path:" + path);
                
                return path;
            }
        }
        
        return PATH;
    }
    
    public static String getAssetsPath()
    {
        if (TextUtils.isEmpty(ASSETS_PATH))
        {
            try
            {
                Log.i("suwan_connect","class forname");
                Class<?> clazz = CONTEXT.getClassLoader().loadClass(
                        "com.selvatix.gamepad.sdk.remote.KYXClientConnector");
                Log.i("suwan_connect","getMethod");
                Method method = clazz.getMethod("getAssetsPath");
                Log.i("suwan_connect","invoke");
                ASSETS_PATH = (String) method.invoke(null);
                
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        
        if(TextUtils.isEmpty(ASSETS_PATH)){
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED))
            {
                // The default is a file named after the package, e.g. com.example.game gives
                // .../Android/obb/com.example.game/com.example.game.obb.
                String dataPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/obb/" + CONTEXT.getPackageName() + "/" + CONTEXT.getPackageName() + ".obb";
                
                Log.i("kyx_nopath", "dataPath:" + dataPath);
                
                return dataPath;
            }
        }
        
        Log.i("kyx_path", "dataPath:" + ASSETS_PATH);
        
        return ASSETS_PATH;

    }
    
    public static void setContext(Context context)
    {
        CONTEXT = context;
    }
    
    public static void setAssets(AssetManager assets) {
        ASSETS = assets;
    }
    
    /**
     * Reads only the first line of the kyx_gamesuffix asset as UTF-8; a missing asset, a read
     * failure or an empty file yields an empty string.
     */
    private static String getSuffix()
    {
        String suffix = "";
        
        BufferedReader reader = null;
        
        try
        {
            reader = new BufferedReader(new InputStreamReader(ASSETS.open("kyx_gamesuffix"), "UTF-8"));
            
            suffix = reader.readLine();
            
            if (suffix == null)
            {
                suffix = "";
            }
            
        } catch (Throwable e)
        {
            e.printStackTrace();
        }finally{
            if(reader != null){
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                   e.printStackTrace();
                }
            }
        }
        
        return suffix;
    }
  
}
