/*
 * Reads the festival rack file from the app's private storage, parses it as a namespace-aware DOM,
 * and turns it into model maps that are handed to the application object. parseRackXml drives one
 * pass. It resets every collection, then reads the root attributes first, because the schema
 * version decides which sections are parsed. Artists and locations are filled before stands and
 * events, so their key references can be looked up in the maps. Tags and advertisement resources
 * likewise exist before events and policies refer to them. publishResults then hands the maps and
 * sorting policies to the app, while root attributes and the chosen language stay in fields
 * exposed through getters.
 */
package com.galredor.app;

import android.graphics.Color;
import android.util.Log;

import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.AdvertisementResource;
import com.galredor.app.model.Artist;
import com.galredor.app.model.CalendarEntity;
import com.galredor.app.model.Event;
import com.galredor.app.model.GalredorOrderingPolicy;
import com.galredor.app.model.Link;
import com.galredor.app.model.Location;
import com.galredor.app.model.Schedule;
import com.galredor.app.model.Tag;
import com.galredor.app.util.LanguageHelper;
import com.galredor.app.util.ResourceVerticalHelper;
import com.galredor.app.util.VerticalFestivalEnum;
import com.galredor.app.util.XMLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Kept as one shared instance. Each parseRackXml call rebuilds the collections, but fields such as
 * the sorting policies, start and end dates and festivalMapImage are only overwritten when the
 * file supplies them, so they can keep values from an earlier parse.
 */
public class RackXMLParser {

	/**
	 * This enum allows to know if the Standsand events will be show after one
	 * and the other.
	 */
	public enum StandsEventsPrecedenceEnum {
		/**
		 * Chosen in parseOrderingPolicy by Enum.valueOf on the element text, so the text must
		 * match a constant name exactly, case included; anything else throws
		 * IllegalArgumentException.
		 */
		STANDS_FIRST, EVENTS_FIRST
	}

	/**
	 * Created lazily by getInstance; the ApplicationClass passed on the first call is the one kept
	 * for all later parses.
	 */
	private static RackXMLParser instance;
	private VerticalFestivalEnum vertical;
	/**
	 * Language chosen for the festival: the device language when the rack lists it, otherwise
	 * defaultLanguage. Only parsei18n writes it, so with a schema below 3 it keeps its earlier
	 * value, which is null on a first run.
	 */
	private String language;
	/**
	 * Language reported by LanguageHelper at the start of each parse; parsei18n compares the
	 * festival's languages against it.
	 */
	private String languageDevice;
	/**
	 * Written only by calculateDays, which sets it to false.
	 */
	private boolean hasSchedule;
	private boolean dynamicRack;
	private String festivalAlias;
	/**
	 * Root attribute that gates parsing: 3 or more enables i18n, festival info, tags, stands and
	 * ads; below 4 the default language is read from the root instead of the i18n element.
	 */
	private int schemaVersion;
	private int rackVersion;
	private String defaultLanguage;
	private String baseURL;
	private long festivalId;
	private String moreInfoURL;
	private String pushSenderId;
	private String pushEndpoint;
	/**
	 * Festival bounds parsed as yyyy-MM-dd. If one fails to parse, that one and any not yet parsed
	 * keep their previous values.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Entity maps keyed by the integer key element of each item, rebuilt at the start of every
	 * parse; a repeated key keeps only the last item parsed with it.
	 */
	private HashMap<Integer, Artist> artistMap;
	private HashMap<Integer, Location> locationMap;
	/**
	 * Holds both stands and events. Because parseEvents runs after parseStands, an event whose key
	 * equals a stand's key replaces that stand.
	 */
	private HashMap<Integer, Event> eventMap;
	private HashMap<Integer, Tag> tagMap;
	/**
	 * One CalendarEntity per distinct calendar day, keyed by the day formatted as dd-MM-yyyy and
	 * filled from event dates in parseEvents.
	 */
	private HashMap<String, CalendarEntity> daysMap;
	private List<Link> festivalLinks;
	private GalredorOrderingPolicy artistsPolicy;
	private GalredorOrderingPolicy categoriesPolicy;
	private GalredorOrderingPolicy locationsPolicy;
	private GalredorOrderingPolicy standsPolicy;
	private StandsEventsPrecedenceEnum standsEventsPrecedence;
	private String festivalMapImage;
	/**
	 * Every policy in document order; adsDefaultPolicy below holds the subset whose scopes are
	 * null or empty, as the same objects.
	 */
	private List<AdvertisementPolicy> adsPolicy;
	private List<AdvertisementPolicy> adsDefaultPolicy;
	private HashMap<Integer, AdvertisementResource> adsResourceMap;
	/**
	 * Name of the rack file opened with openFileInput from the app's private files.
	 */
	public static final String XML_FILE_NAME = "rack.xml";

	/**
	 * Supplies the rack file stream and receives all parsed collections in publishResults.
	 */
	private ApplicationClass app;

	/**
	 * Private constructor to the class because is an singleton pattern class.
	 * 
	 * @param app
	 */
	private RackXMLParser(ApplicationClass app) {
		this.app = app;
	}

	public static RackXMLParser getInstance(ApplicationClass app) {
		// The argument is only used when no instance exists yet; later calls return the existing
		// parser and ignore it.
		if (instance == null) {
			instance = new RackXMLParser(app);
		}
		return instance;
	}

