package com.galredor.app.util;

/**
 * The kind of festival, from the rack's festivalType. It selects which lists the app offers.
 */
public enum VerticalFestivalEnum {
	NONE, FERIA_STANDS, FERIA_STANDS_EVENTS
}
