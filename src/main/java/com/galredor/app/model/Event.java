package com.galredor.app.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An event of the festival, or a stand. Stands have no dates.
 */
public class Event extends BaseOrdenableEntity {

	public enum EventTypes {
		EVENT, STAND
	}

	/**
	 * Shown when neither the event nor its artists have an image.
	 */
	public static final String DEFAULT_IMAGE = "default-rack-image.png";

	private String description;
	private String photo;
	private List<Artist> artists = new ArrayList<Artist>();
	private List<Link> links = new ArrayList<Link>();
	private EventTypes type;
	private List<Location> locations = new ArrayList<Location>();
	/**
	 * The festival day the event belongs to.
	 */
	private Date eventDate;
	/**
	 * When the event starts.
	 */
	private Date date;
	/**
	 * In minutes.
	 */
	private long duration;
	private List<Tag> categories = new ArrayList<Tag>();

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public List<Artist> getArtists() {
		return artists;
	}

	public void setArtists(List<Artist> artists) {
		this.artists = artists;
	}

	public List<Link> getLinks() {
		return links;
	}

	public void setLinks(List<Link> links) {
		this.links = links;
	}

	public EventTypes getType() {
		return type;
	}

	public void setType(EventTypes type) {
		this.type = type;
	}

	public List<Location> getLocations() {
		return locations;
	}

	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}

	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public List<Tag> getCategories() {
		return categories;
	}

	/**
	 * The artists' names joined with ", ", empty when there are none.
	 */
	public String getArtistsNames() {
		return joinNames(artists);
	}

	/**
	 * The locations' names joined with ", ", empty when there are none.
	 */
	public String getLocationNames() {
		return joinNames(locations);
	}

	private static String joinNames(List<? extends BaseOrdenableEntity> entities) {
		StringBuilder names = new StringBuilder();
		for (BaseOrdenableEntity entity : entities) {
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(entity.getName());
		}
		return names.toString();
	}

	/**
	 * The address of the first location that has one, or null.
	 */
	public String getEventDirection() {
		for (Location location : locations) {
			if (location.getDirection() != null) {
				return location.getDirection();
			}
		}
		return null;
	}

	/**
	 * The image to show for the event: its own photo, else the first artist photo, else the
	 * default image. Never null.
	 */
	public String getPrintableImage() {
		if (photo != null) {
			return photo;
		}
		for (Artist artist : artists) {
			if (artist.getPhoto() != null) {
				return artist.getPhoto();
			}
		}
		return DEFAULT_IMAGE;
	}

}
