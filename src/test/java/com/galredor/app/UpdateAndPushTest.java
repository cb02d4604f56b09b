/*
 * Runs the catalog update and push flows end to end against a local UpdateServer that serves files
 * from a temporary folder. Each test writes version.xml, rack.xml or images into that folder. It
 * then triggers work through LandingActivity, a push message or direct calls, and waits with
 * idleUntil while the main looper runs what background threads hand back. The server starts before
 * every test and stops after it. getRequestedPaths and getRegisteredIds show what the app asked
 * for.
 */
package com.galredor.app;

import static com.galredor.app.TestSupport.app;
import static com.galredor.app.TestSupport.bundledRack;
import static com.galredor.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galredor.app.ui.activities.LandingActivity;
import com.galredor.app.util.LanguageHelper;
import com.galredor.app.util.UpdateService;
import com.galredor.app.util.UpdateUtils;
import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.UpdateServer;

/**
 * Catalog update and push, against the update server stand-in that the bundled rack points at.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPushTest {

	/**
	 * An image that only the newer rack adds, so finding it in private storage proves that the
	 * image download ran.
	 */
	private static final String NEW_IMAGE = "artist_new.png";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UpdateServer server;

	@Before
	public void startServer() throws IOException {
		// The failed-download key checked below is an image URL on this port, so the app must
		// request its files from this server.
		server = new UpdateServer(folder.getRoot(), 8765);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void landingCheckDownloadsANewerRackAndItsNewImage() throws IOException {
		serveNewerRack(true);
		Robolectric.setupActivity(LandingActivity.class);
		// Waits until the catalog version is 2 and the new image is stored; waiting on just one of
		// them could pass before the other finishes.
		idleUntil(() -> app().obtainAppCatalogVersion() == 2 && stored(NEW_IMAGE).isFile());
		assertEquals("Diego Nuevo", app().findArtistById(4).getName());
		// The map image from the first install must survive the update.
		assertTrue(stored("festival_map.png").isFile());
	}

	@Test
	public void landingCheckWithoutANewerRackDownloadsNothing() throws IOException {
		// Version 1 equals the installed catalog version, so the check must not go on to fetch the
		// rack.
		serve("version.xml", version(1));
		serve("rack.xml", bundledRack());
		Robolectric.setupActivity(LandingActivity.class);
		idleUntil(() -> server.getRequestedPaths().contains("/version.xml"));
		// After the version request is seen, the test idles a further 300 ms so that a rack
		// request started by mistake has time to appear before its absence is asserted.
		idleFor(300);
		assertFalse(server.getRequestedPaths().contains("/rack.xml"));
	}

	@Test
	public void newerVersionWhoseRackIsMissingShowsTheNotUpdatedToast() throws IOException {
		// No rack.xml is served, so the version check announces 2 but the rack fetch fails. The
		// app must keep version 1 and show the not-updated toast.
		serve("version.xml", version(2));
		Robolectric.setupActivity(LandingActivity.class);
		idleUntil(() -> app().getString(R.string.catalog_data_not_updated_message).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, app().obtainAppCatalogVersion());
	}

	@Test
	public void failedImageDownloadIsRetriedOnTheNextCheck() throws IOException {
		// The newer rack names the new image, but the folder lacks it, so the download fails and
		// PhotoManager records the URL as a key in photosToDownload.xml.
		serveNewerRack(false);
		Robolectric.setupActivity(LandingActivity.class);
		idleUntil(() -> !pendingDownloads().isEmpty());
		assertTrue(pendingDownloads().contains("http://localhost:8765/" + NEW_IMAGE));

		// The image now exists, so the second landing check retries the recorded URL; after it
		// succeeds, the pending set must be empty.
		Files.copy(stored("default-rack-image.png").toPath(), new File(folder.getRoot(), NEW_IMAGE).toPath());
		Robolectric.setupActivity(LandingActivity.class);
		idleUntil(() -> stored(NEW_IMAGE).isFile());
		assertTrue(pendingDownloads().isEmpty());
	}

	@Test
	public void pushMessageUpdatesTheRackAndNotifiesInTheDeviceLanguage() throws IOException {
		serveNewerRack(true);
		// A GCM message with one text per language as extras; English is expected because the
		// device language here is English.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("en", "New programme")
				.putExtra("es", "Programa nuevo");
		new GCMIntentService().onMessage(app(), message);
		// Takes the first started service that has an explicit component, which skips implicit
		// intents such as the GCM registration one.
		Intent update = shadowOf(app()).getAllStartedServices().stream()
				.filter(i -> i.getComponent() != null).findFirst().get();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());

		// The service is run by hand, because Robolectric only records startService calls.
		Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
		idleUntil(() -> app().obtainAppCatalogVersion() == 2);
		assertEquals("New programme", notifiedText());
		// Of the three flags, only AUTO_CANCEL may be set, so the notification clears when tapped
		// and is neither ongoing nor exempt from clearing.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification().flags
				& (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
	}

	@Test
	public void unreadableStoredRackKeepsTheStoredImages() throws IOException {
		// Stores content that does not parse as a rack; downloadChangedImages must then leave the
		// stored images in place.
		Files.write(stored("rack.xml").toPath(), "<g:BD".getBytes(StandardCharsets.UTF_8));
		UpdateUtils.downloadChangedImages(app(), app());
		assertTrue(stored("festival_map.png").isFile());
	}

	@Test
	public void pushTextFallsBackToTheRackDefaultLanguageThenToTheBuiltInText() {
		// An empty English text counts as missing, so the Spanish text of the rack's default
		// language is shown. With neither present, the built-in updated message is used.
		LanguageHelper.generateNotificationByBundle(app(), new Intent().putExtra("es", "Programa nuevo").putExtra("en", ""));
		assertEquals("Programa nuevo", notifiedText());
		LanguageHelper.generateNotificationByBundle(app(), new Intent().putExtra("fr", "Nouveau"));
		assertEquals(app().getString(R.string.catalog_data_updated_message), notifiedText());
	}

	@Test
	public void registrationReachesTheFestivalServer() {
		// The app asked for GCM registration at startup, so the first started service is that
		// registration intent.
		Intent registration = shadowOf(app()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		// Running GCMIntentService on the intent must end with the device marked as registered on
		// the server, and with the server holding the same id.
		idleUntil(() -> GCMRegistrar.isRegisteredOnServer(app()));
		assertEquals(GCMRegistrar.getRegistrationId(app()), server.getRegisteredIds().get(0));
	}

	private void serveNewerRack(boolean withImage) throws IOException {
		serve("version.xml", version(2));
		// Raises the header rackVersion from 1 to 2. Before the closing root tag, it adds an
		// imageUpdate ADD entry for the new image and artist 4, whose photo is that image.
		serve("rack.xml", bundledRack().replace("g:lisflistSchemaVersion=\"4\" g:rackVersion=\"1\"",
				"g:lisflistSchemaVersion=\"4\" g:rackVersion=\"2\"").replace("</g:BD>",
				"<g:rackVersion g:rackVersion=\"2\"><g:imageUpdate g:action=\"ADD\" g:image=\"" + NEW_IMAGE
						+ "\"/></g:rackVersion><g:Artist><g:Key>4</g:Key><g:Name>Diego Nuevo</g:Name><g:Photo>"
						+ NEW_IMAGE + "</g:Photo></g:Artist></g:BD>"));
		// Copies an image the app already stores, so the served file is a valid picture; without
		// it the image download fails.
		if (withImage) {
			Files.copy(stored("default-rack-image.png").toPath(), new File(folder.getRoot(), NEW_IMAGE).toPath());
		}
	}

	private void serve(String name, String content) throws IOException {
		Files.write(new File(folder.getRoot(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A version document holding just the rackVersion attribute that the check compares with the
	 * installed version.
	 */
	private static String version(int version) {
		return "<v:version xmlns:v=\"http://model.galredor.com/apprack\" v:rackVersion=\"" + version + "\"/>";
	}

	private static File stored(String name) {
		return new File(app().getFilesDir(), name);
	}

	/**
	 * The keys of this preferences file are the URLs of failed downloads, as PhotoManager records
	 * them.
	 */
	private static java.util.Set<String> pendingDownloads() {
		return app().getSharedPreferences("photosToDownload.xml", Context.MODE_PRIVATE).getAll().keySet();
	}

	private static Notification notification() {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	private static String notifiedText() {
		return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/**
	 * The condition turns true only once the time has passed, so for short spans this idles the
	 * main looper for that long without reaching idleUntil's ten-second failure.
	 */
	private static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		idleUntil(() -> System.currentTimeMillis() >= end);
	}
}
