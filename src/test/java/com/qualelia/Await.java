/*
 * Blocks the test thread until a condition holds, idling Robolectric's main looper between polls
 * so queued main-thread work such as network replies can run, and fails after about a minute.
 */
package com.qualelia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until the app's asynchronous replies have arrived. */
public final class Await {
	private Await() {
	}

	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 60000;
		try {
			while (!condition.call()) {
				shadowOf(Looper.getMainLooper()).idle();
				if (System.currentTimeMillis() > end) {
					fail("timed out");
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// One last idle lets work posted alongside the satisfying reply run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
