package com.galredor.app;

/**
 * A class containing constants that are used in one or more other classes.
 */
public class Constants {

	/**
	 * The selected library item id. 
	 */
	public static final String ARG_ITEM_ID = "item_id";
	/**
	 * Argument key for the selected item's position.
	 */
	public static final String ARG_ITEM_POSITION = "item_position";
	
	/**
	 * Argument key that carries an event id.
	 */
	public static final String EVENT_ID = "event_id";
	
}
