/*
 * Drives the event screens through their real activities under Robolectric. It covers favourites
 * toggled from list rows and the detail button, the favourites list and its empty view, the
 * question asked when unmarking an event with a reminder, the event and stand detail views,
 * sharing, and the festival map. Helpers open activities from an intent or from a landing tile,
 * find a row by item id through BaseEntityAdapter, and click it. They idle the main looper so that
 * posted list updates are applied before the views are read.
 */
package com.galredor.app.ui;

import static com.galredor.app.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.app.R;
import com.galredor.app.ReminderReceiver;
import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.ui.activities.ArtistDetailActivity;
import com.galredor.app.ui.activities.FavoriteEventActivity;
import com.galredor.app.ui.activities.FavoriteListActivity;
import com.galredor.app.ui.activities.LandingActivity;
import com.galredor.app.ui.activities.PhotoViewerActivity;
import com.galredor.app.ui.activities.TagDetailActivity;
import com.galredor.app.ui.activities.TagListActivity;
import com.galredor.app.util.LanguageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

	/**
	 * The star inside an event row; clicking it toggles the favourite without opening the event.
	 */
	private static final int STAR = R.id.eventListRowFavouriteImage;

	static <T extends Activity> T open(Intent intent, Class<T> cls) {
		// setup() runs create, start and resume, so the views exist by the time the test reads
		// them.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that the given tile of a new landing screen starts. */
	static <T extends Activity> T fromLanding(int tile, Class<T> cls) {
		// A new landing is built on each call, so the next started activity is the one this tile
		// started; its intent is then launched for real.
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		landing.findViewById(tile).performClick();
		return open(shadowOf(landing).getNextStartedActivity(), cls);
	}

	/** The row the list shows for the given id. */
	static View row(AbsListView list, long id) {
		// Idles first, so a pending adapter refresh or filter result reaches the list before the
		// position is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		int position = ((BaseEntityAdapter) list.getAdapter()).getPositionForId(id);
		// Confirms that the adapter's position for the id matches the id the list reports at that
		// position, so the wrong row is never used.
		assertEquals(id, list.getItemIdAtPosition(position));
		// getChildAt counts from the first visible row, so subtracting getFirstVisiblePosition
		// turns an adapter position into a child index; the row must be on screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void click(AbsListView list, long id) {
		int position = ((BaseEntityAdapter) list.getAdapter()).getPositionForId(id);
		// Passes the row view, position and id as a real tap would, then idles so that the click's
		// effects land before the next assertion.
		list.performItemClick(row(list, id), position, id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static Intent event(long id) {
		// Builds the extras the detail activity reads: item_id picks the event and item_position
		// is 0.
		return new Intent(app(), FavoriteEventActivity.class).putExtra("item_id", id).putExtra("item_position", 0);
	}

	@Test
	public void starOnEventRowAndDetailButtonToggleFavourite() {
		// Reaches tag 1 the way a user does, through the landing tile and then the tag list, and
		// opens its detail, which lists the tag's events.
		TagListActivity tags = fromLanding(R.id.tag_landing_image, TagListActivity.class);
		click(tags.getListFragment().getListView(), 1);
		TagDetailActivity tag = open(shadowOf(tags).getNextStartedActivity(), TagDetailActivity.class);
		ListView events = tag.findViewById(R.id.tagDetailEventsList);

		row(events, 10).findViewById(STAR).performClick();
		assertTrue(app().isEventIdMarkedAsFavorite(10));

		// Clicking the row shows the event's detail inside the tag activity, whose favourite
		// button turns the favourite back off.
		click(events, 10);
		tag.findViewById(R.id.markFavouriteButton).performClick();
		assertFalse(app().isEventIdMarkedAsFavorite(10));
	}

	@Test
	public void favouriteListShowsFavouritesAndEmptyViewWhenNone() {
		FavoriteListActivity none = fromLanding(R.id.favorite_landing_image, FavoriteListActivity.class);
		// With no favourites yet, the list is empty and its empty view is visible.
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());
		assertEquals(0, none.getListFragment().getListView().getCount());

		app().toogleEventFavoriteStatus(10);
		// The list is built again after marking, so it is filled from the current favourites.
		FavoriteListActivity favourites = fromLanding(R.id.favorite_landing_image, FavoriteListActivity.class);
		AbsListView list = favourites.getListFragment().getListView();
		assertEquals(View.GONE, favourites.findViewById(R.id.empty).getVisibility());
		assertEquals(1, list.getCount());
		assertEquals("Opening", text(row(list, 10), R.id.eventListRowEventNameTextView));

		// Unmarking from the list removes the row at once and brings back the empty view.
		row(list, 10).findViewById(STAR).performClick();
		assertFalse(app().isEventIdMarkedAsFavorite(10));
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void unmarkingFavouriteWithReminderAsksThenDropsReminderAndAlarm() {
		Context context = app();
		// Event 10 becomes a favourite with a reminder and an alarm one hour ahead.
		app().toogleEventFavoriteStatus(10);
		app().toogleEventReminderStatus(10);
		Intent reminder = new Intent(context, ReminderReceiver.class).putExtra("event_id", 10L);
		// The PendingIntent must match the one the app cancels (the same receiver and request code
		// 10), or the cancel checks below could not see it.
		PendingIntent alarm = PendingIntent.getBroadcast(context, 10, reminder, 0);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000, alarm);
		FavoriteListActivity favourites = fromLanding(R.id.favorite_landing_image, FavoriteListActivity.class);
		AbsListView list = favourites.getListFragment().getListView();

		row(list, 10).findViewById(STAR).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(question.isShowing());
		// The negative answer aborts the unmarking, so the favourite, the reminder and the alarm
		// all stay.
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app().isEventIdMarkedAsFavorite(10));
		assertTrue(app().isEventWithRemimder(10));
		assertFalse(shadowOf(alarm).isCanceled());

		row(list, 10).findViewById(STAR).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A second tap must raise a new dialog, not reuse the one that was dismissed.
		assertTrue(again != question && again.isShowing());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app().isEventWithRemimder(10));
		assertTrue(shadowOf(alarm).isCanceled());
		// FLAG_NO_CREATE returns null only when no matching PendingIntent remains, so this proves
		// the PendingIntent itself was cancelled.
		assertNull(PendingIntent.getBroadcast(context, 10, reminder, PendingIntent.FLAG_NO_CREATE));
		assertFalse(app().isEventIdMarkedAsFavorite(10));
		// the favourites list drops the event it no longer holds
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void eventDetailShowsEventAndLabelsOpenTheirTargets() {
		// Event 10 is a regular event with one location, one artist, one link and one tag, each
		// checked below.
		FavoriteEventActivity detail = open(event(10), FavoriteEventActivity.class);
		View root = detail.findViewById(R.id.detail_container);
		assertEquals("Opening", text(root, R.id.eventNameTextView));
		assertEquals("Welcome to the congress.", text(root, R.id.detailTextView));
		assertEquals("05", text(root, R.id.month_number));
		assertEquals("March", text(root, R.id.month_name));
		assertEquals("10:00", text(root, R.id.hour_event));
		assertEquals("Friday", text(root, R.id.day_week));
		// A regular event shows subBar and hides standSubBar; the stand test checks the reverse.
		assertEquals(View.VISIBLE, root.findViewById(R.id.subBar).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.standSubBar).getVisibility());

		// A location that has links opens a dialog listing them rather than a new screen.
		TextView location = only(root, R.id.locations_layout, "Auditorio");
		location.performClick();
		AlertDialog links = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(links.isShowing());
		assertTrue(Arrays.asList(shadowOf(links).getItems()).contains("Web del auditorio"));

		only(root, R.id.artists_layout, "Ana Ruiz").performClick();
		Intent artist = shadowOf(detail).getNextStartedActivity();
		assertEquals(ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
		// The artist and tag screens receive the clicked entity's id through item_id.
		assertEquals(1L, artist.getLongExtra("item_id", -1));

		only(root, R.id.links_layout, "Programa").performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Links open through a plain ACTION_VIEW intent on the link's URI.
		assertEquals(Uri.parse("https://www.example.org/programa"), web.getData());

		only(root, R.id.tags_layout, "Talks").performClick();
		Intent tag = shadowOf(detail).getNextStartedActivity();
		assertEquals(TagDetailActivity.class.getName(), tag.getComponent().getClassName());
		assertEquals(1L, tag.getLongExtra("item_id", -1));
	}

	/**
	 * Asserts that the layout holds exactly one label with the given text, and returns that label
	 * for clicking.
	 */
	private static TextView only(View root, int layout, String text) {
		ViewGroup group = root.findViewById(layout);
		assertEquals(1, group.getChildCount());
		TextView label = (TextView) group.getChildAt(0);
		assertEquals(text, label.getText().toString());
		return label;
	}

	@Test
	public void shareSendsNameDateAndLink() {
		FavoriteEventActivity detail = open(event(10), FavoriteEventActivity.class);
		detail.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The expected date comes from the same helper the app uses, so the check does not hang on
		// the locale's date pattern.
		String date = LanguageHelper.dateFormat(app().findEventById(10).getDate(), LanguageHelper.CalendarType.DATE_TIME);
		// The share text is the name, " el ", the formatted date and a "Via:" link.
		assertEquals("Opening el " + date + ". Via: https://www.example.org/desarrollador",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void standDetailShowsStandBarAndSharesItsName() {
		// Stand 100 swaps the bars: standSubBar is shown and subBar is hidden.
		FavoriteEventActivity detail = open(event(100), FavoriteEventActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.standSubBar).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.subBar).getVisibility());
		assertEquals("Stand de la fundación", text(detail.getWindow().getDecorView(), R.id.standName));

		// a stand has no date; sharing it must still work
		detail.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// A non-null chooser proves that sharing went ahead; only the name prefix is checked,
		// since no date can follow it.
		assertNotNull(chooser);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Stand de la fundación"));
	}

	@Test
	public void festivalMapOpensInPhotoViewer() {
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		landing.findViewById(R.id.infoButton).performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(info).getItems();
		// The info dialog lists the festival map as its last item; clicking it starts
		// PhotoViewerActivity with the map's file name.
		assertEquals(landing.getString(R.string.festival_map), items[items.length - 1]);
		shadowOf(info).clickOnItem(items.length - 1);
		Intent photo = shadowOf(landing).getNextStartedActivity();
		assertEquals("festival_map.png", photo.getStringExtra(PhotoViewerActivity.PHOTO_NAME));

		PhotoViewerActivity viewer = open(photo, PhotoViewerActivity.class);
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) viewer.findViewById(R.id.photoImageView)).getDrawable();
		// The viewer decodes the stored file into a BitmapDrawable, and a positive width shows
		// that a real image was loaded.
		assertNotNull(shown);
		assertTrue(shown.getBitmap().getWidth() > 0);
	}
}
