package com.galredor.app;

import java.lang.reflect.Field;

/**
 * The app under test. RackXMLParser keeps its singleton for one Application per process, while
 * Robolectric creates a new Application for each test in the same class loader, so the singleton
 * is dropped before the real start runs.
 */
public class TestApplication extends ApplicationClass {

	@Override
	public void onCreate() {
		try {
			Field instance = RackXMLParser.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
