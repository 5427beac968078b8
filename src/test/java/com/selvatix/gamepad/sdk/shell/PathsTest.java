/*
 * Robolectric tests of where data and asset packages are found. The client connector answers from
 * the kyx.datapackage and kyx.assets system properties. Without them, paths fall back to the
 * package's obb folder, or to its Android/data files folder for some package names, under external
 * storage. The base activities read assets from an obb zip that each test writes. Cached statics
 * are reset by reflection before each test and the properties are cleared after, so no test sees
 * another's values.
 */
package com.selvatix.gamepad.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Environment;

import com.jaldara.res.ResUtils;
import com.selvatix.gamepad.sdk.shell.connect.ClientConnector;
import com.selvatix.gamepad.sdk.shell.test.TestActivity;
import com.selvatix.gamepad.sdk.shell.test.TestAssetsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PathsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The external storage root as Robolectric reports it, used to build expected paths.
	 */
	private final String storage = Environment.getExternalStorageDirectory().getAbsolutePath();

	@Before
	public void resetCaches() throws Exception {
		// ClientConnector and ResUtils cache paths and assets in statics; clearing them makes each
		// test resolve them again.
		setStatic(ClientConnector.class, "PATH", null);
		setStatic(ClientConnector.class, "ASSETS_PATH", null);
		setStatic(ResUtils.class, "mAssets", null);
		ClientConnector.setContext(app);
		ClientConnector.setAssets(app.getAssets());
		// Each test starts with storage mounted; one test unmounts it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void clearClient() {
		System.clearProperty("kyx.datapackage");
		System.clearProperty("kyx.assets");
	}

	@Test
	public void dataPathComesFromClientWithSuffix() {
		System.setProperty("kyx.datapackage", "/data/kyx");
		System.setProperty("kyx.assets", "/data/kyx.obb");
		// The client's folder gets a slash and the app's package name appended.
		assertEquals("/data/kyx/com.selvatix.gamepad.sdk.shell", TestActivity.getSaveFilePath(app));
		// The assets path comes back unchanged.
		assertEquals("/data/kyx.obb", ClientConnector.getAssetsPath());
	}

	@Test
	public void dataPathFallsBackWithoutClient() {
		// With no client, the path is the package's obb folder, with a trailing slash.
		assertEquals(storage + "/Android/obb/" + app.getPackageName() + "/", ClientConnector.getDatapackagePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Unmounted storage gives null.
		assertNull(ClientConnector.getDatapackagePath());
		// For this package name a path is given even though storage is still unmounted: the data
		// folder's files folder, not the obb folder.
		ClientConnector.setContext(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.gameloft.android.game";
			}
		});
		assertEquals(storage + "/Android/data/com.gameloft.android.game/files/",
				ClientConnector.getDatapackagePath());
	}

	@Test
	public void obbAssetsReadThroughBaseActivityAndResUtils() throws Exception {
		// The default obb is the package name plus .obb, inside the package's obb folder.
		String obb = storage + "/Android/obb/" + app.getPackageName() + "/" + app.getPackageName() + ".obb";
		writeZip(obb, "obb");
		KyxBaseActivity activity = Robolectric.buildActivity(KyxBaseActivity.class).get();
		assertEquals("obb", readAsset(activity.getAssets()));
		assertEquals("obb", readAsset(ResUtils.getAssets(app)));
		// Both the code path and the resource path report the obb in place of the package file.
		assertEquals(obb, activity.getPackageCodePath());
		assertEquals(obb, Robolectric.buildActivity(TestAssetsActivity.class).get().getPackageResourcePath());
	}

	@Test
	public void nativeAssetsReadFromClientPath() throws Exception {
		// A client assets path outside external storage is used as given by the native base
		// activity.
		String assets = app.getFilesDir() + "/client.obb";
		writeZip(assets, "client");
		System.setProperty("kyx.assets", assets);
		KyxBaseNativeActivity activity = Robolectric.buildActivity(KyxBaseNativeActivity.class).get();
		assertEquals("client", readAsset(activity.getAssets()));
		assertEquals(assets, activity.getPackageResourcePath());
	}

	/**
	 * A zip with one entry, assets/game.txt, holding the text; the asset managers open it as
	 * game.txt.
	 */
	private static void writeZip(String path, String text) throws Exception {
		new File(path).getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path))) {
			zip.putNextEntry(new ZipEntry("assets/game.txt"));
			zip.write(text.getBytes("UTF-8"));
		}
	}

	/**
	 * The first line of game.txt, read as UTF-8.
	 */
	private static String readAsset(android.content.res.AssetManager assets) throws Exception {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("game.txt"), "UTF-8"))) {
			return reader.readLine();
		}
	}

	/**
	 * Sets a static field declared by clazz, even a private one.
	 */
	private static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

}
