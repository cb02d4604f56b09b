package com.galredor.app.update;

import android.content.Context;
import android.util.Log;

import com.galredor.app.ApplicationClass;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the festival's push server.
 */
public final class ServerUtilities {

	private static final String TAG = ServerUtilities.class.getCanonicalName();

	/**
	 * Connect and read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 5000;

	/**
	 * Registers the device on the rack's push endpoint. It makes a network call, so it must not
	 * run on the main thread. On success the device is marked as registered on the server.
	 *
	 * @param context any context of the application.
	 * @param regId GCM registration id of the device.
	 * @return true when the server answered 200.
	 */
	public static boolean register(Context context, String regId) {
		ApplicationClass app = (ApplicationClass) context.getApplicationContext();
		HttpURLConnection connection = null;
		try {
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&festivalId=" + app.getFestivalId();
			byte[] bytes = body.getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(app.getPushEndpoint()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "The push server answered " + status);
				return false;
			}
			GCMRegistrar.setRegisteredOnServer(context, true);
			Log.i(TAG, "Device registered on the push server");
			return true;
		} catch (IOException e) {
			Log.e(TAG, "The device could not be registered on the push server", e);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
