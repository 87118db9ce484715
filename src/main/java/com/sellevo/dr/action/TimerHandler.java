/*
 * Restarts the ActionRunner carried in a message whose what is 1, but only while the TimerAction
 * it was created for is still reachable.
 */
package com.sellevo.dr.action;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TimerHandler extends Handler {

	/**
	 * A weak reference, so a queued message does not keep the TimerAction alive; once it is
	 * collected, messages are dropped.
	 */
	private final WeakReference timerRef;

	public TimerHandler(TimerAction action) {
		timerRef = new WeakReference(action);
	}

	@Override
	public final synchronized void handleMessage(final Message msg) {
		super.handleMessage(msg);
		TimerAction timerAction = (TimerAction) timerRef.get();
		if (timerAction == null || msg == null) {
			return;
		}
		if (msg.what == 1) {
			final ActionRunner runner = (ActionRunner) msg.obj;
			if (runner != null) {
				runner.restart();
			}
		}
	}
}
