package com.galredor.app.model;

/**
 * A link of the festival, a location, an event or an ad.
 */
public class Link {

	/**
	 * The rack names the type with exactly these names.
	 */
	public enum LinkTypes {
		WEB, FACEBOOK, TWITTER, GOOGLE_MAPS, IMAGE_MAP
	}

	private LinkTypes type;
	/**
	 * A URL, or the image file name for IMAGE_MAP.
	 */
	private String link;
	private String description;

	public LinkTypes getType() {
		return type;
	}

	public void setType(LinkTypes type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
