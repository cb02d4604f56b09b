package com.galredor.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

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
	 * The bundled rack as the app copied it to private storage.
	 */
	public static String bundledRack() throws IOException {
		return new String(Files.readAllBytes(new File(app().getFilesDir(), "rack.xml").toPath()),
				StandardCharsets.UTF_8);
	}

	/**
	 * Rewrites the stored rack with the given edit and reloads the app's data from it.
	 */
	public static void reloadRack(UnaryOperator<String> edit) throws IOException {
		Files.write(new File(app().getFilesDir(), "rack.xml").toPath(),
				edit.apply(bundledRack()).getBytes(StandardCharsets.UTF_8));
		app().loadRackData();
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
