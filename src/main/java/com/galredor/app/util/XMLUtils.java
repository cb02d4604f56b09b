/*
 * Holds the namespace and the element and attribute names used to read the rack and version XML,
 * plus helpers that pull text out of DOM elements. Every lookup is namespace-aware, so elements
 * from a parser that is not namespace aware will not match. getValue picks among translated copies
 * of an element, using the schema version and languages from the shared application that init
 * stores. getElementValue does the text extraction for getValue. getSingleElement returns a child
 * element for further lookups.
 */
package com.galredor.app.util;

import com.galredor.app.ApplicationClass;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class search different elements for the parser on the XML.
 * The constants refer to different elements inside the XML Holder.
 * 
 *
 */
public class XMLUtils
{
	/**
	 * Shared by all callers and null until init runs; getValue dereferences it for any non-null
	 * item, so init must be called before the first such lookup.
	 */
	public static ApplicationClass app;
	//XML HOLDER CONSTANT NAMES WE NOW
	public static final String GALREDOR_NAMESPACE = "http://model.galredor.com/apprack";
	/**
	 * The standard namespace of the xml:lang attribute, which getValue reads to tell apart copies
	 * of the same element in different languages.
	 */
	public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
	public static final String ADVERTISEMENT_RESOURCE_XML_ELEMENT = "advertisementResource";
	public static final String ADVERTISEMENT_RESOURCE_XML_KEY = "Key";
	public static final String ADVERTISEMENT_RESOURCE_XML_PHOTO = "Photo";
	public static final String LANGUAGE_LANG = "lang";
	public static final String ADVERTISEMENT_RESOURCE_XML_BACKGROUND = "background";
	public static final String ADVERTISEMENT_RESOURCE_XML_BACKGROUND_RED = "R";
	public static final String ADVERTISEMENT_RESOURCE_XML_BACKGROUND_GREEN = "G";
	public static final String ADVERTISEMENT_RESOURCE_XML_BACKGROUND_BLUE = "B";
	public static final String ADVERTISEMENT_RESOURCE_XML_BACKGROUND_ALPHA = "A";
	
	public static final String ADVERTISEMENT_RESOURCE_XML_LINKS = "links";
	public static final String ADVERTISEMENT_RESOURCE_XML_LINK = "link";

	public static final String ADVERTISEMENT_POLICY_XML_SCOPES = "scopes";
	public static final String ADVERTISEMENT_POLICY_XML_SCOPE = "scope";
	public static final String ADVERTISEMENT_POLICY_XML_RESOURCES = "adResources";
	public static final String ADVERTISEMENT_POLICY_XML_RESOURCE = "adResource";
	public static final String ADVERTISEMENT_POLICY_XML_TYPE = "type";

	public static final String ADVERTISEMENT_POLICY_XML_ELEMENT = "advertisementPolicies";
	public static final String ADVERTISEMENT_POLICY_XML_DEVICE = "device";
	public static final String ADVERTISEMENT_POLICY_XML_DEVICES = "devices";
	
	public static final String ARTIST_XML_ELEMENT = "Artist";
	public static final String STAND_XML_ELEMENT = "Stand";
	
	public static final String ARTIST_XML_KEY = "Key";
	public static final String ARTIST_XML_BIO = "Biography";
	public static final String ARTIST_XML_DESCRIPTION = "Description";
	public static final String ARTIST_XML_PRIORITY = "Priority";
	public static final String ARTIST_XML_NAME = "Name";
	public static final String ARTIST_XML_PHOTO = "Photo";

	public static final String ARTIST_XML_ITUNES = "iTunes";
	public static final String ARTIST_XML_TWITTER = "Twitter";
	public static final String ARTIST_XML_FACEBOOK = "Facebook";
	public static final String ARTIST_XML_WEB = "Web";
	public static final String ARTIST_XML_YOUTUBE = "YouTube";	
	public static final String ARTIST_XML_MYSPACE = "Myspace";
	public static final String ARTIST_XML_GOOGLEPLUS = "GooglePlus";
	public static final String ARTIST_XML_SPOTIFY = "Spotify";
	public static final String LOCATION_XML_ELEMENT = "Location";

	public static final String LOCATION_XML_KEY = "Key";
	public static final String LOCATION_XML_LATITUDE = "Latitude";
	public static final String LOCATION_XML_LONGITUDE = "Longitude";
	public static final String LOCATION_XML_PRIORITY = "Priority";
	public static final String LOCATION_XML_DESCRIPTION = "Description";
	public static final String LOCATION_XML_NAME = "Name";
	public static final String LOCATION_XML_DIRECTION = "Direction";
	public static final String LOCATION_XML_MAP_IMAGE = "locationMapImage";

