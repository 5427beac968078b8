/*
 * Robolectric tests of how game activities built on the shell's three base activities route
 * gamepad input. Each subclass records what reaches its handlers, and each test builds an
 * activity, dispatches made-up key or motion events, and checks what arrived, what was consumed
 * and what was logged. Some tests first set the static GamepadController.CONTEXT, which all tests
 * share. Helpers build input devices with given source bits and one-pointer joystick motion
 * events.
 */
package com.selvatix.gamepad.sdk.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.selvatix.gamepad.sdk.controller.v3.NativeController;
import com.selvatix.gamepad.sdk.shell.gamepad.GamepadController;
import com.selvatix.gamepad.sdk.shell.test.CopyOfTestActivity;
import com.selvatix.gamepad.sdk.shell.test.Copy_2_of_TestActivity;
import com.selvatix.gamepad.sdk.shell.test.RecordActivity;
import com.selvatix.gamepad.sdk.shell.test.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GamepadTest {

	/** A game's activity on the v3 pattern. */
	public static class V3Game extends TestActivity {
		/**
		 * Every key and motion that reaches the handlers, in order, so tests can check that the
		 * same object arrived.
		 */
		final List<KeyEvent> keys = new ArrayList<>();
		final List<MotionEvent> motions = new ArrayList<>();

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			keys.add(event);
			// Consuming the key lets a dispatch that reaches this handler report true.
			return true;
		}

		@Override
		public boolean onGenericMotionEvent(MotionEvent event) {
			motions.add(event);
			return true;
		}
	}

	/** A game's activity on the SDK controller pattern. */
	public static class SdkGame extends Copy_2_of_TestActivity {
		final List<KeyEvent> keys = new ArrayList<>();

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			keys.add(event);
			return true;
		}
	}

	/** A game's activity on the fallback pattern. */
	public static class FallbackGame extends CopyOfTestActivity {
		/**
		 * Records each handler as its kind and key code, so a single list shows the order across
		 * key and motion handlers.
		 */
		final List<String> calls = new ArrayList<>();

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			calls.add("down " + keyCode);
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			calls.add("up " + keyCode);
			return true;
		}

		@Override
		public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
			calls.add("multiple " + keyCode);
			return true;
		}

		@Override
		public boolean onGenericMotionEvent(MotionEvent event) {
			calls.add("motion");
			return true;
		}
	}

	/**
	 * On the v3 pattern an event comes back through dispatchMyKeyEvent or dispatchMyMotionEvent
	 * and reaches the handler as the very same object.
	 */
	@Test
	public void v3ControllerInjectsEventsBackIntoGame() {
		V3Game game = Robolectric.buildActivity(V3Game.class).setup().get();
		// Points the shell's controller at this game before any event is dispatched.
		GamepadController.CONTEXT = game;
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
		assertTrue(game.dispatchKeyEvent(key));
		assertSame(key, game.keys.get(0));
		MotionEvent stick = stick(0.5f);
		assertTrue(game.dispatchGenericMotionEvent(stick));
		assertSame(stick, game.motions.get(0));
	}

	/**
	 * Volume keys are not consumed and never reach onKeyDown, so the system can act on them.
	 */
	@Test
	public void volumeKeysGoToSystem() {
		V3Game game = Robolectric.buildActivity(V3Game.class).setup().get();
		GamepadController.CONTEXT = game;
		for (int code : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
				KeyEvent.KEYCODE_VOLUME_MUTE}) {
			assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)));
		}
		assertTrue(game.keys.isEmpty());
	}

	@Test
	public void nativeGameHandsQueueAndLifecycleToController() {
		// Built without setup, so no lifecycle callback runs; the test drives the queue callback,
		// resume and pause by hand, and NativeController's statics show each hand-off.
		KyxBaseNativeActivity game = Robolectric.buildActivity(KyxBaseNativeActivity.class).get();
		GamepadController.CONTEXT = game;
		InputQueue queue = new InputQueue();
		game.onInputQueueCreated(queue);
		assertSame(queue, NativeController.queue);
		GamepadController.resume(game);
		assertTrue(NativeController.resumed);
		GamepadController.pause(game);
		assertFalse(NativeController.resumed);
	}

	@Test
	public void sdkControllerEventIsDispatched() {
		// Unlike the v3 tests, this one sets no CONTEXT before dispatching.
		SdkGame game = Robolectric.buildActivity(SdkGame.class).setup().get();
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B);
		assertTrue(game.dispatchKeyEvent(key));
		assertSame(key, game.keys.get(0));
	}

	@Test
	public void fallbackPatternCallsHandlersByAction() {
		FallbackGame game = Robolectric.buildActivity(FallbackGame.class).setup().get();
		game.dispatchMyKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
		game.dispatchMyKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X));
		// The five-argument constructor gives ACTION_MULTIPLE with a repeat count of 2, which goes
		// to onKeyMultiple.
		game.dispatchMyKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_BUTTON_X, 2));
		// KEYCODE_BUTTON_X is 99 and KEYCODE_BUTTON_Y is 100, which is why the entries read as
		// they do.
		assertEquals(List.of("down 99", "up 99", "multiple 99"), game.calls);
		// Ordinary dispatch of keys and motions ends in the same handlers and appends to the same
		// list.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y)));
		assertTrue(game.dispatchGenericMotionEvent(stick(1f)));
		assertEquals(List.of("down 99", "up 99", "multiple 99", "down 100", "motion"), game.calls);
	}

	/**
	 * getDeviceType gives 0x2 when the sources hold the gamepad or joystick bits, even alongside
	 * others such as DPAD, and -1 for a keyboard, on both base classes.
	 */
	@Test
	public void deviceTypeTellsGamepadsFromKeyboards() {
		assertEquals(0x2, TestActivity.getDeviceType(device(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_DPAD)));
		assertEquals(0x2, Copy_2_of_TestActivity.getDeviceType(device(InputDevice.SOURCE_JOYSTICK)));
		assertEquals(-1, TestActivity.getDeviceType(device(InputDevice.SOURCE_KEYBOARD)));
	}

	/**
	 * A key log reads action, keycode, scancode and unicode char: ACTION_UP is 1 and BUTTON_A is
	 * 96. A motion log lists each non-zero axis as axis=value with a trailing comma, so a stick at
	 * zero logs nothing.
	 */
	@Test
	public void recordingLogsKeysAndNonZeroAxes() {
		RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
		record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals(List.of("RecordActivity:action=1,keycode=96,scancode=0,unicodechar=0"),
				logs("kyx_record_key"));
		record.dispatchGenericMotionEvent(stick(0f));
		assertTrue(logs("kyx_record_motion").isEmpty());
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_RTRIGGER, 1f);
		coords.setAxisValue(MotionEvent.AXIS_HAT_Y, -1f);
		coords.setAxisValue(MotionEvent.AXIS_X, 0.5f);
		record.dispatchGenericMotionEvent(motion(coords));
		// AXIS_X is 0, AXIS_HAT_Y is 16 and AXIS_RTRIGGER is 18, so the axes appear in that
		// ascending order whatever order they were set in.
		assertEquals(List.of("RecordActivity:0=0.5,16=-1.0,18=1.0,"), logs("kyx_record_motion"));
	}

	/**
	 * Messages logged under the tag, in the order they were logged.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * An input device with just the given source bits.
	 */
	private static InputDevice device(int sources) {
		return new InputDevice.Builder().setSources(sources).build();
	}

	/**
	 * A one-pointer move whose only set axis is X, at the given value.
	 */
	private static MotionEvent stick(float x) {
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, x);
		return motion(coords);
	}

	/**
	 * Single-pointer ACTION_MOVE from SOURCE_JOYSTICK, with no meta or button state, precision 1,
	 * and device id, edge flags and flags all 0.
	 */
	private static MotionEvent motion(MotionEvent.PointerCoords coords) {
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		properties.toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] {properties}, new MotionEvent.PointerCoords[] {coords},
				0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
	}

}
