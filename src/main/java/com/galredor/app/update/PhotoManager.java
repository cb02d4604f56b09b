package com.galredor.app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galredor.app.ApplicationClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads rack images into the application's private storage, one at a time, off the main
 * thread. A download that fails is recorded in the "photosToDownload.xml" preferences, with the
 * URL as key, so a later update retries it.
 */
public class PhotoManager {

	private static final String TAG = PhotoManager.class.getCanonicalName();

	/**
	 * Preferences holding the URLs of the failed downloads as keys.
	 */
	private static final String PHOTOS_TO_DOWNLOAD = "photosToDownload.xml";

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	private static volatile PhotoManager instance;

	private volatile ApplicationClass app;

	private PhotoManager(ApplicationClass app) {
		this.app = app;
	}

	/**
	 * Returns the single instance. Each call keeps the application given, so the downloads
	 * started afterwards write into that application's storage.
	 *
	 * @param app current application.
	 * @return the single instance.
	 */
	public static synchronized PhotoManager getInstance(ApplicationClass app) {
		if (instance == null) {
			instance = new PhotoManager(app);
		} else {
			instance.app = app;
		}
		return instance;
	}

	/**
	 * Queues the download of an image. The file takes the last segment of the URL path as its
	 * name. getInstance must have been called before.
	 *
	 * @param url address of the image.
	 */
	public static void startDownload(final URL url) {
		final ApplicationClass app = instance.app;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				download(app, url);
			}
		});
	}

	/**
	 * Reads the whole body first and writes the file only then, so a failed download leaves no
	 * partial file. A failure while writing deletes the file.
	 */
	private static void download(ApplicationClass app, URL url) {
		String path = url.getPath();
		String fileName = path.substring(path.lastIndexOf('/') + 1);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "The server answered " + status + " for the image: " + url);
				addPendingDownload(app, url);
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			try {
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					body.write(buffer, 0, read);
				}
			} finally {
				in.close();
			}
			try {
				OutputStream out = app.openFileOutput(fileName, Context.MODE_PRIVATE);
				try {
					body.writeTo(out);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				app.deleteFile(fileName);
				throw e;
			}
			Log.d(TAG, "Image downloaded: " + fileName);
		} catch (IOException e) {
			Log.e(TAG, "The image could not be downloaded: " + url, e);
			addPendingDownload(app, url);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Records the URL so a later update retries the download.
	 */
	private static void addPendingDownload(ApplicationClass app, URL url) {
		SharedPreferences pendingDownloads = app.getSharedPreferences(PHOTOS_TO_DOWNLOAD, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pendingDownloads.edit();
		editor.putBoolean(url.toString(), true);
		editor.commit();
	}

}
