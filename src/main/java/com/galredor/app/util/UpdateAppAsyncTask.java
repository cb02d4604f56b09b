/*
 * Performs the update chosen by CheckNewVersionAsyncTask. With rackAvailable set, it downloads the
 * catalog XML under a progress dialog, then the changed images, then reloads the rack data, and
 * shows a toast if the XML download fails. Without it, it only downloads photos queued as keys in
 * the "photosToDownload.xml" preferences. The dialog created in onPreExecute is the only state
 * shared with onPostExecute, which dismisses it.
 */
package com.galredor.app.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.update.PhotoManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

public class UpdateAppAsyncTask extends AsyncTask<Void, Void, Boolean> {

  private static final String TAG = UpdateAppAsyncTask.class.getCanonicalName();
  private final boolean rackAvailable;
  ApplicationClass application;
  Context context;
  Dialog progress;

  public UpdateAppAsyncTask(Context context, ApplicationClass application, boolean rackAvailable) {
    this.context = context;
    this.application = application;
    this.rackAvailable = rackAvailable;
  }

  @Override
  protected void onPreExecute() {
    if (rackAvailable) {
      try {
        progress = ProgressDialog.show(context, context.getString(R.string.update_data_progress_title), context.getString(R.string.update_data_progress_message));
      } catch (WindowManager.BadTokenException bte) {
        Log.i(getClass().getCanonicalName(), "The activity is not longer present, so the update dialog is not shown");
      }
    }
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    Boolean updated;
    if (rackAvailable) {
      boolean rackUpdated = UpdateUtils.downloadXMLFileFromServer(application);
      // Images and the data reload run only after a successful XML download.
      if (rackUpdated) {
        UpdateUtils.downloadChangedImages(context, application);
        application.loadRackData();
        updated = true;
      } else {
        updated = false;
      }
    } else {
      SharedPreferences imagesToDownloadPreferences = context.getSharedPreferences("photosToDownload.xml", Context.MODE_PRIVATE);
      Set<String> photosUrls = imagesToDownloadPreferences.getAll().keySet();
      if (!photosUrls.isEmpty()) {
        // There is images to download so we start the task
        imagesToDownloadPreferences.edit().clear().commit();
        PhotoManager.getInstance((ApplicationClass) context.getApplicationContext());

        for (String photoURL : photosUrls) {
          try {
            Log.d(TAG, "Try to download the image: " + photoURL);
            URL url = new URL(photoURL);
            PhotoManager.startDownload(url);
          } catch (MalformedURLException mue) {
            Log.e(TAG, "MalformedURLException on URL: " + photoURL);
          }
        }
      }
      // Image-only mode always reports success, so no failure toast is shown for it.
      updated = true;

    }
    return updated;
  }

  @Override
  protected void onPostExecute(Boolean result) {
    if (progress != null && progress.isShowing()) {
      progress.dismiss();
    }
    if (!result) {
      Toast.makeText(context, R.string.catalog_data_not_updated_message, Toast.LENGTH_LONG).show();
    }
  }

}
