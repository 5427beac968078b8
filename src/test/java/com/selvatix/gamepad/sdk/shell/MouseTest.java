/*
 * Robolectric tests that KeyMouseClient passes create, resume and pause to KeyMouseService, whose
 * statics keep the last activity and state. They also check that InitUtils.reinit reports false
 * when the SDK dex is absent, yet still stores the game as the context of the gamepad controller
 * and the screenshot helper.
 */
package com.selvatix.gamepad.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.selvatix.gamepad.sdk.mouse.KeyMouseService;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadController;
import com.selvatix.gamepad.sdk.shell.mouse.KeyMouseClient;
import com.selvatix.gamepad.sdk.shell.screenshot.ScreenshotUtils;
import com.selvatix.gamepad.sdk.shell.utils.InitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MouseTest {

	@Test
	public void clientForwardsLifecycleToMouseService() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// A null saved state is accepted here.
		KeyMouseClient.onMouseCreate(null, game);
		assertSame(game, KeyMouseService.activity);
		assertEquals("created", KeyMouseService.state);
		KeyMouseClient.onMouseResume(game);
		assertEquals("resumed", KeyMouseService.state);
		KeyMouseClient.onMousePause(game);
		assertEquals("paused", KeyMouseService.state);
	}

	@Test
	public void reinitFailsWithoutSdkDexButKeepsContexts() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// No dex was copied in this test, so reinit fails, but only after it has set both
		// contexts.
		assertFalse(InitUtils.reinit(game));
		assertSame(game, GamepadController.CONTEXT);
		assertSame(game, ScreenshotUtils.CONTEXT);
	}

}
