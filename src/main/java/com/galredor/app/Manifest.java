/*
 * Holds one permission name constant, C2D_MESSAGE, as a static string.
 */
package com.galredor.app;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.galredor.exampleclient.exampleconference.permission.C2D_MESSAGE";
	}
}
