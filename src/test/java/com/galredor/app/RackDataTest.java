/*
 * Checks, under Robolectric, what the app holds after its first start from the bundled rack. This
 * covers the files copied to private storage, the entity lists sorted and linked to each other,
 * the days map, the ad policies, and texts chosen by locale. Each test takes the application from
 * TestSupport.app(). One test changes the default locale, so an @After hook puts the starting one
 * back for the tests that follow.
 */
package com.galredor.app;

import static com.galredor.app.TestSupport.app;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.galredor.app.model.AdvertisementPolicy.AdvertisementDeviceType;
import com.galredor.app.model.AdvertisementPolicy.AdvertisementScopeType;
import com.galredor.app.model.BaseOrdenableEntity;
import com.galredor.app.model.Event;
import com.galredor.app.util.AdvertisementLoaderHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The bundled rack as the app loads it on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class RackDataTest {

	/**
	 * Captured when the test instance is built, before any test changes the default, so
	 * restoreLocale has the original value to restore.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void freshInstallCopiesTheAssetsAndLoadsTheRack() {
		ApplicationClass app = app();
		assertTrue(new File(app.getFilesDir(), "rack.xml").isFile());
		assertTrue(new File(app.getFilesDir(), "festival_map.png").isFile());

		// Sorted by the rack's policies: artists by name, locations by priority, tags by name
		// descending, events by date before the stand; the tag without events is dropped.
		assertEquals(asList("Ana Ruiz", "Berta Sanz", "Carlos Vega"), names(app.getArtists()));
		assertEquals(asList("Sala de talleres", "Auditorio"), names(app.getLocations()));
		assertEquals(asList("Workshops", "Talks"), names(app.getTags()));
		assertNull(app.findTagById(3));
		assertEquals(asList(10, 11, 12, 100), keys(app.getEvents()));

		Event opening = app.findEventById(10);
		// assertSame proves that the event points to the very objects the app's lookups return,
		// not to equal copies.
		assertSame(app.findArtistById(1), opening.getArtists().get(0));
		assertSame(app.findLocationById(1), opening.getLocations().get(0));
		assertTrue(opening.getCategories().contains(app.findTagById(1)));
		// The link runs both ways: the tag also lists the event that names it.
		assertTrue(app.findTagById(1).getEvents().contains(opening));
		// Artist 1 takes part in events 10 and 12, and the list must give them in that order.
		assertEquals(asList(opening, app.findEventById(12)), app.getEventsForArtist(app.findArtistById(1)));

		Event stand = app.findEventById(100);
		assertEquals(Event.EventTypes.STAND, stand.getType());
		assertTrue(app.findTagById(2).getEvents().contains(stand));
		// On location 2 the stand comes before event 11, even though the stand sorts last in the
		// global event list.
		assertEquals(asList(stand, app.findEventById(11)), app.getEventsOnLocation(app.findLocationById(2)));

		// One key per distinct day that has events; the rack's events fall on two days.
		assertEquals(new HashSet<String>(asList("05-03-2027", "06-03-2027")), app.getDaysMap().keySet());
		Calendar firstDay = app.getDaysMap().get("05-03-2027").getCalendar();
		// The day's events are put in date order by the sorted helper before comparing, so the
		// assertion checks membership without depending on the order the app returns.
		assertEquals(asList(10, 11), keys(sorted(app.getEventsByDay(firstDay))));

		assertEquals(40.4168, app.findLocationById(1).getLatitude(), 0.0001);
		assertEquals(1, app.findLocationById(1).getLinks().size());
		assertEquals("festival_map.png", app.getFestivalMapImage());
		assertEquals(2, app.getFestivalLinks().size());
		assertEquals(2, app.getAdsPolicy().size());
		assertEquals(1, app.getAdsDefaultPolicy().size());
	}

	@Test
	public void textsComeInTheDeviceLanguageElseTheRackDefaultAndReloadOnALocaleChange() {
		ApplicationClass app = app();
		// Under the starting locale, event 10 has an English name in the rack, while event 11
		// falls back to the text of the rack's default language.
		assertEquals("Opening", app.findEventById(10).getName());
		assertEquals("Taller de comunicación", app.findEventById(11).getName());

		// Both the JVM default locale and the configuration become French before
		// onConfigurationChanged runs; the @After hook restores the default afterwards.
		Locale.setDefault(Locale.FRENCH);
		Configuration french = new Configuration();
		french.locale = Locale.FRENCH;
		app.onConfigurationChanged(french);
		assertEquals("fr", app.getLanguageDevice());
		// The device language follows the new locale, but the language used for texts falls back
		// to es, so event 10 reloads with its Spanish name.
		assertEquals("es", app.getLanguage());
		assertEquals("Inauguración", app.findEventById(10).getName());
	}

	@Test
	public void adsResolveByScopeAndDeviceWithTheDefaultPolicyAsFallback() {
		// Only ARTISTS on a phone has its own policy. A tablet, or the LANDING scope, falls back
		// to the default policy.
		assertEquals("ad_artists.png", ad(AdvertisementScopeType.ARTISTS, AdvertisementDeviceType.ANDROID_PHONE));
		assertEquals("ad_default.png", ad(AdvertisementScopeType.ARTISTS, AdvertisementDeviceType.ANDROID_TABLET));
		assertEquals("ad_default.png", ad(AdvertisementScopeType.LANDING, AdvertisementDeviceType.ANDROID_PHONE));
		// With an empty policy list, the lookup returns null even though the default policy is
		// passed.
		assertNull(AdvertisementLoaderHelper.resolveAdResource(new ArrayList<>(), app().getAdsDefaultPolicy(),
				AdvertisementScopeType.LANDING, AdvertisementDeviceType.ANDROID_PHONE));
	}

	/**
	 * Resolves the ad for a scope and device from the app's policies and returns its photo name. A
	 * null resolution ends in a NullPointerException here, which fails the test.
	 */
	private static String ad(AdvertisementScopeType scope, AdvertisementDeviceType device) {
		return AdvertisementLoaderHelper.resolveAdResource(app().getAdsPolicy(), app().getAdsDefaultPolicy(),
				scope, device).getPhoto();
	}

	/**
	 * Collects the names in list order, so comparing against a list also checks the sorting.
	 */
	private static List<String> names(List<? extends BaseOrdenableEntity> entities) {
		List<String> names = new ArrayList<String>();
		for (BaseOrdenableEntity entity : entities) {
			names.add(entity.getName());
		}
		return names;
	}

	/**
	 * Collects the keys in list order, so the assertions check order as well as content.
	 */
	private static List<Integer> keys(List<? extends BaseOrdenableEntity> entities) {
		List<Integer> keys = new ArrayList<Integer>();
		for (BaseOrdenableEntity entity : entities) {
			keys.add(entity.getKey());
		}
		return keys;
	}

	/**
	 * Sorts the given list in place by date and returns that same list.
	 */
	private static List<Event> sorted(List<Event> events) {
		events.sort((a, b) -> a.getDate().compareTo(b.getDate()));
		return events;
	}
}
