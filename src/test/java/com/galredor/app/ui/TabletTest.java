/*
 * Runs list screens under the sw600dp-land qualifier, where the selected item's detail appears as
 * a fragment in detail_container beside the list instead of in a new activity. The artist test
 * checks the first artist is shown on open, and that clicking another row replaces the fragment
 * and highlights that row. The reminder test marks two events as favourites and fires
 * ReminderReceiver for one. It then starts the favourites screen from the notification's saved
 * intent and expects that event's detail beside the list.
 */
package com.galredor.app.ui;

import static com.galredor.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galredor.app.R;
import com.galredor.app.ReminderReceiver;
import com.galredor.app.ui.activities.ArtistListActivity;
import com.galredor.app.ui.activities.FavoriteListActivity;
import com.galredor.app.ui.activities.base.ListBaseActivity;
import com.galredor.app.ui.fragments.ArtistDetailFragment;
import com.galredor.app.ui.fragments.EventDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class TabletTest {

	/**
	 * Idles the main looper first, because the fragment transaction that fills detail_container is
	 * committed asynchronously.
	 */
	private static Fragment detail(ListBaseActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.detail_container);
	}

	@Test
	public void artistListShowsSelectedArtistBesideIt() {
		ArtistListActivity artists = EventScreensTest.fromLanding(R.id.artist_landing_image, ArtistListActivity.class);
		Fragment first = detail(artists);
		assertEquals(ArtistDetailFragment.class, first.getClass());
		// Without any click, the first artist (id 1) is already shown beside the list.
		assertEquals(1L, first.getArguments().getLong("item_id"));

		AbsListView list = artists.getListFragment().getListView();
		assertEquals(1L, list.getItemIdAtPosition(0));
		// Position 3 is expected to have item id 3. The clicked row gets a blue background.
		EventScreensTest.click(list, 3);
		Fragment second = detail(artists);
		assertEquals(ArtistDetailFragment.class, second.getClass());
		assertEquals(3L, second.getArguments().getLong("item_id"));
		assertEquals(Color.BLUE, ((ColorDrawable) EventScreensTest.row(list, 3).getBackground()).getColor());
	}

	@Test
	public void reminderOpensFavouritesWithItsEventBesideTheList() {
		// Both events are marked as favourites before the reminder fires, so the favourites list
		// opens with two entries.
		app().toogleEventFavoriteStatus(10);
		app().toogleEventFavoriteStatus(12);
		Context context = app();
		new ReminderReceiver().onReceive(context, new Intent(context, ReminderReceiver.class).putExtra("event_id", 12L));
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 12, the same number as the event. Its contentIntent
		// is a PendingIntent, and the shadow returns the Intent wrapped inside it.
		Intent open = shadowOf(shadowOf(notifications).getNotification(12).contentIntent).getSavedIntent();

		FavoriteListActivity favourites = Robolectric.buildActivity(FavoriteListActivity.class, open).setup().get();
		assertEquals(2, favourites.getListFragment().getListView().getCount());
		EventDetailFragment shown = (EventDetailFragment) detail(favourites);
		assertEquals(12L, shown.getEventId());
		assertEquals("Closing", ((TextView) shown.getView().findViewById(R.id.eventNameTextView)).getText().toString());
	}
}
