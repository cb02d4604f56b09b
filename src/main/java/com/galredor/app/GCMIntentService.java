package com.galredor.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galredor.app.update.ServerUtilities;
import com.galredor.app.util.UpdateService;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * The application's push service. It registers the device on the festival's server and starts
 * the catalog update when a push message arrives.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = GCMIntentService.class.getCanonicalName();

	public GCMIntentService() {
		super();
	}

	/**
	 * Runs on the service's worker thread, so the network call is made here directly.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: " + registrationId);
		ServerUtilities.register(context, registrationId);
	}

	/**
	 * Starts UpdateService with the message's extras: the text per language code, e.g. "es" and
	 * "en".
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Push message received");
		Intent updateIntent = new Intent(context, UpdateService.class);
		updateIntent.putExtras(intent);
		context.startService(updateIntent);
	}

}
