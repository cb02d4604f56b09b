/*
 * Drives each list screen the way a user reaches it: it clicks a landing tile, follows the started
 * intent into the real list activity, then sorts, filters, and opens details. The helpers share
 * one pattern: a click queues an intent, follow removes it from the queue and builds the target
 * activity from that same intent, and rows come straight from the list adapter. Filtering and
 * fragment work run on the main looper, so helpers idle it, or wait with idleUntil, before
 * asserting. The live-list tests move event start times relative to the current clock before
 * opening the screen.
 */
package com.galredor.app.ui;

import static com.galredor.app.TestSupport.app;
import static com.galredor.app.TestSupport.idleUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.app.R;
import com.galredor.app.ui.activities.*;
import com.galredor.app.ui.activities.base.ListBaseActivity;
import com.galredor.app.ui.fragments.EventDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	/**
	 * Always goes through the landing screen, so the tile's own intent, not one written by hand,
	 * is what starts the list.
	 */
	private static <T extends Activity> T open(int tile, Class<T> cls) {
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		landing.findViewById(tile).performClick();
		return follow(landing, cls);
	}

	/**
	 * Removes the next started intent, asserts its target class, and builds that activity from the
	 * same intent, so extras such as item_id reach it unchanged.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static AbsListView list(ListBaseActivity a) {
		return a.getListFragment().getListView();
	}

	/**
	 * Passes null as the recycled view, so the adapter must build a new row on each call, not
	 * reuse one shown on screen.
	 */
	private static View row(AdapterView<?> list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/**
	 * Idling the main looper afterwards lets work posted by the click, such as fragment commits or
	 * activity starts, finish before the caller asserts.
	 */
	private static void click(AdapterView<?> list, int pos) {
		list.performItemClick(row(list, pos), pos, list.getAdapter().getItemId(pos));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads textId from every adapter position in order. A row without that view, or with a view
	 * that is not a TextView, fails the test.
	 */
	private static List<String> texts(AdapterView<?> list, int textId) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
		}
		return out;
	}

	/**
	 * Filtering runs asynchronously after the text changes, so this waits until the adapter count
	 * equals expectedCount instead of checking at once.
	 */
	private static void search(Activity a, String text, int expectedCount) {
		((TextView) a.findViewById(R.id.entitySearchEditText)).setText(text);
		AbsListView l = list((ListBaseActivity) a);
		idleUntil(() -> l.getAdapter().getCount() == expectedCount);
	}

	/**
	 * Removes the next started intent and requires ACTION_VIEW, the action used for external links
	 * and maps.
	 */
	private static Intent viewIntent(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i;
	}

	private static int visibility(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	@Test
	public void artistListSortsFiltersAndOpensLinklessArtist() {
		ArtistListActivity artists = open(R.id.artist_landing_image, ArtistListActivity.class);
		assertEquals(asList("Ana Ruiz", "Berta Sanz", "Carlos Vega"),
				texts(list(artists), R.id.artistListRowText));
		search(artists, "zzz", 0);
		assertEquals(View.VISIBLE, visibility(artists, R.id.empty));
		((Filterable) list(artists).getAdapter()).getFilter().filter(null);
		idleUntil(() -> list(artists).getAdapter().getCount() == 3);
		search(artists, "VEGA", 1);
		assertEquals(View.GONE, visibility(artists, R.id.empty));
		click(list(artists), 0);
		ArtistDetailActivity carlos = follow(artists, ArtistDetailActivity.class);
		assertEquals(2L, carlos.getIntent().getLongExtra("item_id", -1));
		assertEquals("Carlos Vega", ((TextView) carlos.findViewById(R.id.artistDetailNameTextView)).getText().toString());
		for (int button : new int[] {R.id.artistDetailWebImage, R.id.artistDetailFacebookImage, R.id.artistDetailTwitterImage}) {
			assertEquals(View.GONE, visibility(carlos, button));
		}
	}

	@Test
	public void artistDetailShowsPhotoTextEventsAndOpensLinks() {
		ArtistListActivity artists = open(R.id.artist_landing_image, ArtistListActivity.class);
		click(list(artists), 0);
		ArtistDetailActivity ana = follow(artists, ArtistDetailActivity.class);
		assertNotNull(((BitmapDrawable) ((ImageView) ana.findViewById(R.id.artistDetailImageView)).getDrawable()).getBitmap());
		assertEquals("Ana Ruiz", ((TextView) ana.findViewById(R.id.artistDetailNameTextView)).getText().toString());
		assertEquals("Researcher in childhood epilepsy.", ((TextView) ana.findViewById(R.id.artistDetailTextView)).getText().toString());
		AdapterView<?> events = ana.findViewById(R.id.artistDetailEventsList);
		assertEquals(asList("Opening", "Closing"), texts(events, R.id.eventArtistListRowNameTextView));

		ana.findViewById(R.id.artistDetailWebImage).performClick();
		assertEquals("https://www.example.org/ana", viewIntent(ana).getDataString());
		ana.findViewById(R.id.artistDetailFacebookImage).performClick();
		assertEquals("https://www.facebook.com/anaruiz", viewIntent(ana).getDataString());
		ana.findViewById(R.id.artistDetailTwitterImage).performClick();
		assertEquals("https://twitter.com/anaruiz", viewIntent(ana).getDataString());

		click(events, 1);
		EventDetailFragment detail = (EventDetailFragment) ana.getSupportFragmentManager().findFragmentById(R.id.detail_container);
		assertEquals("Closing", ((TextView) detail.getView().findViewById(R.id.eventNameTextView)).getText().toString());
		assertEquals(1, ana.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void locationListSortsByPriorityFiltersAndOpensDetail() {
		LocationListActivity locations = open(R.id.location_landing_image, LocationListActivity.class);
		AbsListView l = list(locations);
		assertEquals(asList("Sala de talleres", "Auditorio"), texts(l, R.id.locationListRowText));
		assertEquals(asList("Calle Mayor 3", "Calle Mayor 1"), texts(l, R.id.locationListRowAddress));
		for (int i = 0; i < 2; i++) {
			// This assumes getLocations() returns locations in display order, because index i
			// picks the color checked against row i's marker tint.
			int color = app().getLocations().get(i).getColor();
			assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY),
					((ImageView) row(l, i).findViewById(R.id.locationListRowImage)).getDrawable().getColorFilter());
		}
		search(locations, "audi", 1);
		click(l, 0);
		LocationDetailActivity auditorio = follow(locations, LocationDetailActivity.class);
		assertEquals("Auditorio", ((TextView) auditorio.findViewById(R.id.locationDetailNameTextView)).getText().toString());
		assertEquals(asList("Opening", "Closing"), texts(auditorio.findViewById(R.id.locationDetailEventsList),
				R.id.eventListRowEventNameTextView));
	}

	@Test
	public void locationMarkersOpenMapsOrSortedLinksDialog() {
		LocationListActivity locations = open(R.id.location_landing_image, LocationListActivity.class);
		AbsListView l = list(locations);
		row(l, 0).findViewById(R.id.locationListRowImage).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("http://maps.google.com/maps?q=40.417,-3.704", viewIntent(locations).getDataString());

		row(l, 1).findViewById(R.id.locationListRowImage).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(asList(locations.getString(R.string.location_map), locations.getString(R.string.view_on_map),
				"Web del auditorio"), asList(shadowOf(dialog).getItems()).stream().map(Object::toString).toList());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("http://maps.google.com/maps?q=40.4168,-3.7038", viewIntent(locations).getDataString());

		// The info icon opens a dialog of its own. Item 0 starts PhotoViewerActivity with the
		// location map image.
		row(l, 1).findViewById(R.id.infoLocationImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent photo = shadowOf(locations).getNextStartedActivity();
		assertEquals(PhotoViewerActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("location_map.png", photo.getStringExtra(PhotoViewerActivity.PHOTO_NAME));
	}

	@Test
	public void calendarGridOrdersDaysAndOpensDayEvents() {
		CalendarListActivity calendar = open(R.id.calendar_landing_image, CalendarListActivity.class);
		// Days are listed in calendar order, and the chosen day's id reaches the detail screen as
		// the item_id extra.
		assertEquals(asList("Friday", "Saturday"), texts(list(calendar), R.id.dayWeekTextView));
		click(list(calendar), 0);
		CalendarDetailActivity friday = follow(calendar, CalendarDetailActivity.class);
		assertEquals(20270305L, friday.getIntent().getLongExtra("item_id", -1));
		assertEquals(View.GONE, visibility(friday, R.id.calendarDetailNoEvents));
		assertEquals(asList("Opening", "Taller de comunicación"),
				texts(friday.findViewById(R.id.calendarDetailEventsList), R.id.eventListRowEventNameTextView));
	}

	@Test
	public void calendarDayWithoutEventsShowsPlaceholder() throws Exception {
		// Moves event 12 onto the first day, which leaves the second day with no events.
		app().findEventById(12).setEventDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2027-03-05 12:00"));
		CalendarListActivity calendar = open(R.id.calendar_landing_image, CalendarListActivity.class);
		// In getCompoundDrawables, index 2 is the right-hand drawable. Only the day that has
		// events gets one.
		assertNotNull(((TextView) row(list(calendar), 0).findViewById(R.id.dayWeekTextView)).getCompoundDrawables()[2]);
		assertNull(((TextView) row(list(calendar), 1).findViewById(R.id.dayWeekTextView)).getCompoundDrawables()[2]);
		click(list(calendar), 1);
		CalendarDetailActivity saturday = follow(calendar, CalendarDetailActivity.class);
		assertEquals(View.VISIBLE, visibility(saturday, R.id.calendarDetailNoEvents));
		assertEquals(View.GONE, visibility(saturday, R.id.calendarDetailEventsList));
	}

	@Test
	public void tagGridDropsUnusedTagFiltersAndOpensTagEvents() {
		TagListActivity tags = open(R.id.tag_landing_image, TagListActivity.class);
		// The grid reuses dayWeekTextView for tag names. "talk" matches "Talks" regardless of
		// case.
		assertEquals(asList("Workshops", "Talks"), texts(list(tags), R.id.dayWeekTextView));
		search(tags, "talk", 1);
		click(list(tags), 0);
		TagDetailActivity talks = follow(tags, TagDetailActivity.class);
		assertEquals("Talks", ((TextView) talks.findViewById(R.id.tagDetailTextView)).getText().toString());
		assertEquals(asList("Opening", "Closing"),
				texts(talks.findViewById(R.id.tagDetailEventsList), R.id.eventListRowEventNameTextView));
	}

	private static void startIn(int eventId, long minutesFromNow) {
		// Sets the event's start to now plus the given minutes, at 60000 ms per minute. For
		// example, 180 gives a start 10,800,000 ms ahead and -30 gives one 1,800,000 ms before
		// now.
		app().findEventById(eventId).setDate(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
	}

	@Test
	public void liveListShowsRunningAndSoonEventsOnly() {
		startIn(10, -30);  // 60 min long: running
		startIn(11, 180);  // starts within four hours
		startIn(12, -120); // 45 min long: over
		NowListActivity now = open(R.id.live_landing_image, NowListActivity.class);
		assertEquals(asList("Opening", "Taller de comunicación"), texts(list(now), R.id.eventListRowEventNameTextView));
		assertEquals(View.GONE, visibility(now, R.id.empty));
	}

	@Test
	public void liveListWithNothingNearShowsEmptyText() {
		// Event 10 starts five hours ahead, past the four-hour window in the previous test. Event
		// 11 started 200 minutes ago, and event 12 starts a day later, so none qualifies.
		startIn(10, 5 * 60);
		startIn(11, -200);
		startIn(12, 24 * 60);
		NowListActivity now = open(R.id.live_landing_image, NowListActivity.class);
		assertEquals(0, list(now).getAdapter().getCount());
		assertEquals(View.VISIBLE, visibility(now, R.id.empty));
	}
}