	public static final String LOCATION_XML_COLOR_RED = "R";
	public static final String LOCATION_XML_COLOR_GREEN = "G";
	public static final String LOCATION_XML_COLOR_BLUE = "B";
	public static final String LOCATION_XML_COLOR_ALPHA = "A";

	/**
	 * UpdateUtils.downloadChangedImages reads these children of each version element, keeps only
	 * those whose action equals ADD, and uses the image attribute as a path appended to the base
	 * URL.
	 */
	public static final String RACK_IMAGE_UPDATE_ELEMENT = "imageUpdate";
	public static final String RACK_IMAGE_UPDATE_ACTION = "action";
	public static final String RACK_IMAGE_UPDATE_PATH = "image";
	public static final String RACK_IMAGE_ACTION_ADD = "ADD";

	public static final String EVENT_XML_KEY = "Key";
	public static final String EVENT_XML_NAME = "Name";
	public static final String EVENT_XML_DURATION = "Duration";
	public static final String EVENT_XML_DATE = "Date";
	public static final String EVENT_XML_EVENT_DATE = "EventDate";
	public static final String EVENT_XML_LOCATION = "Location";
	public static final String EVENT_XML_ARTIST = "Artist";
	public static final String EVENT_XML_CATEGORY = "Category";
	public static final String EVENT_XML_DESCRIPTION = "Description";
	public static final String EVENT_XML_PRIORITY = "Priority";
	public static final String EVENT_XML_PHOTO = "Photo";
	public static final String EVENT_XML_LINKS = "links";
	public static final String EVENT_XML_ELEMENT = "Event";
	public static final String EVENT_XML_TAG = "Tag";

	public static final String DYNAMIC_RACK = "dynamicRack";
	public static final String RACK_UPDATE_EVENT_DAYS = "rackDays";
	public static final String RACK_UPDATE_POLICY = "rackUpdatePolicy";
	public static final String RACK_UPDATE_NEXT_MONTH = "nextMonth";
	public static final String RACK_UPDATE_PREVIOUS_MONTH = "previousMonth";
	public static final String RACK_UPDATE_NEXT_MONTHS = "nextMonths";
	public static final String RACK_UPDATE_PREVIOUS_MONTHS = "previousMonths";

	public static final String SCHEDULE = "schedule";
	public static final String SCHEDULE_DATE = "date";
	public static final String SCHEDULE_TYPE = "type";
	public static final String SCHEDULE_START_HOUR_1 = "startHour1";
	public static final String SCHEDULE_END_HOUR_1 = "endHour1";
	public static final String SCHEDULE_START_HOUR_2 = "startHour2";
	public static final String SCHEDULE_END_HOUR_2 = "endHour2";
	public static final String SCHEDULE_OPENING_HOUR = "openingHour";

	public static final String URLS_MOREINFO = "moreInfoURLS";
	public static final String URLS_DESCRIPTION = "description";
	public static final String URLS_LINK = "link";
	public static final String URLS_TYPE = "type";

	public static final String TAG_XML_ELEMENT = "Tag";
	public static final String TAG_XML_KEY = "Key";
	public static final String TAG_XML_NAME = "Name";
	public static final String TAG_XML_PHOTO = "Photo";
	public static final String TAG_XML_PRIORITY = "Priority";
	public static final String TAG_XML_EVENT = "Event";
	
	public static final String LANGUAGE_DEFAULT = "defaultLanguage";
	public static final String LANGUAGE_LANGUAGE = "language";
	public static final String LANGUAGE_I18N = "i18n";
	public static final String LANGUAGE_SUPPORTED ="SupportedLanguages";
	
	/**
	 * UpdateUtils uses this name three ways: as the tag of each version entry in the rack, as the
	 * attribute carrying that entry's number, and as the root attribute of version.xml.
	 */
	public static final String RACK_VERSION_NUMBER = "rackVersion";
	public static final String RACK_SORTING_POLICIES_ELEMENT = "sortingPolicies";
	public static final String RACK_SORTING_POLICIES_MODE_ATTRIBUTE = "mode";
	public static final String RACK_SORTING_POLICIES_CRITERIA_ATTRIBUTE = "criteria";
	public static final String RACK_SORTING_ARTISTS_POLICY_ELEMENT = "artists";
	public static final String RACK_SORTING_LOCATIONS_POLICY_ELEMENT = "locations";
	public static final String RACK_SORTING_CATEGORIES_POLICY_ELEMENT = "categories";
	public static final String RACK_SORTING_STANDS_EVENTS_PRECEDENCE_POLICY_ELEMENT = "standsEventsPrecedence";
	public static final String RACK_SORTING_STANDS_POLICY_ELEMENT = "stands";
	
