/*
 * Data holder for an artist, filled field by field through setters. Key, name and priority come
 * from BaseOrdenableEntity, so the key is also the artist's row id in lists, and the name and
 * priority are what sorting and filtering use.
 */
package com.galredor.app.model;

/**
 * An artist (or speaker) of the festival with its photo and social network links.
 */
public class Artist extends BaseOrdenableEntity {

	private String biography;
	private String description;
	private String facebook;
	private String googlePlus;
	private String iTunes;
	private String myspace;
	/**
	 * Event.getPrintableImage uses the first artist photo that is not null when the event has no
	 * photo of its own.
	 */
	private String photo;
	private String spotify;
	private String twitter;
	private String web;
	private String youTube;

	/**
	 * Setters store what they are given, null or empty included.
	 */
	public void setBiography(String biography) {
		this.biography = biography;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setGooglePlus(String googlePlus) {
		this.googlePlus = googlePlus;
	}

	public void setiTunes(String iTunes) {
		this.iTunes = iTunes;
	}

	public void setMyspace(String myspace) {
		this.myspace = myspace;
	}

	/**
	 * Name of the image file in private storage.
	 */
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSpotify(String spotify) {
		this.spotify = spotify;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public void setYouTube(String youTube) {
		this.youTube = youTube;
	}

}
