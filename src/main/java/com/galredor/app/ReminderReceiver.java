package com.galredor.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galredor.app.model.Event;
import com.galredor.app.ui.activities.FavoriteListActivity;
import com.galredor.app.util.LanguageHelper;

/**
 * Receives the reminder alarm of an event and shows a notification that opens the event in the
 * favourite list.
 */
public class ReminderReceiver extends BroadcastReceiver {

	private static final String TAG = ReminderReceiver.class.getCanonicalName();

	/**
	 * The event key comes in the long extra Constants.EVENT_ID. It is also the request code of
	 * the content intent and the notification id. An unknown event shows nothing.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(Constants.EVENT_ID, -1);
		int key = (int) id;
		Event event = ((ApplicationClass) context.getApplicationContext()).findEventById(key);
		if (event == null) {
			Log.w(TAG, "No event found for the reminder with key " + id);
			return;
		}

		Intent eventIntent = new Intent(context, FavoriteListActivity.class);
		eventIntent.putExtra(Constants.EVENT_ID, id);
		eventIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, key, eventIntent, 0);

		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.app_tile_icon)
				.setContentTitle(event.getName())
				.setContentText(LanguageHelper.dateFormat(event.getDate(), LanguageHelper.CalendarType.DATE_TIME))
				.setTicker(context.getString(R.string.dialog_alarm_title))
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.build();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(key, notification);
	}

}
