/*
 * Data holder for a festival place, filled through setters, with key, name and priority from
 * BaseOrdenableEntity. Each event keeps a list of locations, and Event.getEventDirection returns
 * the first address among them that is not null.
 */
package com.galredor.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A place of the festival: address, colour of its marker, coordinates, links and map image.
 */
public class Location extends BaseOrdenableEntity {

	private String direction;
	private String description;
	/**
	 * Null when the rack gives no coordinates.
	 */
	private Double latitude;
	/**
	 * Boxed like latitude, so a missing coordinate is null rather than 0.0, and callers must check
	 * before unboxing.
	 */
	private Double longitude;
	private int color;
	/**
	 * Starts empty rather than null, but setLinks stores whatever list it is given.
	 */
	private List<Link> links = new ArrayList<Link>();
	private String mapImage;

	/**
	 * The address.
	 */
	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public List<Link> getLinks() {
		return links;
	}

	public void setLinks(List<Link> links) {
		this.links = links;
	}

	public String getMapImage() {
		return mapImage;
	}

	public void setMapImage(String mapImage) {
		this.mapImage = mapImage;
	}

}
