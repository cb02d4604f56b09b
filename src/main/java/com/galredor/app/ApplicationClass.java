/*
 * Holds the festival catalogue in memory for the whole app: artists, locations, events, tags and
 * ad resources kept in maps keyed by int id, plus sorted lists built from them, while festival
 * settings such as versions, URLs, languages and the push sender id are read from the rack parser.
 * At start it opens the favourites and reminders preferences, copies bundled assets to private
 * storage on the first run, loads the rack data and then sets up push registration. Event queries
 * scan eventMap directly. Favourite and reminder marks persist across launches as preference keys
 * made from event ids.
 */
package com.galredor.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.AdvertisementResource;
import com.galredor.app.model.Artist;
import com.galredor.app.model.CalendarEntity;
import com.galredor.app.model.Event;
import com.galredor.app.model.GalredorOrderingPolicy;
import com.galredor.app.model.Link;
import com.galredor.app.model.Location;
import com.galredor.app.model.Tag;
import com.galredor.app.update.ServerUtilities;
import com.galredor.app.util.GalredorEventOrderPolicyComparator;
import com.galredor.app.util.GalredorOrderPolicyComparator;
import com.galredor.app.util.ResourceVerticalHelper;
import com.galredor.app.util.UpdateUtils;
import com.galredor.app.util.VerticalFestivalEnum;
import com.galredor.app.util.XMLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationClass extends Application {



	/**
	 * Set in loadRackData; every delegating getter below dereferences it, so calling any of them
	 * before the first load throws NullPointerException.
	 */
	private RackXMLParser rackXMLParser;

	private String festivalMapImage;

	/**
	 * The id-keyed maps are filled only through their setters, and loadRackData requires each of
	 * the five maps read there to be non-null by the time parsing returns.
	 */
	private HashMap<Integer, Artist> artistMap = null;
	private HashMap<Integer, Location> locationMap = null;
	private HashMap<Integer, Event> eventMap = null;
	private HashMap<String, CalendarEntity> daysMap = null;
	private HashMap<Integer, AdvertisementResource> adsResourceMap = null;
	private List<AdvertisementResource> adsResource;

	private List<AdvertisementPolicy> adsPolicy = null;
	private List<AdvertisementPolicy> adsDefaultPolicy = null;

	private List<Link> festivalLinks = null;
	private HashMap<Integer, Tag> tagMap = null;

	private ResourceVerticalHelper verticalHelper;

	private GalredorOrderingPolicy categoriesPolicy;
	private GalredorOrderingPolicy artistsPolicy;
	private GalredorOrderingPolicy locationsPolicy;
	private GalredorOrderingPolicy standsPolicy;
	private RackXMLParser.StandsEventsPrecedenceEnum standsEventsPrecedence;

	/**
	 * Sorted snapshots built in loadRackData; replacing a map through its setter leaves them
	 * unchanged until the next load.
	 */
	private List<Artist> artists;
	private List<Tag> tags;
	private List<Event> events;
	private List<Location> locations;

	private static final String SHARED_PREFERENCES_FAVORITES = "appFavoritesPreferences";
	private static final String SHARED_PREFERENCES_REMINDERS = "appRemindersPreferences";
	private static final String SHARED_PREFERENCES_SETTINGS = "appSettingsPreferences";
	private static final String FIRST_TIME = "firstTime";
	private SharedPreferences preferencesFavourites;
	private SharedPreferences preferencesReminders;

	/**
	 * The preference handles must exist before initApp, since the favourite and reminder methods
	 * read them without null checks.
	 */
	public void onCreate() {
		super.onCreate();
		preferencesFavourites = getSharedPreferences(SHARED_PREFERENCES_FAVORITES, Context.MODE_PRIVATE);
		preferencesReminders = getSharedPreferences(SHARED_PREFERENCES_REMINDERS, Context.MODE_PRIVATE);
		initApp();
	}

	/**
	 * Order matters here: assets are copied first, the rack is parsed next, and push setup comes
	 * last because getPushSenderId needs the parser that loadRackData creates.
	 */
	public void initApp() {

		SharedPreferences preferencesSettings = getSharedPreferences(SHARED_PREFERENCES_SETTINGS, Context.MODE_PRIVATE);
		// A missing flag reads as false, so assets are copied on the first run and again if the
		// settings preferences are ever cleared.
		if (!preferencesSettings.getBoolean(FIRST_TIME, false)) {
			//first time, load the assets
			copyAssetsToInternalStorage();
			SharedPreferences.Editor editor = preferencesSettings.edit();
			editor.putBoolean(FIRST_TIME, true);
			editor.commit();
		}
		loadRackData();

		//Gestionar las notificaciones push
		if (getPushSenderId() !=  null) {
			try {
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				final String regId = GCMRegistrar.getRegistrationId(this);
				// An empty registration id means the device is not yet registered with GCM, so a
				// new registration is started; otherwise the id is sent to the app server only if
				// that step has not yet succeeded.
				if (regId.equals("")) {
					GCMRegistrar.register(this, getPushSenderId());
				} else {
					if (!GCMRegistrar.isRegisteredOnServer(this)) {
						final Context ac = this;
						mRegisterTask = new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								// Runs off the main thread; if the server rejects the id, the
								// device is unregistered from GCM so that a later launch starts
								// again from an empty id.
								boolean registered = ServerUtilities.register(ac, regId);
								if (!registered) {
									GCMRegistrar.unregister(ac);
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								mRegisterTask = null;
							}
						};
						mRegisterTask.execute(null, null, null);

					}
				}
			} catch (UnsupportedOperationException e) {
				Log.e(getClass().getSimpleName(), e.getMessage(), e);
			}
		} else {
			Log.e(getClass().getCanonicalName(), "Rack SenderId is null, push notifications are disabled");
		}
	}

	/**
	 * Holds the in-flight server registration task and is reset to null once it finishes.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	public void loadRackData() {
		XMLUtils.init(this);
		rackXMLParser = RackXMLParser.getInstance(this);
		rackXMLParser.parseRackXml();

		// Each list is copied from its map and sorted by the policy that parsing stored: artists,
		// tags and locations use the plain comparator, and events use stands ordering together
		// with the stands/events precedence; ad resources keep map order.
		artists = new ArrayList<Artist>(artistMap.values());
		Collections.sort(artists, new GalredorOrderPolicyComparator(artistsPolicy));
		events = new ArrayList<Event>(eventMap.values());
		Collections.sort(events, new GalredorEventOrderPolicyComparator(standsPolicy,standsEventsPrecedence));
		tags = new ArrayList<Tag>(tagMap.values());
		Collections.sort(tags, new GalredorOrderPolicyComparator(categoriesPolicy));
		locations = new ArrayList<Location>(locationMap.values());
		Collections.sort(locations, new GalredorOrderPolicyComparator(locationsPolicy));
		adsResource = new ArrayList<AdvertisementResource>(adsResourceMap.values());
	}

	/**
	 * Data is reloaded only after parsing has happened once and the new locale language differs
	 * from the parser's device language, compared ignoring case. For example, a language of "es"
	 * followed by a new locale "EN" triggers a reload, while "en" followed by "EN" does not.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (rackXMLParser != null) {
			if (!newConfig.locale.getLanguage().equalsIgnoreCase(getLanguageDevice())) {
				loadRackData();
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Each top-level asset is copied to a private file of the same name. Entries that cannot be
	 * opened, such as directories, are logged and skipped, and so are nested paths that a host
	 * lists, which no private file name can hold. If listing fails, nothing is copied.
	 */
	private void copyAssetsToInternalStorage() {
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list("");
		} catch (IOException e) {
			Log.e("tag", "Failed listing assets", e);
		}

		if (files != null) {
			for (String filename : files) {
				Log.d("ASSETS", filename);
				InputStream in;
				OutputStream out;
				try {
					in = assetManager.open(filename);
					out = openFileOutput(filename, Context.MODE_PRIVATE);
					UpdateUtils.copyFile(in, out);
					in.close();
					out.flush();
					out.close();
				} catch (IOException | IllegalArgumentException e) {
					Log.i("tag", "Failed to copy asset file: " + filename + ", could be a directory?");
				}
			}
		}
	}

	/**
	 * Logs the rack version and then returns it.
	 */
	public int obtainAppCatalogVersion() {
		Log.d("update", "App version is: " + rackXMLParser.getRackVersion());
		return rackXMLParser.getRackVersion();
	}

	public boolean isDynamicRack(){
		return rackXMLParser.isDynamicRack();
	}

	public String getFestivalAlias() {
		return rackXMLParser.getFestivalAlias();
	}

	public String getBaseURL() {
		return rackXMLParser.getBaseURL();
	}

	/**
	 *
	 * Devuelve la lista de conciertos para un artista
	 *
	 *
	 */
	public List<Event> getEventsForArtist(Artist artist) {

		List<Event> events = new ArrayList<Event>();
		// Results follow HashMap iteration order, not the sorted events list. Matching uses
		// contains on each event's artists, so it depends on Artist equality.
		for (Event currentEvent : eventMap.values()) {

			if (currentEvent.getArtists().contains(artist)) {
				events.add(currentEvent);
			}
		}
		return events;

	}

	/**
	 *
	 * Devuelve la lista de conciertos en una localizacion
	 *
	 *
	 */
	public List<Event> getEventsOnLocation(Location location) {

		List<Event> events = new ArrayList<Event>();
		for (Event currentEvent : eventMap.values()) {
			for (Location currentLocation : currentEvent.getLocations()) {
				if (currentLocation.equals(location)) {
					events.add(currentEvent);
					// The break keeps an event from being added twice when the same location
					// appears more than once in its list.
					break;
				}
			}
		}
		return events;
	}

	/**
	 *
	 * Devuelve la lista de conciertos para un dia
	 *
	 *
	 */
	public List<Event> getEventsByDay(Calendar dateDay) {

		List<Event> events = new ArrayList<Event>();
		// Only events of type EVENT are included. A match needs equal day of month, month and
		// year, with the event date read in the default time zone and the caller's Calendar read
		// in whatever zone it carries.
		for (Event currEvent : eventMap.values()) {
			if (currEvent.getType() == Event.EventTypes.EVENT) {
				Calendar calCurrent = Calendar.getInstance();
				calCurrent.setTime(currEvent.getEventDate());
				if ((dateDay.get(Calendar.DATE)==calCurrent.get(Calendar.DATE))
						&& (dateDay.get(Calendar.MONTH)==calCurrent.get(Calendar.MONTH))
						&& (dateDay.get(Calendar.YEAR)==calCurrent.get(Calendar.YEAR)))  {

					events.add(currEvent);

				}
			}

		}

		return events;
	}

	// grabar como favorito  por ID
	private void saveFavorite(int id) {
		SharedPreferences.Editor editor = preferencesFavourites.edit();
		// The stored boolean is never read back; the presence of the key alone marks the
		// favourite.
		editor.putBoolean(String.valueOf(id), true);
		editor.commit();
	}

	// eliminar como favorito por ID
	private void removeFromFavorite(int id) {
		SharedPreferences.Editor editor = preferencesFavourites.edit();
		editor.remove(String.valueOf(id));
		editor.commit();
	}

	// si existe el favorito
	public boolean isEventIdMarkedAsFavorite(int id) {
		return preferencesFavourites.contains(String.valueOf(id));
	}

	// añade o elimina un favorito
	public boolean toogleEventFavoriteStatus(int id) {
		boolean result = false;
		if (isEventIdMarkedAsFavorite(id)) {
			removeFromFavorite(id);
			result = false;
		} else {
			saveFavorite(id);
			result = true;
		}
		return result;
	}

	// sacar todos los objetos de la coleccion  de preferencias para poder retornar los favoritos en una List
	public List<Event> getFavoriteEvents() {
		List<Event> events = new ArrayList<Event>();
		//Obtener las id exactas de favoritos y sacarlas del map
		Map<String, ?> preferencesMap = preferencesFavourites.getAll();
		for (String id : preferencesMap.keySet()) {
			// Keys are parsed back to ints; an id whose event is missing from the current eventMap
			// adds null to the result.
			events.add(eventMap.get(Integer.parseInt(id)));
		}
		return events;
	}

	// grabar como recordatorio  por ID
	private void saveReminder(int id) {
		SharedPreferences.Editor editor = preferencesReminders.edit();
		editor.putBoolean(String.valueOf(id), true);
		editor.commit();
	}

	// eliminar como recordatorio por ID
	public void removeFromReminders(int id) {
		SharedPreferences.Editor editor = preferencesReminders.edit();
		editor.remove(String.valueOf(id));
		editor.commit();
	}

	// si existe el recordatorio
	public boolean isEventWithRemimder(int id) {
		return preferencesReminders.contains(String.valueOf(id));
	}

	// tooglear si recordatorio
	public boolean toogleEventReminderStatus(int id) {
		boolean result = false;
		if (isEventWithRemimder(id)) {
			removeFromReminders(id);
			result = false;
		} else {
			saveReminder(id);
			result = true;
		}
		return result;
	}

	// en directo ahora o en unas horas
	public List<Event> getLiveEvents() {
		List<Event> events = new ArrayList<Event>();
		//obtenemos la fecha de ahora
		Date nowDate = new Date(System.currentTimeMillis());
		//para todos los eventos, comprobamos si ahora estan live 
		for (Event currEvent : eventMap.values()) {
			//solo los eventos de tipo EVENT
			if (currEvent.getType() == Event.EventTypes.EVENT) { 
					// Duration is in minutes, converted to milliseconds. For example, a start of
					// 20:00 with duration 90 ends at 21:30, so the event is live at 21:00.
					Date eventEndDate = new Date(currEvent.getDate().getTime() + (currEvent.getDuration()*1000L*60));
					//Si empieza ahora pero no ha terminado se muestra
					if(currEvent.getDate().before(nowDate) && eventEndDate.after(nowDate)) { 
						events.add(currEvent); 
					} 
					//Si no ha empezado pero sera en 4 horas se muestra
					else { 
						// The window is 4 h = 14,400,000 ms. At 18:00, a start of 21:59 is
						// included, while a start of exactly 22:00 is not, because before() is
						// strict.
						Date nowDatePlus4Hours = new Date(System.currentTimeMillis() + 4*60L*60L*1000L); 
						if(currEvent.getDate().before(nowDatePlus4Hours) && currEvent.getDate().after(nowDate)) {
							events.add(currEvent); 
						}
					} 
				}
			}
		return events;
	}

	/**
	 * The find methods are plain map lookups that return null for an unknown id.
	 */
	public Location findLocationById(int locationID) {
		return this.locationMap.get(locationID);
	}
	public Artist findArtistById(int artistId) {
		return this.artistMap.get(artistId);
	}
	public Event findEventById(int eventId) {
		return this.eventMap.get(eventId);
	}
	public Tag findTagById(int tagId) {
		return this.tagMap.get(tagId);
	}
	public AdvertisementResource findResourceById(int adResourceId) {
		return this.adsResourceMap.get(adResourceId);
	}

	/**
	 * Map setters supply the data that loadRackData turns into sorted lists.
	 */
	public void setArtistMap(HashMap<Integer, Artist> artistMap) {
		this.artistMap = artistMap;
	}
	public void setLocationMap(HashMap<Integer, Location> locationMap) {
		this.locationMap = locationMap;
	}
	public void setEventMap(HashMap<Integer, Event> eventMap) {
		this.eventMap = eventMap;
	}
	public HashMap<String, CalendarEntity> getDaysMap() {
		return daysMap;
	}
	public void setDaysMap(HashMap<String, CalendarEntity> daysMap) {
		this.daysMap = daysMap;
	}

	public List<Link> getFestivalLinks() {
		return festivalLinks;
	}
	public void setFestivalLinks(List<Link> festivalLinks) {
		this.festivalLinks = festivalLinks;
	}

	public void setTagMap(HashMap<Integer, Tag> tagMap) {
		this.tagMap = tagMap;
	}

	public long getFestivalId() {
		return rackXMLParser.getFestivalId();
	}

	public String getMoreInfoURL() {
		return rackXMLParser.getMoreInfoURL();
	}

	public ResourceVerticalHelper getVerticalHelper() {
		return verticalHelper;
	}

	public String getPushSenderId() {
		return rackXMLParser.getPushSenderId();
	}
	
	public String getPushEndpoint() {
		return rackXMLParser.getPushEndpoint();
	}	

	public String getDefaultLanguage() {
		return rackXMLParser.getDefaultLanguage();
	}

	public String getLanguage() {
		return rackXMLParser.getLanguage();
	}

	public String getLanguageDevice() {
		return rackXMLParser.getLanguageDevice();
	}

	public int getSchemaVersion() {
		return rackXMLParser.getSchemaVersion();
	}

	public VerticalFestivalEnum getVertical() {
		return rackXMLParser.getVertical();
	}

	public boolean isHasSchedule() {
		return rackXMLParser.isHasSchedule();
	}

	public void setVerticalHelper(ResourceVerticalHelper verticalHelper) {
		this.verticalHelper = verticalHelper;
	}

	public GalredorOrderingPolicy getCategoriesPolicy() {
		return categoriesPolicy;
	}

	public void setCategoriesPolicy(GalredorOrderingPolicy categoriesPolicy) {
		this.categoriesPolicy = categoriesPolicy;
	}

	public GalredorOrderingPolicy getArtistsPolicy() {
		return artistsPolicy;
	}

	public void setArtistsPolicy(GalredorOrderingPolicy artistsPolicy) {
		this.artistsPolicy = artistsPolicy;
	}

	public GalredorOrderingPolicy getLocationsPolicy() {
		return locationsPolicy;
	}

	public void setLocationsPolicy(GalredorOrderingPolicy locationsPolicy) {
		this.locationsPolicy = locationsPolicy;
	}

	 public GalredorOrderingPolicy getStandsPolicy() {
	 	return standsPolicy;
	 }

	public void setStandsPolicy(GalredorOrderingPolicy standsPolicy) {
	 	this.standsPolicy = standsPolicy;
	 }

	public RackXMLParser.StandsEventsPrecedenceEnum getStandsEventsPrecedence() {
		return standsEventsPrecedence;
	}

	public void setStandsEventsPrecedence(RackXMLParser.StandsEventsPrecedenceEnum standsEventsPrecedence) {
		this.standsEventsPrecedence = standsEventsPrecedence;
	}

	public List<Artist> getArtists() {
		return artists;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public List<Event> getEvents() {
		return events;
	}

	public List<Location> getLocations() {
		return locations;
	}

	public void setFestivalMapImage(String festivalMapImage) {
		this.festivalMapImage = festivalMapImage;
	}

	public String getFestivalMapImage() {
		return festivalMapImage;
	}

	public HashMap<Integer, AdvertisementResource> getAdsResourceMap() {
		return adsResourceMap;
	}

	public void setAdsResourceMap(HashMap<Integer, AdvertisementResource> adsResourceMap) {
		this.adsResourceMap = adsResourceMap;
	}

	public List<AdvertisementResource> getAdsResource() {
		return adsResource;
	}

	/**
	 * Any list set here is replaced by the copy built from adsResourceMap on the next
	 * loadRackData.
	 */
	public void setAdsResource(List<AdvertisementResource> adsResource) {
		this.adsResource = adsResource;
	}

	public List<AdvertisementPolicy> getAdsPolicy() {
		return adsPolicy;
	}

	public List<AdvertisementPolicy> getAdsDefaultPolicy() {
		return adsDefaultPolicy;
	}

	public void setAdsDefaultPolicy(List<AdvertisementPolicy> adsDefaultPolicy) {
		this.adsDefaultPolicy = adsDefaultPolicy;
	}

	public void setAdsPolicy(List<AdvertisementPolicy> adsPolicy) {
		this.adsPolicy = adsPolicy;
	}

}
