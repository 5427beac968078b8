/*
 * Routes input first through GamepadClient, which may replace the event; a null result keeps the
 * original. It then tries handler methods found by reflection on the runtime class, and falls back
 * to the framework dispatch. Each reflective helper returns true when the method was found and
 * invoked without throwing, whatever that method returned. So "true" means the call happened, not
 * that the event was consumed.
 */
package com.selvatix.gamepad.sdk.shell.test;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.selvatix.gamepad.sdk.shell.gamepad.GamepadClient;

import java.lang.reflect.Method;

public class CopyOfTestActivity extends Activity {

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		MotionEvent motionEvent = GamepadClient.onGenericMotionEvent(ev, this);
		if(motionEvent == null){
			motionEvent = ev;
		}
		// getMethod finds the public dispatchGenericMotionEventReplace declared below, so the
		// event normally reaches super through reflection. The direct call on the next line runs
		// only when that reflective call throws, and then dispatch is attempted a second time.
		if (!callGenericDispatchMethod(motionEvent)) {
			return dispatchGenericMotionEventReplace(motionEvent);
		}
		return true;
	}

	public boolean dispatchGenericMotionEventReplace(MotionEvent e) {
		return super.dispatchGenericMotionEvent(e);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		KeyEvent keyEvent = GamepadClient.onKey(event, this);
		if (keyEvent == null) {
			keyEvent = event;
		}
		// This class declares no dispatchKeyEventReplace, so unless a subclass adds a public one,
		// getMethod throws. The stack trace is printed on every key, and the key goes to
		// super.dispatchKeyEvent.
		if (!callKeyEventDispatchMethod(keyEvent)) {
			return super.dispatchKeyEvent(keyEvent);
		}
		return true;

	}

	/**
	 * Tries up to three steps and stops at the first that reports success: the replace dispatcher,
	 * then a public onGenericMotionEvent, then the framework dispatch. Activity declares
	 * onGenericMotionEvent as public, so the second step is found whenever it is reached.
	 */
	public void dispatchMyMotionEvent(MotionEvent ev) {
		if (!callGenericDispatchMethod(ev)) {
			if(!callOnGenericMotionEvent(ev)){
				super.dispatchGenericMotionEvent(ev);
			}
		}
	}

	/**
	 * The second step picks onKeyDown or onKeyUp by action. Any other action, such as
	 * ACTION_MULTIPLE, goes straight to super. The boolean those handlers return is ignored, so a
	 * handler that returns false still counts as handled.
	 */
	public void dispatchMyKeyEvent(KeyEvent ev) {
		if (!callKeyEventDispatchMethod(ev)) {
			boolean isOver = false;
			if (ev.getAction() == KeyEvent.ACTION_DOWN) {
				isOver = callOnKeyDownEvent(ev);
			} else if (ev.getAction() == KeyEvent.ACTION_UP) {
				isOver = callOnKeyUpEvent(ev);
			}
			if (!isOver) {
				super.dispatchKeyEvent(ev);
			}
		}
	}

	private boolean callOnKeyDownEvent(KeyEvent event) {
		try {
			// getMethod returns only public methods, and Activity's onKeyDown and onKeyUp are
			// public, so the lookup succeeds unless the invoke itself throws.
			Method method = getClass().getMethod("onKeyDown", int.class, KeyEvent.class);
			method.setAccessible(true);
			method.invoke(this, event.getKeyCode(), event);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private boolean callOnKeyUpEvent(KeyEvent event) {
		try {
			Method method = getClass().getMethod("onKeyUp", int.class, KeyEvent.class);
			method.setAccessible(true);
			method.invoke(this, event.getKeyCode(), event);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private boolean callOnGenericMotionEvent(MotionEvent event) {
		try {
			Method method = getClass().getMethod("onGenericMotionEvent", MotionEvent.class);
			method.setAccessible(true);
			method.invoke(this, event);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean callGenericDispatchMethod(MotionEvent event) {
		try {
			Method method = getClass().getMethod("dispatchGenericMotionEventReplace", MotionEvent.class);
			method.setAccessible(true);
			method.invoke(this, event);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean callKeyEventDispatchMethod(KeyEvent event) {
		try {
			Method method = getClass().getMethod("dispatchKeyEventReplace", KeyEvent.class);
			method.setAccessible(true);
			method.invoke(this, event);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

}
