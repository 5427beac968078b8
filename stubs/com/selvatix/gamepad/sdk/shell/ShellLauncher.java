package com.selvatix.gamepad.sdk.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Stand-in for the Android system's part of a start, run by mvn -B test -Dtest=ShellLauncher:
 * under Robolectric it starts the manifest's MAIN/LAUNCHER activity, then each activity that the
 * app starts, in turn, printing the log and each activity started and finished.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellLauncher {

	@Test
	public void launch() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ActivityInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(launcher.packageName, launcher.name);
		while (intent != null) {
			String name = intent.getComponent().getClassName();
			System.out.println("started: " + name);
			Activity activity = Robolectric
					.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			intent = null;
			// Each activity gets at most 5 s to start another or finish. Android itself sets no
			// such limit.
			long end = System.currentTimeMillis() + 5000;
			while (intent == null && !activity.isFinishing() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(app).getNextStartedActivity();
			}
			if (intent == null) {
				intent = shadowOf(app).getNextStartedActivity();
			}
			System.out.println((activity.isFinishing() ? "finished: " : "running: ") + name);
		}
	}

}
