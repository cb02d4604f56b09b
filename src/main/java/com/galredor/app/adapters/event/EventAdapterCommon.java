/*
 * Builds the general event list rows. It serves ordinary lists and, through the constructor taking
 * an empty-state view, a favourite list whose unmarked events leave the list. The base getView
 * calls initiateEventRow for a row with no reusable view. That method fills names, location, date
 * and artist image and calls the base paintRows. When the adapter is hosted by
 * FavoriteListActivity or NowListActivity, it then paints the row selected in that activity's list
 * fragment. The default artist image is decoded once per adapter and shared by every row that
 * shows it.
 */
package com.galredor.app.adapters.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.app.R;
import com.galredor.app.model.Event;
import com.galredor.app.ui.activities.FavoriteListActivity;
import com.galredor.app.ui.activities.NowListActivity;
import com.galredor.app.ui.fragments.FavoriteListFragment;
import com.galredor.app.ui.fragments.NowListFragment;
import com.galredor.app.ui.views.NeoTextView;
import com.galredor.app.util.BitmapHelper;
import com.galredor.app.util.LanguageHelper;

import java.io.IOException;
import java.util.List;

/**
 * This event row adapter wraps a list of event rows.
 *
 */
public class EventAdapterCommon extends EventAbstractAdapter {

	/**
	 * Decoded once in either constructor; it stays null if decoding fails, and rows that use it
	 * then get a null bitmap.
	 */
	private Bitmap defaultArtistBitmap;

	/* Constructor */
    public EventAdapterCommon(List<Event> eventsList, Context context) {
		/* inherited from base class */
        super(eventsList, context);
		try{
			defaultArtistBitmap = BitmapHelper.decodeSampledBitmapFromInputStream(Event.DEFAULT_IMAGE, adapterContext, BITMAP_SIZE, BITMAP_SIZE);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "Error loading the default artist image", e);
		}
    }

	/**
	 * Passes true as the favourite flag, so unmarking a row in the base adapter removes the event
	 * from the list and shows or hides emptyTextView; that view must be non-null for this use.
	 */
	public EventAdapterCommon(List<Event> eventsList, Context context, View emptyTextView) {
		super(eventsList, context, true, emptyTextView);
		try{
			defaultArtistBitmap = BitmapHelper.decodeSampledBitmapFromInputStream(Event.DEFAULT_IMAGE, adapterContext, BITMAP_SIZE, BITMAP_SIZE);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "Error loading the default artist image", e);
		}
	}

	public View initiateEventRow(LayoutInflater inf, Event selectedEvent, ViewGroup parent, int position){
		// Every event type shares this one layout; only the date line below differs by type.
		View v = inf.inflate(R.layout.event_list_row, parent, false);
		/* Wertzuweisung auf Click Row ****************************************************************/

     	/* Artistname */
		final TextView artistName = (TextView) v.findViewById(R.id.eventListRowArtistNameTextView);

		artistName.setText(selectedEvent.getArtistsNames());

		/* Eventname */
		final NeoTextView eventNameTextView = (NeoTextView) v.findViewById(R.id.eventListRowEventNameTextView);
		eventNameTextView.setText(selectedEvent.getName());

		//if there is not event name then set the project name set style to artist name text view
		if(selectedEvent.getName() == null || selectedEvent.getName().length() == 0) {
			// With no event name, the artist line takes its place, in bold at 15 dip. When both
			// names are empty, the artist line is not hidden here, because the else branch never
			// runs.
			artistName.setTypeface(null, Typeface.BOLD);
			artistName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			eventNameTextView.setVisibility(View.GONE);
		} else if(selectedEvent.getArtistsNames() == null || selectedEvent.getArtistsNames().length()==0) {
			artistName.setVisibility(View.GONE);
		}

        /* Location */
		final TextView locationName = (TextView) v.findViewById(R.id.eventLocationListRowLocationTextView);
		locationName.setText(selectedEvent.getLocationNames());
		if(selectedEvent.getLocationNames() == null || selectedEvent.getLocationNames().length() == 0) {
			locationName.setVisibility(View.GONE);
		}

		/* Date */
		final TextView dateText = (TextView) v.findViewById(R.id.eventLocationListRowDateTextView);
		// Only EVENT rows show a date, formatted by LanguageHelper as date and time; other types
		// hide the line.
		if (selectedEvent.getType() == Event.EventTypes.EVENT) {
			dateText.setText(LanguageHelper.dateFormat(selectedEvent.getDate(), LanguageHelper.CalendarType.DATE_TIME));
		} else {
			dateText.setVisibility(View.GONE);
		}

	    /* ArtistImage */
		ImageView artistPhoto = (ImageView) v.findViewById(R.id.eventLocationListRowArtistImage);

		// Rows that use the default image reuse the shared bitmap instead of decoding it again per
		// row; getPrintableImage must not return null here.
		if (selectedEvent.getPrintableImage().equals(Event.DEFAULT_IMAGE)) {
			artistPhoto.setImageBitmap(defaultArtistBitmap);
		} else {
			try{
				/* Setting the err image if the filename is wrong */
				Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(selectedEvent.getPrintableImage(), adapterContext, BITMAP_SIZE, BITMAP_SIZE);
				artistPhoto.setImageBitmap(bit);
			} catch (IOException e) {
				// A failed decode is only logged at info level, and the row falls back to the
				// shared default bitmap.
				Log.i(getClass().getSimpleName(), "Error loading artist image: " + selectedEvent.getPrintableImage(), e);
				artistPhoto.setImageBitmap(defaultArtistBitmap);
			}
		}

		// Runs after all texts and visibilities are set and receives every text view of the row.
		// It comes before the selection colours, which would else be painted over.
		paintRows(position, v, eventNameTextView, artistName, locationName, dateText);

		if(adapterContext instanceof FavoriteListActivity){
			FavoriteListActivity activity = (FavoriteListActivity)adapterContext;
			FavoriteListFragment fragment = (FavoriteListFragment)activity.getSupportFragmentManager().findFragmentById(R.id.listFavoriteFragment);
			// Compares the fragment's selected id with this row's item id, which is the event id;
			// a missing fragment means no highlight.
			if(fragment != null && fragment.getSelectedId() == getItemId(position)){
				// The blue background with white text is applied only in landscape mode; otherwise
				// the row keeps the styling from paintRows.
				if(activity.isLandscapeMode()){
					v.setBackgroundColor(Color.BLUE);
					eventNameTextView.setTextColor(Color.WHITE);
					artistName.setTextColor(Color.WHITE);
					locationName.setTextColor(Color.WHITE);
					dateText.setTextColor(Color.WHITE);
				}
			}
		} else if(adapterContext instanceof NowListActivity) {
			NowListActivity activity = (NowListActivity) adapterContext;
			NowListFragment fragment = (NowListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listNowFragment);
			// Same selection check for the now list, but gated on two-panel mode instead of
			// landscape.
			if (fragment != null && fragment.getSelectedId() == getItemId(position)) {
				if (activity.isTwoPanelMode()) {
					v.setBackgroundColor(Color.BLUE);
					eventNameTextView.setTextColor(Color.WHITE);
					artistName.setTextColor(Color.WHITE);
					locationName.setTextColor(Color.WHITE);
					dateText.setTextColor(Color.WHITE);
				}
			}
		}

		return v;
	}
	
	

}
