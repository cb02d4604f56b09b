/*
 * Handles an update push on the IntentService worker thread. If there is network, and the server
 * catalog version is positive and not older than the app's, it downloads the catalog XML. It then
 * downloads the changed images, posts a notification built from the push intent and reloads the
 * rack data. The last received intent is kept in a static field for getUpdateIntent.
 */
package com.galredor.app.util;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.galredor.app.ApplicationClass;

public class UpdateService extends IntentService {

  private static Intent updateIntent;

  public UpdateService() {
    super("UpdateService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    updateIntent = intent;
    if (UpdateUtils.hasNetworkConnection(this)) {
      int serverVersion = UpdateUtils.obtainServerCatalogLastVersion((ApplicationClass) getApplication());
      if (serverVersion > 0) {
        Log.d("update", "Checking server version available");
        // Uses >=, so an equal server version still triggers a fresh download.
        if (serverVersion >= ((ApplicationClass) getApplication()).obtainAppCatalogVersion()) {
          Log.d("update", "Updating catalog to new version " + serverVersion);
          // Images, the notification and the reload run only when the new rack was downloaded.
          if (UpdateUtils.downloadXMLFileFromServer((ApplicationClass) getApplication())) {
            UpdateUtils.downloadChangedImages(this, (ApplicationClass) getApplication());
            LanguageHelper.generateNotificationByBundle(getApplicationContext(), intent);
            ((ApplicationClass) getApplication()).loadRackData();
          }
        } else {
          Log.e("update", "Rack version on server isn't newer, and a push notification was received.");
        }

      } else {
        // Reached for any server version of zero or below.
        Log.e("update", "Rack version on server is 0, and a push notification was received.");
      }
    } else {
      Log.d("update", "There isn't internet connection");
    }
  }

  public static Intent getUpdateIntent() {
    return updateIntent;
  }

}