	/**
	 * This method is used to read the rack xml from the internal storage, parse
	 * it and complete the information of the festival model.
	 */
	public void parseRackXml() {

		// get the device's language
		languageDevice = LanguageHelper.getLang();

		// maps are created
		artistMap = new HashMap<Integer, Artist>();
		// Every collection is replaced by a new object rather than cleared, so the maps a previous
		// publishResults handed to the app are not altered by this parse.
		locationMap = new HashMap<Integer, Location>();
		eventMap = new HashMap<Integer, Event>();
		daysMap = new HashMap<String, CalendarEntity>();
		festivalLinks = new ArrayList<Link>();
		tagMap = new HashMap<Integer, Tag>();
		adsResourceMap = new HashMap<Integer, AdvertisementResource>();
		adsPolicy = new ArrayList<AdvertisementPolicy>();
		adsDefaultPolicy = new ArrayList<AdvertisementPolicy>();

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			// Needed because every lookup below goes through getElementsByTagNameNS or
			// getAttributeNS with the galredor namespace, and those match nothing on a parser that
			// is not namespace aware.
			factory.setNamespaceAware(true);

			// If the parser does not support this feature, the exception is ignored and parsing
			// continues without the setting.
			try {
				// Reject DTDs so that external entities are never resolved
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException ignored) {
			}

			DocumentBuilder builder = factory.newDocumentBuilder();

			// A missing file raises FileNotFoundException, an IOException that is caught below;
			// publishResults then publishes the empty collections created above.
			InputStream rackStream = app.openFileInput(XML_FILE_NAME);
			InputSource inputSource = new InputSource(rackStream);

			Document doc;
			// The finally block closes the stream whether parse succeeds or throws.
			try {
				doc = builder.parse(inputSource);
			} finally {
				rackStream.close();
			}

			// Merges adjacent text nodes so each text value is read as a single node.
			doc.normalize();

			// Must run first: the schemaVersion read here decides which of the following sections
			// are parsed, and for a schema below 4 this step also sets the defaultLanguage that
			// parsei18n falls back to.
			parseBDElement(doc);

			if (schemaVersion >= 3) {
				parsei18n(doc);
			}

			// Sorting policies are read for every schema version.
			parseOrderingPolicy(doc);

			// Artists and locations come before stands and events because those resolve their
			// artist and location references through artistMap and locationMap.
			parseArtists(doc);

			parseLocations(doc);

			// Sections for schema 3 and above. Tags precede stands so stands can attach themselves
			// to their tags, and advertisement resources precede policies, which look resources up
			// by key.
			if (schemaVersion >= 3) {
				parseFestivalInfoSection(doc);

				parseTags(doc);

				parseStands(doc);

				parseAdvertisementResource(doc);
				parseAdvertisementPolicies(doc);
			}

			// Events come last, once the tags and referenced entities exist. For a schema below 3
			// tagMap stays empty, so events there must carry no tag references.
			parseEvents(doc);

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// Also runs after a caught failure, publishing whatever was filled before it.
		publishResults();

	}

	/*
	 * Once that all the rack.xml has been parsed then all the information must
	 * be stored on the application
	 */
	private void publishResults() {

		// Remove any tags with no events
		Iterator<Tag> iterator = tagMap.values().iterator();
		// Drops tags that no stand or event referenced before publishing. The iterator's own
		// remove is used because removing through the map while iterating would throw
		// ConcurrentModificationException.
		while (iterator.hasNext()) {
			Tag currentTag = iterator.next();
			if (currentTag.getEvents().size() == 0) {
				iterator.remove();
			}
		}

		app.setArtistMap(artistMap);
		app.setLocationMap(locationMap);
		app.setDaysMap(daysMap);
		app.setEventMap(eventMap);
		app.setFestivalLinks(festivalLinks);
		app.setTagMap(tagMap);

		app.setAdsResourceMap(adsResourceMap);
		app.setAdsPolicy(adsPolicy);
		app.setAdsDefaultPolicy(adsDefaultPolicy);

		// A new helper is built on every publish from the vertical read in parseBDElement; if the
		// file was missing on a first run, vertical is still null here.
		app.setVerticalHelper(new ResourceVerticalHelper(vertical, app));

		// Policies are published even when the rack had no sorting element, in which case they
		// carry earlier values or null.
		app.setArtistsPolicy(artistsPolicy);
		app.setLocationsPolicy(locationsPolicy);
		app.setStandsPolicy(standsPolicy);
		app.setCategoriesPolicy(categoriesPolicy);
		app.setStandsEventsPrecedence(standsEventsPrecedence);
		app.setFestivalMapImage(festivalMapImage);
	}

	/**
	 * This method read the information of the BD element and keeps it in the
	 * parser.
	 * 
	 * @param doc
	 */
	private void parseBDElement(Document doc) {

		// getAttributeNS gives an empty string for an absent attribute. A missing schema version,
		// rack version or festival id therefore makes parseInt or parseLong throw
		// NumberFormatException, while a missing dynamic flag simply reads as false.
		Element documentElement = doc.getDocumentElement();
		dynamicRack = Boolean.parseBoolean(documentElement.getAttributeNS(
				XMLUtils.GALREDOR_NAMESPACE, XMLUtils.DYNAMIC_RACK));

		festivalAlias = documentElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
				XMLUtils.BD_FESTIVAL_ALIAS);

		schemaVersion = Integer.parseInt(documentElement.getAttributeNS(
				XMLUtils.GALREDOR_NAMESPACE, XMLUtils.BD_SCHEMA_VERSION));

		rackVersion = Integer.parseInt(documentElement.getAttributeNS(
				XMLUtils.GALREDOR_NAMESPACE, XMLUtils.BD_RACK_VERSION));

