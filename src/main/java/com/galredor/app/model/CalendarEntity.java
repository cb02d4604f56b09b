package com.galredor.app.model;

import java.util.Calendar;

/**
 * A festival day. Its id is the day as yyyyMMdd, so it stays the same when the rack reloads.
 */
public class CalendarEntity extends BaseEntity {

	private final Calendar calendar;

	public CalendarEntity(Calendar calendar) {
		this.calendar = calendar;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	@Override
	public long getId() {
		return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

}
