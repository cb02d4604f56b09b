/*
 * Delivers a reminder broadcast for event 10 straight to ReminderReceiver and checks the
 * notification it posts. The notification carries the event name as its title, and its content
 * intent opens FavoriteListActivity with the same event id.
 */
package com.galredor.app;

import static com.galredor.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galredor.app.ui.activities.FavoriteListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {

	@Test
	public void alarmNotifiesOfItsEventAndOpensItInTheFavourites() {
		new ReminderReceiver().onReceive(app(), new Intent(app(), ReminderReceiver.class).putExtra(Constants.EVENT_ID, 10L));

		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up under id 10, so the receiver must post it with the event
		// id as the notification id.
		Notification notification = shadowOf(manager).getNotification(10);
		assertEquals("Opening", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FavoriteListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(10L, open.getLongExtra(Constants.EVENT_ID, -1));
	}
}
