package com.galredor.app.model;

import java.util.Date;

/**
 * One day of the festival's schedule.
 */
public class Schedule {

	private Date date;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

}
