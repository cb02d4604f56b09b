package com.galredor.app.ui;

/**
 * Implemented by the list activities: a list fragment hands them the clicked item.
 */
public interface LongCallbacks {

	/**
	 * @param id the item's id
	 * @param position the item's position, or -1 when the caller does not know it
	 */
	void onItemSelected(long id, int position);

}