	public static final String FESTIVAL_INFO_ELEMENT = "festivalInfo";
	public static final String FESTIVAL_INFO_LINKS_ELEMENT = "links";
	public static final String FESTIVAL_INFO_LINKS_LINK_ELEMENT = "link";
	public static final String FESTIVAL_INFO_LINKS_TYPE_ATTRIBUTE = "type";
	public static final String FESTIVAL_INFO_LINKS_LINK_ATTRIBUTE = "link";
	public static final String FESTIVAL_INFO_LINKS_DESCRIPTION_ELEMENT = "description";
	public static final String FESTIVAL_INFO_MAPIMAGE_ELEMENT = "mapImage";

	public static final String BD_SCHEMA_VERSION = "lisflistSchemaVersion";
	public static final String BD_UPDATE_URL = "updateBaseURL";
	public static final String BD_RACK_VERSION = "rackVersion";
	public static final String BD_MORE_INFO_URL = "moreInfoURL";
	public static final String BD_START_DATE = "startDate";
	public static final String BD_END_DATE = "endDate";
	public static final String BD_PUSH_SENDER_ID = "pushSenderId";
	public static final String BD_SERVER_PUSH_ENDPOINT = "serverPushEndpoint";
	public static final String BD_FESTIVAL_ALIAS = "festivalAlias";
	public static final String BD_FESTIVAL_ID = "festivalId";
	public static final String BD_FESTIVAL_TYPE = "festivalType";

	public static void init(ApplicationClass application)
	{
		// A later call replaces the stored application, and every following getValue call then
		// reads from the new one.
		app = application;

	}

	/**
	 * Method that obtains the string of an element of the schema depending 
	 * on the language and schema.
	 * 
	 * @param item root element when you want to search.
	 * @param elementName the element name you want to search.
	 * @return the string with the value of that element from your schema and language.
	 */
	public static String getValue(final Element item, final String elementName)
	{
		// Returns before touching app, so a null item is answered even if init never ran.
		if(item == null){
			return null;
		}
		NodeList nodes = item.getElementsByTagNameNS(GALREDOR_NAMESPACE, elementName);
		// Schemas below version 3 have no language handling and simply take the first match. On an
		// empty list item(0) is null, which getElementValue turns into null.
		if(app.getSchemaVersion()< 3)
		{			
			return getElementValue(nodes.item(0));
		}else{
			String finalResult =null;
			if(nodes.getLength()==0){
				return null;
			}else
			if(nodes.getLength()==1){
				return getElementValue(nodes.item(0));
			}else{
				boolean langFinded = false;
				// Starting at 0 means that, when neither the app language nor the default language
				// matches, the first copy is used. If several copies carry the default language,
				// the last one seen wins.
				int posDefault=0;
				for(int i= 0; i<nodes.getLength(); i++)
				{
					final NamedNodeMap nodeAttributes = nodes.item(i).getAttributes();
					final Node langNode = nodeAttributes.getNamedItemNS(XML_NAMESPACE, LANGUAGE_LANG);
					// A copy without xml:lang ends the search at once and returns the first copy,
					// whichever copy lacked the attribute.
					if(langNode==null){
						return getElementValue(nodes.item(0));
					}else
						if(langNode.getTextContent().equals(app.getLanguage())){
							finalResult= getElementValue(nodes.item(i));
							langFinded=true;
							break;
						}else
							if(langNode.getTextContent().equals(app.getDefaultLanguage())){
								posDefault=i;
							}
				}
				// Reached only when no copy matched the app language, so the default-language copy
				// is used, or position 0.
				if(!langFinded){
					finalResult= getElementValue(nodes.item(posDefault));
				}		
			}
			return finalResult;			
		}
		
	}
	
	/**
	 * Returns the text of the element's first direct text child. It returns null for a null node,
	 * a node with no children, or one whose children are only elements or other node types.
	 */
	public static String getElementValue(final Node elem) {
	    if(elem == null || !elem.hasChildNodes()){
	    	return null;
	    }
	    // Only the first text node counts, so mixed content such as a<b/>c yields "a". CDATA
	    // sections report their own node type and are skipped by this test.
	    for(Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
	        if(child.getNodeType() == Node.TEXT_NODE){
	            return child.getTextContent();
	        }
	    }
	    return null;
	}
	
	/**
	 * Searches all descendants in document order, not only direct children. It returns the first
	 * match at any depth, or null when there is none.
	 */
	public static Element getSingleElement(final Element parentElement, final String childElementName) {
		NodeList listNode = parentElement.getElementsByTagNameNS(GALREDOR_NAMESPACE,childElementName);
		Element resultElem = null;
		if(listNode.getLength() > 0){
			resultElem = (Element) listNode.item(0);
		}
		return resultElem;
	}
}
