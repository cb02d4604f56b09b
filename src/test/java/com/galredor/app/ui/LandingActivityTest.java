/*
 * Checks the launcher screen through Robolectric: the tile labels and the list each tile opens,
 * tiles hidden by rack content, the info button's links dialog and its fallbacks, and the ad
 * banner's target per screen. Each test sets up a fresh LandingActivity, performs clicks, and
 * reads the started intents from the shadow queue. Tests that change data through app() or
 * reloadRack do so before setup, so the activity builds from the changed state.
 */
package com.galredor.app.ui;

import static com.galredor.app.TestSupport.app;
import static com.galredor.app.TestSupport.reloadRack;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.app.R;
import com.galredor.app.ui.activities.ArtistListActivity;
import com.galredor.app.ui.activities.CalendarListActivity;
import com.galredor.app.ui.activities.FavoriteListActivity;
import com.galredor.app.ui.activities.LandingActivity;
import com.galredor.app.ui.activities.LocationListActivity;
import com.galredor.app.ui.activities.NowListActivity;
import com.galredor.app.ui.activities.PhotoViewerActivity;
import com.galredor.app.ui.activities.TagListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The launcher screen: its tiles, the info button and the ad banner.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

	@Test
	public void eachTileShowsItsVerticalTextAndOpensItsList() {
		// The three arrays below are matched by index, so they must keep the same length and
		// order.
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		int[] tiles = {R.id.artist_landing_image, R.id.calendar_landing_image, R.id.location_landing_image,
				R.id.favorite_landing_image, R.id.live_landing_image, R.id.tag_landing_image};
		int[] texts = {R.string.artist_text, R.string.calendar_text, R.string.location_text,
				R.string.favourite_text, R.string.live_text, R.string.tag_text};
		Class<?>[] lists = {ArtistListActivity.class, CalendarListActivity.class, LocationListActivity.class,
				FavoriteListActivity.class, NowListActivity.class, TagListActivity.class};
		// Each pass clicks one tile and removes its intent from the queue before the next tile is
		// clicked.
		for (int i = 0; i < tiles.length; i++) {
			TextView tile = landing.findViewById(tiles[i]);
			assertEquals(landing.getString(texts[i]), tile.getText().toString());
			tile.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass only sees the
			// start caused by its own click.
			assertEquals(lists[i].getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void liveTileHiddenForStandFairsAndTagTileWithoutTags() throws Exception {
		// The lambda rewrites the rack text: the fair type loses its EVENTS suffix, and every
		// single-digit g:Tag element is removed, so no event keeps a tag.
		reloadRack(rack -> rack.replace("FERIA_STANDS_EVENTS", "FERIA_STANDS")
				.replaceAll("<g:Tag>\\d</g:Tag>", ""));
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		assertEquals(View.GONE, landing.findViewById(R.id.live_landing_image).getVisibility());
		assertEquals(View.GONE, landing.findViewById(R.id.tag_landing_image).getVisibility());
	}

	/**
	 * The info button opens a dialog with the two festival links in text order ("TWITTER" sorts
	 * before "Web") and the festival map appended after them.
	 */
	@Test
	public void infoButtonOffersTheSortedFestivalLinksWithTheMapLast() {
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		landing.findViewById(R.id.infoButton).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(asList("TWITTER", "Web del congreso", landing.getString(R.string.festival_map)),
				asList(dialog.getItems()).stream().map(CharSequence::toString).collect(java.util.stream.Collectors.toList()));
		// Item 2 is the map entry. It opens PhotoViewerActivity with the map image name, not a
		// view intent.
		dialog.clickOnItem(2);
		Intent map = shadowOf(landing).getNextStartedActivity();
		assertEquals(PhotoViewerActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("festival_map.png", map.getStringExtra(PhotoViewerActivity.PHOTO_NAME));
		// The same dialog handle is reused, so item 0 opens the first link without pressing the
		// info button again.
		dialog.clickOnItem(0);
		assertEquals("https://twitter.com/congreso", shadowOf(landing).getNextStartedActivity().getDataString());
	}

	@Test
	public void infoButtonOpensTheMoreInfoUrlWithoutLinksAndTheMapAloneWithoutUrl() throws Exception {
		// With the link list emptied in memory, the info button starts a view intent for the
		// more-info address directly, and no dialog is shown.
		app().setFestivalLinks(new ArrayList<>());
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		landing.findViewById(R.id.infoButton).performClick();
		assertEquals("https://www.example.org/congreso", shadowOf(landing).getNextStartedActivity().getDataString());

		// The first replace empties the more-info attribute by removing the address before its
		// closing quote. In the regex, (?s) lets .*? span newlines, and the lazy match removes the
		// links block only up to its first closing tag.
		reloadRack(rack -> rack.replace("https://www.example.org/congreso\"", "\"")
				.replaceAll("(?s)<g:festivalInfo>\\s*<g:links>.*?</g:links>", "<g:festivalInfo>"));
		landing = Robolectric.setupActivity(LandingActivity.class);
		landing.findViewById(R.id.infoButton).performClick();
		assertEquals(PhotoViewerActivity.class.getName(),
				shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The landing screen and the artist list each open their own ad target. Once the ads policy is
	 * emptied, the banner falls back to the powered-by link from resources.
	 */
	@Test
	public void bannerShowsTheScreensAdForTheDeviceElseThePoweredByLink() {
		LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
		assertBannerOpens(landing, "https://www.example.org/patrocinador");
		// This checks the banner background after the click, so the click must not change it.
		assertEquals(Color.WHITE, ((ColorDrawable) landing.findViewById(R.id.ads_banner).getBackground()).getColor());

		assertBannerOpens(Robolectric.setupActivity(ArtistListActivity.class), "https://www.example.org/libros");

		// The ads policy is cleared before the next activity is set up, because the banner is
		// configured during setup.
		app().setAdsPolicy(new ArrayList<>());
		assertBannerOpens(Robolectric.setupActivity(LandingActivity.class), landing.getString(R.string.powerby_link));
	}

	/**
	 * Clicks the activity's ads_banner and compares the started intent's data string with url. It
	 * reads the queue from the application's shadow, not the activity's.
	 */
	private static void assertBannerOpens(Activity activity, String url) {
		ImageView banner = activity.findViewById(R.id.ads_banner);
		banner.performClick();
		assertEquals(url, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
	}
}
