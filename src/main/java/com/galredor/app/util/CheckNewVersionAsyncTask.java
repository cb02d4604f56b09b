/*
 * Checks in the background whether the server holds a newer catalog, then picks on the UI thread
 * which UpdateAppAsyncTask mode to launch. doInBackground needs a network connection, reads the
 * server catalog version and compares it with the app's own version. onPostExecute starts the task
 * in full mode when the server version is newer. Otherwise it starts the task in image-only mode,
 * but only if the "photosToDownload.xml" preferences still hold queued photo URLs as keys.
 */
package com.galredor.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.galredor.app.ApplicationClass;

import java.util.Set;

public class CheckNewVersionAsyncTask extends AsyncTask<Void, Void, Boolean> {

  Context context;
  ApplicationClass application;

  public CheckNewVersionAsyncTask(Context context, ApplicationClass application) {
    this.context = context;
    this.application = application;
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    Log.d("update", "Checking if device has connectivity available...");
    boolean rackAvailable = false;
    if (UpdateUtils.hasNetworkConnection(context)) {
      int serverVersion = UpdateUtils.obtainServerCatalogLastVersion(application);
      Log.d("update", "Checking server version available is " + serverVersion);
      // A server version of zero or below is treated as an unreachable server, so no update check
      // goes further.
      if (serverVersion > 0) {
        if (serverVersion > application.obtainAppCatalogVersion()) {
          rackAvailable = true;
        } else {
          Log.d("update", "App data is already at the last version");
        }
      } else {
        Log.d("update", "Device can't connect to server");
      }
    } else {
      Log.d("update", "Device hasn't got connection, so canceling update");
    }
    return rackAvailable;
  }

  @Override
  protected void onPostExecute(Boolean rackAvailable) {
    if (rackAvailable) {
      new UpdateAppAsyncTask(context, application, true).execute();
    } else {
      SharedPreferences imagesToDownloadPreferences = context.getSharedPreferences("photosToDownload.xml", Context.MODE_PRIVATE);
      Set<String> photosUrls = imagesToDownloadPreferences.getAll().keySet();
      if (!photosUrls.isEmpty()) {
        // There is images to download so we start the task
        new UpdateAppAsyncTask(context, application, false).execute();
      }
    }
  }

}
