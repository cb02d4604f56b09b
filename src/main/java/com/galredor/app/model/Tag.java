package com.galredor.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of events. The parser adds each event and stand that names the tag to its events.
 */
public class Tag extends BaseOrdenableEntity {

	private String photo;
	private List<Event> events = new ArrayList<Event>();

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public List<Event> getEvents() {
		return events;
	}

}
