/*
 * Plain data holder for one ad, with mutable fields and no checks. An AdvertisementPolicy keeps a
 * list of these, and its policy type decides which one is shown.
 */
package com.galredor.app.model;

/**
 * An ad: its image file, background colour and link.
 */
public class AdvertisementResource {

	/**
	 * Boxed, so it stays null until set.
	 */
	private Integer key;
	private String photo;
	private int background;
	private Link link;

	public Integer getKey() {
		return key;
	}

	public void setKey(Integer key) {
		this.key = key;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
	}

}