		baseURL = documentElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
				XMLUtils.BD_UPDATE_URL);

		moreInfoURL = documentElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
				XMLUtils.BD_MORE_INFO_URL);

		festivalId = Long.parseLong(documentElement.getAttributeNS(
				XMLUtils.GALREDOR_NAMESPACE, XMLUtils.BD_FESTIVAL_ID));

		pushSenderId = documentElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
				XMLUtils.BD_PUSH_SENDER_ID);

		pushEndpoint = documentElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
				XMLUtils.BD_SERVER_PUSH_ENDPOINT);

		// From schema 4 on, the default language lives in the i18n element and parsei18n reads it
		// instead.
		if (schemaVersion < 4) {
			defaultLanguage = documentElement.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE,
					XMLUtils.LANGUAGE_DEFAULT);
		}

		// Start and end share one formatter. If the start date fails, the end date is not
		// attempted; if the end date fails, the start date is already stored. The ParseException
		// is swallowed.
		try {
			SimpleDateFormat dateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
			startDate = dateFormatDay.parse(documentElement.getAttributeNS(
					XMLUtils.GALREDOR_NAMESPACE, XMLUtils.BD_START_DATE));

			endDate = dateFormatDay.parse(documentElement.getAttributeNS(
					XMLUtils.GALREDOR_NAMESPACE, XMLUtils.BD_END_DATE));
		} catch (ParseException e) {
		}

		// The festival type is upper-cased before Enum.valueOf, so text abc is looked up as ABC.
		// An absent attribute gives an empty name and, like an unknown one, throws
		// IllegalArgumentException.
		vertical = VerticalFestivalEnum.valueOf(documentElement
				.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.BD_FESTIVAL_TYPE).toUpperCase());

	}

	/**
	 * This method read from the XML the info of all the artist and put the
	 * ArtistMap.
	 * 
	 * @param doc
	 */
	private void parseArtists(Document doc) {

		// getElementsByTagNameNS returns matching elements at any depth, so the parent check below
		// keeps only artists declared directly under the root and skips same-named elements nested
		// deeper.
		Element docElement = doc.getDocumentElement();

		NodeList artistNodes = doc.getDocumentElement()
				.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.ARTIST_XML_ELEMENT);

		for (int i = 0; i < artistNodes.getLength(); i++) {

			Artist currentArtist = new Artist();

			Element e = (Element) artistNodes.item(i);

			if (e.getParentNode().equals(docElement)) {

				// Integer.valueOf throws NumberFormatException on a missing or non-numeric key,
				// and that propagates out of parseRackXml.
				currentArtist
						.setKey(Integer.valueOf(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_KEY)));
				currentArtist.setName(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_NAME));
				currentArtist.setBiography(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_BIO));
				currentArtist
						.setDescription(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_DESCRIPTION));

				currentArtist.setFacebook(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_FACEBOOK));
				currentArtist.setGooglePlus(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_GOOGLEPLUS));
				currentArtist.setiTunes(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_ITUNES));
				currentArtist.setMyspace(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_MYSPACE));
				currentArtist.setPhoto(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_PHOTO));
				currentArtist.setSpotify(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_SPOTIFY));
				currentArtist.setTwitter(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_TWITTER));
				currentArtist.setWeb(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_WEB));
				currentArtist.setYouTube(XMLUtils.getValue(e, XMLUtils.ARTIST_XML_YOUTUBE));
				// Priority is optional: null or empty text leaves the artist's default, and
				// non-numeric text is logged while the artist is still stored.
				try {
					String priority = XMLUtils.getValue(e, XMLUtils.ARTIST_XML_PRIORITY);
					if (priority != null && priority.length() > 0) {
						currentArtist.setPriority(Integer.parseInt(priority));
					}
				} catch (NumberFormatException e1) {
					Log.e(RackXMLParser.class.getCanonicalName(),
							MessageFormat
									.format("Error parsing artist, the current artist {0}, has an invalid priority value.",
											currentArtist.getKey()));
				}

				// A repeated key replaces the artist stored earlier under it.
				artistMap.put(currentArtist.getKey(), currentArtist);
			}
		}

	}

	/**
	 * This method read from the XML the info of all the locations and put the
	 * LocationMap.
	 * 
	 * @param doc
	 */
	private void parseLocations(Document doc) {

		Element docElement = doc.getDocumentElement();

		NodeList locationNodes = doc.getDocumentElement()
				.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.LOCATION_XML_ELEMENT);

		for (int i = 0; i < locationNodes.getLength(); i++) {

			Location currentLocation = new Location();

			Element e = (Element) locationNodes.item(i);

			// As with artists, only locations that are direct children of the root are kept.
			if (e.getParentNode().equals(docElement)) {

				currentLocation.setKey(Integer.valueOf(XMLUtils.getValue(e,
						XMLUtils.LOCATION_XML_KEY)));
				currentLocation.setName(XMLUtils.getValue(e, XMLUtils.LOCATION_XML_NAME));
				currentLocation.setDirection(XMLUtils.getValue(e, XMLUtils.LOCATION_XML_DIRECTION));
				currentLocation.setDescription(XMLUtils
						.getValue(e, XMLUtils.LOCATION_XML_DESCRIPTION));

				// Coordinates are set only when both are present. A comma is turned into a point
				// so decimal-comma text parses, for example 41,5 becomes 41.5; other non-numeric
				// text throws NumberFormatException out of the parse.
				if (XMLUtils.getValue(e, XMLUtils.LOCATION_XML_LATITUDE) != null
						&& XMLUtils.getValue(e, XMLUtils.LOCATION_XML_LONGITUDE) != null) {

					currentLocation.setLatitude(Double.valueOf(XMLUtils
							.getValue(e, XMLUtils.LOCATION_XML_LATITUDE).replace(",", ".")));
					currentLocation.setLongitude(Double.valueOf(XMLUtils
							.getValue(e, XMLUtils.LOCATION_XML_LONGITUDE).replace(",", ".")));

				}

				// Color.argb packs the four components into one int, for example alpha 255, red
				// 255, green 0 and blue 0 give 0xFFFF0000. If any component is missing or not a
				// number, Integer.valueOf throws NumberFormatException, which is logged and leaves
				// the color unset.
				try {
					currentLocation.setColor(Color.argb(
							Integer.valueOf(XMLUtils.getValue(e, XMLUtils.LOCATION_XML_COLOR_ALPHA)),
							Integer.valueOf(XMLUtils.getValue(e, XMLUtils.LOCATION_XML_COLOR_RED)),
							Integer.valueOf(XMLUtils.getValue(e, XMLUtils.LOCATION_XML_COLOR_GREEN)),
							Integer.valueOf(XMLUtils.getValue(e, XMLUtils.LOCATION_XML_COLOR_BLUE))));

				} catch (NumberFormatException ex) {
					Log.e(RackXMLParser.class.getCanonicalName(),
							"Error obtaining color for location "
									+ currentLocation.getKey(), ex);
				}

				// A location without a links element still receives this empty list rather than no
				// list.
				List<Link> locationLinks = new ArrayList<Link>();
				Element locationLinksElement = XMLUtils.getSingleElement(e,
						"links");

				if (locationLinksElement != null) {

					// Obtain the list of all the link of the location
					NodeList nodeLink = locationLinksElement
							.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_LINK);

					for (int j = 0; j < nodeLink.getLength(); j++) {
						Element currentLinkElement = (Element) nodeLink
								.item(j);
						Link currentLink = new Link();

						// The type attribute must match a LinkTypes constant exactly. An absent
						// attribute reads as an empty string and, like an unknown name, throws
						// IllegalArgumentException, which nothing in this class catches.
						currentLink.setType(Link.LinkTypes.valueOf(currentLinkElement
								.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_TYPE)));
						currentLink.setLink(currentLinkElement.getAttributeNS(
								XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_LINK));

						currentLink.setDescription(XMLUtils.getValue(
								currentLinkElement, XMLUtils.URLS_DESCRIPTION));

						locationLinks.add(currentLink);
					}

				}

				currentLocation.setLinks(locationLinks);

				try {
					String priority = XMLUtils.getValue(e, XMLUtils.LOCATION_XML_PRIORITY);
					if (priority != null && priority.length() > 0) {
						currentLocation.setPriority(Integer.parseInt(priority));
					}
				} catch (NumberFormatException e1) {
					Log.e(RackXMLParser.class.getCanonicalName(),
							MessageFormat
									.format("Error parsing location, the current location {0}, has an invalid priority value.",
											currentLocation.getKey()));
				}

				currentLocation.setMapImage(XMLUtils.getValue(e,
						XMLUtils.LOCATION_XML_MAP_IMAGE));

				// Stored even when its color or priority failed to parse.
				locationMap.put(currentLocation.getKey(), currentLocation);
			}
		}

	}

	/**
	 * This method read from the XML the info of all the tags and put the
	 * TagMap.
	 * 
	 * @param doc
	 */
	private void parseTags(Document doc) {

		Element docElement = doc.getDocumentElement();

		NodeList tagsNodes = doc.getDocumentElement().getElementsByTagNameNS(
				XMLUtils.GALREDOR_NAMESPACE, XMLUtils.TAG_XML_ELEMENT);

		for (int i = 0; i < tagsNodes.getLength(); i++) {

			Tag currentTag = new Tag();

			Element e = (Element) tagsNodes.item(i);

			// Each Tag starts with no events; parseStands and parseEvents add themselves to it
			// later, and publishResults removes the tags still empty after that.
			if (e.getParentNode().equals(docElement)) {

				currentTag.setKey(Integer.valueOf(XMLUtils.getValue(e, XMLUtils.TAG_XML_KEY)));
				currentTag.setName(XMLUtils.getValue(e, XMLUtils.TAG_XML_NAME));

				try {
					String priority = XMLUtils.getValue(e, XMLUtils.TAG_XML_PRIORITY);
					if (priority != null && priority.length() > 0) {
						currentTag.setPriority(Integer.parseInt(priority));
					}
				} catch (NumberFormatException e1) {
					Log.e(RackXMLParser.class.getCanonicalName(),
							MessageFormat
									.format("Error parsing tag, the current tag {0}, has an invalid priority value.",
											currentTag.getKey()));
				}

				currentTag.setPhoto(XMLUtils.getValue(e, XMLUtils.TAG_XML_PHOTO));

				// A repeated tag key replaces the earlier tag, so references resolve to the last
				// one.
				tagMap.put(currentTag.getKey(), currentTag);
			}
		}
	}

	/**
	 * This method read from the XML the info of all the stands and put the
	 * EventMap.
	 * 
	 * @param doc
	 */
	private void parseStands(Document doc) {

		// Stands are built as Event objects typed STAND and stored in the same eventMap as events.
		Element docElement = doc.getDocumentElement();

		NodeList standsNodes = doc.getDocumentElement()
				.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.STAND_XML_ELEMENT);

		for (int i = 0; i < standsNodes.getLength(); i++) {

			Event currentStand = new Event();

			Element e = (Element) standsNodes.item(i);

			if (e.getParentNode().equals(docElement)) {

				currentStand.setKey(Integer.valueOf(XMLUtils.getValue(e, XMLUtils.EVENT_XML_KEY)));
				currentStand.setName(XMLUtils.getValue(e, XMLUtils.EVENT_XML_NAME));

				currentStand.setDescription(XMLUtils
						.getValue(e, XMLUtils.EVENT_XML_DESCRIPTION));
				currentStand.setPhoto(XMLUtils.getValue(e, XMLUtils.EVENT_XML_PHOTO));

				List<Artist> standArtists = new ArrayList<Artist>();

				// Get all the participant artist
				NodeList eventArtistsNodeList = e
						.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.EVENT_XML_ARTIST);

				// Each artist child anywhere inside the stand holds a key resolved through
				// artistMap, which parseArtists must already have filled.
				if (eventArtistsNodeList.getLength() > 0) {
					for (int j = 0; j < eventArtistsNodeList.getLength(); j++) {
						standArtists.add(artistMap
								.get(Integer
										.valueOf(XMLUtils
												.getElementValue(eventArtistsNodeList
														.item(j)))));
					}
				}
				currentStand.setArtists(standArtists);

				// As for locations, a stand without a links element still gets an empty list.
				List<Link> eventLinks = new ArrayList<Link>();
				Element eventLinksElement = XMLUtils.getSingleElement(e,
						XMLUtils.EVENT_XML_LINKS);

				if (eventLinksElement != null) {

					// Obtain the list of all the link of the event
					NodeList nodeLink = eventLinksElement
							.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_LINK);

					for (int j = 0; j < nodeLink.getLength(); j++) {

						Element currentLinkElement = (Element) nodeLink
								.item(j);
						Link currentLink = new Link();

						currentLink.setType(Link.LinkTypes.valueOf(currentLinkElement
								.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_TYPE)));
						currentLink.setLink(currentLinkElement.getAttributeNS(
								XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_LINK));

						currentLink.setDescription(XMLUtils.getValue(
								currentLinkElement, XMLUtils.URLS_DESCRIPTION));

						eventLinks.add(currentLink);
					}
				}

				currentStand.setLinks(eventLinks);

				// The type is what tells stands apart from events once both share eventMap.
				currentStand.setType(Event.EventTypes.STAND);

				List<Location> standLocations = new ArrayList<Location>();

				// Get all the participant locations
				NodeList eventLocationsNodeList = e
						.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.EVENT_XML_LOCATION);

				// Location keys are resolved through locationMap, filled by parseLocations before
				// this step.
				if (eventLocationsNodeList.getLength() > 0) {
					for (int j = 0; j < eventLocationsNodeList.getLength(); j++) {
						standLocations
								.add(locationMap
										.get(Integer
												.valueOf(XMLUtils
														.getElementValue(eventLocationsNodeList
																.item(j)))));
					}
				}

				currentStand.setLocations(standLocations);

				// Get all the participant Tags
				NodeList eventTagsNodeList = e
						.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.EVENT_XML_TAG);

				// Each tag reference links both ways: the stand is added to the tag's events and
				// the tag to the stand's categories. The key must already be in tagMap, which
				// parseTags filled just before.
				if (eventTagsNodeList != null && eventTagsNodeList.getLength() > 0) {

					for (int j = 0; j < eventTagsNodeList.getLength(); j++) {

						Integer tagKey = Integer.valueOf(XMLUtils
								.getElementValue(eventTagsNodeList.item(j)));

						if (tagKey != null) {

							tagMap.get(tagKey).getEvents().add(currentStand);
							currentStand.getCategories()
									.add(tagMap.get(tagKey));

						}
					}
				}

				// Priority follows the same optional rule as artists: empty keeps the default, bad
				// text is logged.
				try {
					String priority = XMLUtils.getValue(e, XMLUtils.EVENT_XML_PRIORITY);
					if (priority != null && priority.length() > 0) {
						currentStand.setPriority(Integer.parseInt(priority));
					}
				} catch (NumberFormatException e1) {
					Log.e(RackXMLParser.class.getCanonicalName(),
							MessageFormat
									.format("Error parsing stand, the current stand {0}, has an invalid priority value.",
											currentStand.getKey()));
				}

				eventMap.put(currentStand.getKey(), currentStand);
			}
		}

	}

	/**
	 * This method read from the XML the info of all the Events and put the
	 * EventMap. In addition, inside this method are calculated the days of the
	 * festival.
	 * 
	 * @param doc
	 */
	private void parseEvents(Document doc) {

		// Events are parsed like stands, with their dates and duration added; unlike stands, no
		// priority is read.
		Element docElement = doc.getDocumentElement();

		NodeList eventNodes = doc.getDocumentElement()
				.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.EVENT_XML_ELEMENT);

		for (int i = 0; i < eventNodes.getLength(); i++) {

			Event currentEvent = new Event();

			Element e = (Element) eventNodes.item(i);

			if (e.getParentNode().equals(docElement)) {

				currentEvent.setKey(Integer.valueOf(XMLUtils.getValue(e, XMLUtils.EVENT_XML_KEY)));
				currentEvent.setName(XMLUtils.getValue(e, XMLUtils.EVENT_XML_NAME));
				currentEvent
						.setDescription(XMLUtils.getValue(e, XMLUtils.EVENT_XML_DESCRIPTION));
				currentEvent.setPhoto(XMLUtils.getValue(e, XMLUtils.EVENT_XML_PHOTO));

				List<Artist> eventArtists = new ArrayList<Artist>();

				// Get all the participant artist
				NodeList eventArtistsNodeList = e
						.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.EVENT_XML_ARTIST);

				if (eventArtistsNodeList.getLength() > 0) {
					for (int j = 0; j < eventArtistsNodeList.getLength(); j++) {
						eventArtists.add(artistMap
								.get(Integer
										.valueOf(XMLUtils
												.getElementValue(eventArtistsNodeList
														.item(j)))));
					}
				}
				currentEvent.setArtists(eventArtists);

				List<Link> eventLinks = new ArrayList<Link>();
				Element eventLinksElement = XMLUtils.getSingleElement(e,
						XMLUtils.EVENT_XML_LINKS);

				if (eventLinksElement != null) {

					// Obtain the list of all the link of the event
					NodeList nodeLink = eventLinksElement
							.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_LINK);

					for (int j = 0; j < nodeLink.getLength(); j++) {

						Element currentLinkElement = (Element) nodeLink
								.item(j);
						Link currentLink = new Link();

						currentLink.setType(Link.LinkTypes.valueOf(currentLinkElement
								.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_TYPE)));
						currentLink.setLink(currentLinkElement.getAttributeNS(
								XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_LINK));

						currentLink.setDescription(XMLUtils.getValue(
								currentLinkElement, XMLUtils.URLS_DESCRIPTION));

						eventLinks.add(currentLink);
					}
				}

				currentEvent.setLinks(eventLinks);

				currentEvent.setType(Event.EventTypes.EVENT);

				List<Location> eventLocations = new ArrayList<Location>();

				// Get all the participant locations
				NodeList eventLocationsNodeList = e
						.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.EVENT_XML_LOCATION);

				if (eventLocationsNodeList.getLength() > 0) {
					for (int j = 0; j < eventLocationsNodeList.getLength(); j++) {
						eventLocations.add(locationMap.get(Integer
								.valueOf(XMLUtils
										.getElementValue(eventLocationsNodeList
												.item(j)))));
					}
				}

				currentEvent.setLocations(eventLocations);

				// eventDate must match yyyy-MM-dd'T'HH:mm:ss.SSS, milliseconds included. Text in
				// another shape throws ParseException, which is swallowed, leaving the event
				// without an event date and adding no day.
				if (XMLUtils.getValue(e, XMLUtils.EVENT_XML_EVENT_DATE) != null) {

					String date = XMLUtils.getValue(e, XMLUtils.EVENT_XML_EVENT_DATE);

					try {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss.SSS");

						Date dateDate = dateFormat.parse(date);

						currentEvent.setEventDate(dateDate);

						// The day key drops the time, so events at 09:00 and 21:30 on the same
						// calendar day share one dd-MM-yyyy key, and only the first of them
						// creates the CalendarEntity.
						SimpleDateFormat dateFormatDay = new SimpleDateFormat(
								"dd-MM-yyyy");
						String key = dateFormatDay.format(dateDate);

						if (!daysMap.containsKey(key)) {
							final Calendar cal = Calendar.getInstance();
							cal.setTime(dateDate);
							daysMap.put(key, new CalendarEntity(cal));
						}

					} catch (ParseException ex) {
					}

				}

				// The date element uses the same pattern but only sets date; it does not feed
				// daysMap.
				if (XMLUtils.getValue(e, XMLUtils.EVENT_XML_DATE) != null) {

					String date = XMLUtils.getValue(e, XMLUtils.EVENT_XML_DATE);

					try {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss.SSS");

						Date dateDate = dateFormat.parse(date);

						currentEvent.setDate(dateDate);

					} catch (ParseException ex) {
					}

				}

				// Non-numeric duration text throws NumberFormatException out of the parse.
				if (XMLUtils.getValue(e, XMLUtils.EVENT_XML_DURATION) != null) {

					currentEvent.setDuration(Long.valueOf(XMLUtils.getValue(e,
							XMLUtils.EVENT_XML_DURATION)));
				}

				// Get all the participant Tags
				NodeList eventTagsNodeList = e
						.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.EVENT_XML_TAG);

				// Same two-way tag linking as stands, so a tag referenced only by events still
				// survives the pruning in publishResults.
				if (eventTagsNodeList != null && eventTagsNodeList.getLength() > 0) {

					for (int j = 0; j < eventTagsNodeList.getLength(); j++) {

						Integer tagKey = Integer.valueOf(XMLUtils
								.getElementValue(eventTagsNodeList.item(j)));

						if (tagKey != null) {

							tagMap.get(tagKey).getEvents().add(currentEvent);
							currentEvent.getCategories()
									.add(tagMap.get(tagKey));

						}
					}
				}
				// An event with a stand's key replaces that stand in eventMap.
				eventMap.put(currentEvent.getKey(), currentEvent);
			}
		}

	}

	/**
	 * This method parser the i18n section from the rack.xml, and find the
	 * default language of the festival, the device language and the festival
	 * languages. From this information, the method select the right language of
	 * the festival in function of the festival languages and the device one.
	 * 
	 * @param doc
	 *            Parsed rack
	 */
	private void parsei18n(Document doc) {

		Element docElement = doc.getDocumentElement();
		// Searches the whole document for i18n elements and keeps only those directly under the
		// root.
		NodeList languageNodes = doc.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE,
				XMLUtils.LANGUAGE_I18N);

		// Reset so that a language chosen in an earlier parse cannot carry over.
		language = null;

		for (int i = 0; i < languageNodes.getLength(); i++) {

			Element e = (Element) languageNodes.item(i);

			if (e.getParentNode().equals(docElement)) {

				// Schema 3 keeps the default read from the root by parseBDElement; later schemas
				// read it from this element.
				if (schemaVersion > 3) {
					defaultLanguage = XMLUtils.getValue(e, XMLUtils.LANGUAGE_DEFAULT);
				}

				// Every child node is compared by its text content ignoring case, whitespace text
				// nodes included. The first match sets language to the device's own spelling and
				// stops the inner loop; for a device language es and children en and es, language
				// becomes es.
				for (int j = 0; j < e.getChildNodes().getLength(); j++) {

					String currentLanguage = e.getChildNodes().item(j)
							.getTextContent();

					if (currentLanguage.equalsIgnoreCase(languageDevice)) {
						language = languageDevice;
						break;
					}

				}
			}

		}

		// With no match, or an empty match, the festival default is used; a device language fr
		// against en and es gives defaultLanguage.
		if (language == null || language.length() == 0) {
			language = defaultLanguage;
		}
	}

	/**
	 * This method parser the festival info section from the rack.xml, and find
	 * the map image and all the links of the festival.
	 * 
	 * @param doc
	 *            Parsed rack
	 */
	private void parseFestivalInfoSection(Document doc) {

		// Festival info is optional; without it festivalLinks stays empty and festivalMapImage
		// keeps its earlier value.
		Element festivalInfo = XMLUtils.getSingleElement(
				doc.getDocumentElement(), XMLUtils.FESTIVAL_INFO_ELEMENT);

		// In festivalInfo element looking for the links
		if (festivalInfo != null) {

			Element linksSection = XMLUtils.getSingleElement(festivalInfo,
					XMLUtils.FESTIVAL_INFO_LINKS_ELEMENT);

			if (linksSection != null) {
				// Get the links
				NodeList links = linksSection.getElementsByTagNameNS(
						XMLUtils.GALREDOR_NAMESPACE, XMLUtils.FESTIVAL_INFO_LINKS_LINK_ELEMENT);

				for (int i = 0; i < links.getLength(); i++) {

					Element currentLinkElement = (Element) links.item(i);
					Link currentLink = new Link();

					// The link type follows the same exact-name rule as location links.
					currentLink.setType(Link.LinkTypes.valueOf(currentLinkElement
							.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.FESTIVAL_INFO_LINKS_TYPE_ATTRIBUTE)));
					currentLink.setLink(currentLinkElement.getAttributeNS(
							XMLUtils.GALREDOR_NAMESPACE, XMLUtils.FESTIVAL_INFO_LINKS_LINK_ATTRIBUTE));
					currentLink.setDescription(XMLUtils.getValue(
							currentLinkElement, XMLUtils.FESTIVAL_INFO_LINKS_DESCRIPTION_ELEMENT));

					festivalLinks.add(currentLink);
				}
			}

			festivalMapImage = XMLUtils.getValue(festivalInfo, XMLUtils.FESTIVAL_INFO_MAPIMAGE_ELEMENT);
		}

	}

	private void parseOrderingPolicy(Document doc) {

		// Sorting policies are optional; without the element, all five policy fields keep their
		// earlier values, null on a first parse.
		Element sortingPolicyElement = XMLUtils.getSingleElement(
				doc.getDocumentElement(), XMLUtils.RACK_SORTING_POLICIES_ELEMENT);

		if (sortingPolicyElement != null) {

			// Each policy is built from its own sub-element as returned by getSingleElement.
			categoriesPolicy = new GalredorOrderingPolicy(XMLUtils
					.getSingleElement(sortingPolicyElement, XMLUtils.RACK_SORTING_CATEGORIES_POLICY_ELEMENT));

			locationsPolicy = new GalredorOrderingPolicy(XMLUtils
					.getSingleElement(sortingPolicyElement, XMLUtils.RACK_SORTING_LOCATIONS_POLICY_ELEMENT));

			artistsPolicy = new GalredorOrderingPolicy(XMLUtils
					.getSingleElement(sortingPolicyElement, XMLUtils.RACK_SORTING_ARTISTS_POLICY_ELEMENT));

			standsPolicy = new GalredorOrderingPolicy(XMLUtils
					.getSingleElement(sortingPolicyElement, XMLUtils.RACK_SORTING_STANDS_POLICY_ELEMENT));

			// The precedence text must read STANDS_FIRST or EVENTS_FIRST exactly, or valueOf
			// throws IllegalArgumentException.
			standsEventsPrecedence = StandsEventsPrecedenceEnum
					.valueOf(XMLUtils.getValue(sortingPolicyElement,
							XMLUtils.RACK_SORTING_STANDS_EVENTS_PRECEDENCE_POLICY_ELEMENT));
		}

	}

	/**
	 * This method read from the XML the info of all the Advertisement Resources
	 * and put the AdvertisementResourceMap.
	 * 
	 * @param doc
	 */
	private void parseAdvertisementResource(Document doc) {

		// Ad resources are read before policies, which refer to them by key through
		// adsResourceMap.
		Element docElement = doc.getDocumentElement();
		NodeList adsResourcesNodes = doc.getDocumentElement()
				.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE,
						XMLUtils.ADVERTISEMENT_RESOURCE_XML_ELEMENT);

		for (int i = 0; i < adsResourcesNodes.getLength(); i++) {

			AdvertisementResource currentAdsResource = new AdvertisementResource();

			Element e = (Element) adsResourcesNodes.item(i);

			if (e.getParentNode().equals(docElement)) {

				currentAdsResource.setKey(Integer.valueOf(XMLUtils.getValue(e,
						XMLUtils.ADVERTISEMENT_RESOURCE_XML_KEY)));

				currentAdsResource.setPhoto(XMLUtils.getValue(e, XMLUtils.ADVERTISEMENT_RESOURCE_XML_PHOTO));

				Element adsBackgroundElement = XMLUtils.getSingleElement(e,
						XMLUtils.ADVERTISEMENT_RESOURCE_XML_BACKGROUND);

				// The background is optional; when present its four components are packed by
				// Color.argb as for location colors, and a bad component is logged.
				if (adsBackgroundElement != null) {

					try {
						currentAdsResource
								.setBackground(Color.argb(
										Integer.valueOf(XMLUtils.getValue(
												adsBackgroundElement, XMLUtils.ADVERTISEMENT_RESOURCE_XML_BACKGROUND_ALPHA)),
										Integer.valueOf(XMLUtils.getValue(
												adsBackgroundElement, XMLUtils.ADVERTISEMENT_RESOURCE_XML_BACKGROUND_RED)),
										Integer.valueOf(XMLUtils.getValue(
												adsBackgroundElement, XMLUtils.ADVERTISEMENT_RESOURCE_XML_BACKGROUND_GREEN)),
										Integer.valueOf(XMLUtils.getValue(
												adsBackgroundElement, XMLUtils.ADVERTISEMENT_RESOURCE_XML_BACKGROUND_BLUE))));

					} catch (NumberFormatException ex) {
						Log.e(RackXMLParser.class.getCanonicalName(),
								"Error obtaining color for advertisement "
										+ currentAdsResource.getKey(), ex);
					}
				}

				Element adsLinksElement = XMLUtils.getSingleElement(e, XMLUtils.ADVERTISEMENT_RESOURCE_XML_LINKS);
				// One Link object is filled for every link element, so with several link elements
				// the resource keeps the type, URL and description of the last one; setLink is
				// called only when the links element exists.
				Link currentLink = new Link();

				if (adsLinksElement != null) {

					// Obtain the list of all the link of the advertisement
					NodeList nodeLink = adsLinksElement
							.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.ADVERTISEMENT_RESOURCE_XML_LINK);

					for (int j = 0; j < nodeLink.getLength(); j++) {

						Element currentLinkElement = (Element) nodeLink
								.item(j);

						currentLink.setType(Link.LinkTypes.valueOf(currentLinkElement
								.getAttributeNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_TYPE)));
						currentLink.setLink(currentLinkElement.getAttributeNS(
								XMLUtils.GALREDOR_NAMESPACE, XMLUtils.URLS_LINK));

						currentLink.setDescription(XMLUtils.getValue(
								currentLinkElement, XMLUtils.URLS_DESCRIPTION));
					}

					currentAdsResource.setLink(currentLink);
				}

				adsResourceMap.put(currentAdsResource.getKey(),
						currentAdsResource);

			}

		}
	}

	/**
	 * This method read from the XML the info of all the Advertisement Policies
	 * and put it into the adsPolicy.
	 * 
	 * @param doc
	 */
	private void parseAdvertisementPolicies(Document doc) {

		Element docElement = doc.getDocumentElement();
		NodeList adsPolicyNodes = doc.getDocumentElement()
				.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE,
						XMLUtils.ADVERTISEMENT_POLICY_XML_ELEMENT);

		for (int i = 0; i < adsPolicyNodes.getLength(); i++) {

			AdvertisementPolicy currentAdsPolicy = new AdvertisementPolicy();

			Element e = (Element) adsPolicyNodes.item(i);

			if (e.getParentNode().equals(docElement)) {

				// The type must name an AdvertisementPolicyType constant exactly, or valueOf
				// throws IllegalArgumentException out of the parse.
				currentAdsPolicy.setPolicyType(AdvertisementPolicy.AdvertisementPolicyType
						.valueOf(XMLUtils.getValue(e, XMLUtils.ADVERTISEMENT_POLICY_XML_TYPE)));

				List<AdvertisementPolicy.AdvertisementDeviceType> adsDevices = new ArrayList<AdvertisementPolicy.AdvertisementDeviceType>();

				// Get all the ads devices
				Element adsPolicyDevicesElement = XMLUtils.getSingleElement(e,
						XMLUtils.ADVERTISEMENT_POLICY_XML_DEVICES);
				// Devices are set only when the devices element exists; each device text must name
				// an AdvertisementDeviceType constant exactly.
				if (adsPolicyDevicesElement != null) {

					NodeList nodeDevices = adsPolicyDevicesElement
							.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.ADVERTISEMENT_POLICY_XML_DEVICE);

					for (int j = 0; j < nodeDevices.getLength(); j++) {
						adsDevices.add(AdvertisementPolicy.AdvertisementDeviceType
								.valueOf(XMLUtils.getElementValue(nodeDevices
										.item(j))));
					}

					currentAdsPolicy.setDevices(adsDevices);
				}

				List<AdvertisementPolicy.AdvertisementScopeType> adsScopes = new ArrayList<AdvertisementPolicy.AdvertisementScopeType>();

				// Get all the ads scopes
				Element adsPolicyScopeElement = XMLUtils.getSingleElement(e,
						XMLUtils.ADVERTISEMENT_POLICY_XML_SCOPES);

				// Scopes are set to null when the element is absent and to a possibly empty list
				// when present; both cases make this a default policy in the pass below.
				if (adsPolicyScopeElement != null) {

					NodeList nodeScopes = adsPolicyScopeElement
							.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE, XMLUtils.ADVERTISEMENT_POLICY_XML_SCOPE);

					for (int j = 0; j < nodeScopes.getLength(); j++) {
						adsScopes.add(AdvertisementPolicy.AdvertisementScopeType.valueOf(XMLUtils
								.getElementValue(nodeScopes.item(j))));
					}

					currentAdsPolicy.setScopes(adsScopes);
				} else {
					// Default value to scope
					currentAdsPolicy.setScopes(null);
				}

				List<AdvertisementResource> adsResource = new ArrayList<AdvertisementResource>();

				// Get AdsResource of the policy
				Element adsResourceElement = XMLUtils.getSingleElement(e,
						XMLUtils.ADVERTISEMENT_POLICY_XML_RESOURCES);

				// Resource keys resolve through adsResourceMap; setResources is called only when
				// at least one resource element exists.
				if (adsResourceElement != null) {

					NodeList adsResourceNodeList = adsResourceElement
							.getElementsByTagNameNS(XMLUtils.GALREDOR_NAMESPACE,
									XMLUtils.ADVERTISEMENT_POLICY_XML_RESOURCE);

					if (adsResourceNodeList.getLength() > 0) {

						for (int j = 0; j < adsResourceNodeList.getLength(); j++) {
							adsResource
									.add(adsResourceMap
											.get(Integer
													.valueOf(XMLUtils
															.getElementValue(adsResourceNodeList
																	.item(j)))));
						}

						currentAdsPolicy.setResources(adsResource);
					}
				}

				adsPolicy.add(currentAdsPolicy);
			}

		}

		// Second pass: policies with null or empty scopes, for example one whose scopes element
		// has no scope children, are also added to adsDefaultPolicy, so they appear in both lists.
		for (AdvertisementPolicy policy : adsPolicy) {

			if (policy.getScopes() == null || policy.getScopes().isEmpty()) { // it's
																				// the
																				// default
																				// policy
				adsDefaultPolicy.add(policy);
			}
		}
	}

	/**
	 * This method calculate the days of the festival.
	 */
	@SuppressWarnings("unused")
	private void calculateDays() {
		// Builds daysMap entries for each day from startDate to endDate inclusive, adding only
		// days not already present; both dates must have been set by parseBDElement.
		hasSchedule = false;

		final Calendar c = Calendar.getInstance();
		c.setTime(startDate);

		// daysBetween counts whole days, so an end two days after the start gives diffDays 2 and
		// the loop runs three times, covering both ends.
		int diffDays = Days.daysBetween(new DateTime(startDate),
				new DateTime(endDate)).getDays();

		for (int i = 0; i <= diffDays; i++) {
			Schedule currentSchedule = new Schedule();

			currentSchedule.setDate(c.getTime());
			// The calendar advances only after its time is captured, so each Schedule holds the
			// next day in turn.
			c.add(Calendar.DATE, 1);

			SimpleDateFormat dateFormatDay = new SimpleDateFormat(
					"dd-MM-yyyy");
			String key = dateFormatDay.format(currentSchedule.getDate());

			if (!daysMap.containsKey(key)) {
				Date dateStand = currentSchedule.getDate();
				final Calendar c1 = Calendar.getInstance();
				c1.setTime(dateStand);
				daysMap.put(key, new CalendarEntity(c1));
			}

		}
	}

	/**
	 * These getters return values from the most recent parse; before any parse they return Java
	 * defaults.
	 */
	public String getLanguageDevice() {
		return languageDevice;
	}

	public boolean isDynamicRack() {
		return dynamicRack;
	}

	public String getFestivalAlias() {
		return festivalAlias;
	}

	public int getSchemaVersion() {
		return schemaVersion;
	}

	public int getRackVersion() {
		return rackVersion;
	}

	public String getBaseURL() {
		return baseURL;
	}

	public String getMoreInfoURL() {
		return moreInfoURL;
	}

	public long getFestivalId() {
		return festivalId;
	}

	public String getPushSenderId() {
		return pushSenderId;
	}

	public String getPushEndpoint() {
		return pushEndpoint;
	}

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public VerticalFestivalEnum getVertical() {
		return vertical;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isHasSchedule() {
		return hasSchedule;
	}

}
