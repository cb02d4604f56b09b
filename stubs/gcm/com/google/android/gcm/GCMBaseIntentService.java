/*
 * A stand-in for Google's GCM client library, with no Google server behind it. It holds only what
 * this app calls.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Base for the application's push service. It stores the registration id from a REGISTRATION
 * intent and passes RECEIVE intents on as messages.
 */
public abstract class GCMBaseIntentService extends IntentService {

	/**
	 * The sender ids are taken as in Google's library; this stand-in does not use them.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	/**
	 * Called on the worker thread once the device has a registration id.
	 */
	protected abstract void onRegistered(Context context, String registrationId);

	/**
	 * Called on the worker thread for each push message.
	 */
	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (GCMRegistrar.INTENT_REGISTRATION.equals(action)) {
			String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			GCMRegistrar.setRegistrationId(this, registrationId);
			onRegistered(this, registrationId);
		} else if (GCMRegistrar.INTENT_RECEIVE.equals(action)) {
			onMessage(this, intent);
		}
	}

}
