/*
 * Gets an extra dex into the app's class path. init copies it once from the assets into the files
 * folder, and loadDex then puts its elements ahead of those of the activity's class loader, so its
 * classes are found first. The two must run in that order, because loadDex throws
 * FileNotFoundException when the file is absent. The splice reaches BaseDexClassLoader's private
 * pathList and dexElements fields by reflection.
 */
package com.selvatix.gamepad.sdk.shell.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

public class DexUtils {

	private static final String ASSET_DEX = "selvatix/kyx.dex";

	/**
	 * Copies the SDK dex out of the app's assets to Env.getLoadDex unless it is there already;
	 * throws when the assets carry none.
	 */
	public static void init(Activity activity) throws Exception {
		String loadDex = Env.getLoadDex(activity);
		// An existing file is kept as it is, even if it is older than the asset.
		if (!new File(loadDex).exists()) {
			InputStream in = activity.getApplicationContext().getAssets().open(ASSET_DEX);
			try {
				FileUtils.in2Out(in, FileUtils.createOutputStream(loadDex));
			} finally {
				in.close();
			}
		}
	}

	/**
	 * Puts the dex's elements ahead of those of the activity's class loader, so that its classes
	 * load through activity.getClassLoader().
	 */
	public static void loadDex(Activity activity, String dexPath, String dexTempPath) throws Exception {
		if (!new File(dexPath).exists()) {
			throw new FileNotFoundException(dexPath);
		}
		ClassLoader loader = activity.getClassLoader();
		if (!(loader instanceof BaseDexClassLoader)) {
			throw new IllegalStateException("not a BaseDexClassLoader: " + loader);
		}
		// This loader only serves to build the dex's elements and write its optimized output to
		// dexTempPath; its parent is the app's loader.
		DexClassLoader dexLoader = new DexClassLoader(dexPath, dexTempPath, null, loader);
		Object pathList = getField(loader, BaseDexClassLoader.class, "pathList");
		// The element field is looked up on the runtime class of the app's pathList, which both
		// loaders share.
		Object dexElements = getField(getField(dexLoader, BaseDexClassLoader.class, "pathList"),
				pathList.getClass(), "dexElements");
		Object baseElements = getField(pathList, pathList.getClass(), "dexElements");
		int dexLength = Array.getLength(dexElements);
		int baseLength = Array.getLength(baseElements);
		// Arrays have fixed length, so a new one is made; for example, 1 dex element and 2 base
		// elements give length 3, with the dex at 0 and the base at 1 and 2.
		Object elements = Array.newInstance(baseElements.getClass().getComponentType(),
				dexLength + baseLength);
		System.arraycopy(dexElements, 0, elements, 0, dexLength);
		System.arraycopy(baseElements, 0, elements, dexLength, baseLength);
		// The field is replaced as a whole, because the old array cannot grow.
		Field field = pathList.getClass().getDeclaredField("dexElements");
		field.setAccessible(true);
		field.set(pathList, elements);
	}

	/**
	 * getDeclaredField sees only fields that clazz itself declares, so clazz must be the declaring
	 * class, not a subclass.
	 */
	private static Object getField(Object obj, Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(obj);
	}

}
