/*
 * A stand-in for Google's GCM client library, with no Google server behind it. It holds only what
 * this app calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Keeps the device's registration id and whether the app server knows it. With no Google server,
 * register makes the id itself and hands it to the app's push service.
 */
public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	/**
	 * Every device counts as supported here, so this does nothing.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks that the application declares the permission packageName.permission.C2D_MESSAGE.
	 *
	 * @throws IllegalStateException when the permission is not declared.
	 */
	public static void checkManifest(Context context) {
		String permissionName = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permissionName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permissionName);
		}
	}

	/**
	 * Returns the stored registration id, or "" when the device is not registered.
	 */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Makes a registration id from the sender ids and a random UUID, and delivers it to the
	 * application's push service in a REGISTRATION intent, as Google's server would.
	 */
	public static void register(Context context, String... senderIds) {
		String registrationId = TextUtils.join(",", senderIds) + ":" + UUID.randomUUID();
		Log.d(TAG, "Registering with id " + registrationId);
		Intent intent = new Intent(INTENT_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
		context.startService(intent);
	}

	/**
	 * Clears the stored registration id and the on-server flag.
	 */
	public static void unregister(Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.remove(PROPERTY_REG_ID);
		editor.remove(PROPERTY_ON_SERVER);
		editor.commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(PROPERTY_ON_SERVER, flag);
		editor.commit();
	}

	/**
	 * Stores the registration id received by GCMBaseIntentService.
	 */
	static void setRegistrationId(Context context, String registrationId) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(PROPERTY_REG_ID, registrationId);
		editor.commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

}
