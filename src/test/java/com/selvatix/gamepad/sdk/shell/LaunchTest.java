/*
 * Robolectric tests of the start-up chain. The shell activity passes on to the loading activity,
 * and for a Tencent channel it waits while the add-in's exit dialog shows. The loading activity
 * refuses unsigned builds, and its launcher step copies a placeholder or uses a manufacturer image
 * before starting the game activity. Logger tags by level. Tests reach private members by
 * reflection and poll the main looper, because some starts come late.
 */
package com.selvatix.gamepad.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.selvatix.gamepad.sdk.shell.test.TestActivity;
import com.selvatix.gamepad.sdk.shell.utils.DirManager;
import com.selvatix.gamepad.sdk.shell.utils.Logger;
import com.selvatix.gamepad.sdk.shell.utils.Logger.TAG;
import com.tencent.tvgameaddin.TvGameAddin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * The application Robolectric creates for each test; the activities see its package manager
	 * and folders.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The add-in instance is a static shared by all tests, so its dialog is cleared after each
	 * one.
	 */
	@After
	public void closeDialog() throws Exception {
		setDialog(null);
	}

	@Test
	public void launchGoesOnToLoadingActivity() {
		// With no dialog set, the next start is already recorded after setup, without idling the
		// looper.
		Activity shell = Robolectric.buildActivity(KyxShellActivity.class).setup().get();
		assertTrue(shell.isFinishing());
		assertEquals(KyxLoadingActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void tencentChannelWaitsWhileAddinDialogShows() throws Exception {
		Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
		dialog.show();
		setDialog(dialog);
		Activity shell = Robolectric.buildActivity(KyxShellActivity.class).setup().get();
		// Nothing starts within 1.5 s while the dialog shows, and the shell stays open.
		assertNull(waitForStart(1500));
		assertFalse(shell.isFinishing());
		// Once the dialog is dismissed, the start must come within 3 s.
		dialog.dismiss();
		assertEquals(KyxLoadingActivity.class.getName(), waitForStart(3000).getComponent().getClassName());
		assertTrue(shell.isFinishing());
	}

	@Test
	public void otherOrNoChannelGoesOnDespiteDialog() throws Exception {
		Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
		dialog.show();
		setDialog(dialog);
		// Edits the meta-data the package manager hands back, which Env.getChannel reads as
		// kyx_channel.
		Bundle metaData = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		// A different channel and a missing one both skip the wait for the dialog.
		for (String channel : new String[] {"xiaomi", null}) {
			metaData.putString("kyx_channel", channel);
			Activity shell = Robolectric.buildActivity(KyxShellActivity.class).setup().get();
			assertTrue(shell.isFinishing());
			assertEquals(KyxLoadingActivity.class.getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void unsignedBuildIsRefused() {
		// The signature check fails under Robolectric, so the loading activity finishes and starts
		// nothing.
		Activity loading = Robolectric.buildActivity(KyxLoadingActivity.class).setup().get();
		assertTrue(loading.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void launcherCopiesPlaceholderThenStartsOriginal() throws Exception {
		// Without a manufacturer image, initLauncher copies the default placeholder into the
		// external folder, logs a null launcher, and starts the game's TestActivity no sooner than
		// 3 s later.
		KyxLoadingActivity loading = bindLikeOnCreate();
		File copied = new File(app.getExternalFilesDir(null), "res/drawable/launcher/default.png");
		assertFalse(copied.exists());
		long start = System.currentTimeMillis();
		initLauncher(loading);
		// Back is pressed during the wait, and the start still comes.
		loading.onBackPressed();
		Intent next = waitForStart(6000);
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertTrue(copied.exists());
		// The target name is the package name followed by .test.TestActivity.
		assertEquals(app.getPackageName() + ".test.TestActivity", next.getComponent().getClassName());
		assertTrue(loading.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("kyx_shell_view").stream()
				.anyMatch(log -> log.msg.equals("getLauncer:null")));
	}

	@Test
	public void launcherPrefersManufacturerImage() throws Exception {
		// A path relative to the external folder, with the manufacturer in lower case, as the
		// launcher log prints it.
		String manufacturer = "/res/drawable/launcher/" + Build.MANUFACTURER.toLowerCase() + ".png";
		File image = new File(app.getExternalFilesDir(null), manufacturer);
		image.getParentFile().mkdirs();
		image.createNewFile();
		KyxLoadingActivity loading = bindLikeOnCreate();
		initLauncher(loading);
		assertTrue(ShadowLog.getLogsForTag("kyx_shell_view").stream()
				.anyMatch(log -> log.msg.equals("getLauncer:" + manufacturer)));
		// With that image present, the placeholder is not copied.
		assertFalse(new File(image.getParentFile(), "default.png").exists());
		assertEquals(TestActivity.class.getName(), waitForStart(6000).getComponent().getClassName());
	}

	@Test
	public void loggerWritesEachLevelUnderLowerCaseTag() {
		// Each level writes under the tag's name in lower case with its Log priority; for example,
		// Log.INFO is 4, so the first entry reads 4i, and a null message logs as null.
		Logger.i(TAG.DEXLOAD, "i");
		Logger.e(TAG.DEXLOAD, "e");
		Logger.v(TAG.DEXLOAD, "v");
		Logger.w(TAG.DEXLOAD, null);
		assertEquals(List.of(Log.INFO + "i", Log.ERROR + "e", Log.VERBOSE + "v", Log.WARN + "null"),
				ShadowLog.getLogsForTag("kyx_dexload").stream().map(log -> log.type + log.msg)
						.collect(Collectors.toList()));
	}

	/** onCreate's bindings behind the signature check, which no test passes. */
	private KyxLoadingActivity bindLikeOnCreate() throws Exception {
		// Built without setup, so onCreate, and with it the signature check, never runs.
		KyxLoadingActivity loading = Robolectric.buildActivity(KyxLoadingActivity.class).get();
		DirManager dir = DirManager.getInstance();
		dir.init(loading);
		// Sets the private directory field that onCreate would bind.
		Field field = KyxLoadingActivity.class.getDeclaredField("mDir");
		field.setAccessible(true);
		field.set(loading, dir);
		return loading;
	}

	private void initLauncher(KyxLoadingActivity loading) throws Exception {
		// Runs the private launcher step on the test thread.
		Method method = KyxLoadingActivity.class.getDeclaredMethod("initLauncher");
		method.setAccessible(true);
		method.invoke(loading);
	}

	private void setDialog(Dialog dialog) throws Exception {
		// exitDialog is private in the add-in's dialog manager; null means no dialog shows.
		Object manager = TvGameAddin.getInstance().dialogManager;
		Field field = manager.getClass().getDeclaredField("exitDialog");
		field.setAccessible(true);
		field.set(manager, dialog);
	}

	/**
	 * Takes the oldest recorded start request off the list, or gives null when none is left.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Polls every 50 ms, running the main looper's pending tasks each time, until an activity
	 * starts or time runs out, then gives null; 1500 ms allows about 30 polls.
	 */
	private Intent waitForStart(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent intent = null;
		while (intent == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			intent = nextStarted();
		}
		return intent;
	}

}
