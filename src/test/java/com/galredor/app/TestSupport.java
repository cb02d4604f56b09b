package com.galredor.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Helpers shared by the tests.
 */
public final class TestSupport {

	private TestSupport() {
	}

	public static ApplicationClass app() {
		return (ApplicationClass) RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper until the condition holds, for work that background threads hand back
	 * to it (filters, async tasks, downloads). Fails after ten seconds.
	 */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not met in time");
	}
}
