/*
 * Builds the rows of the artist-side event list. The base adapter sorts the events and calls
 * initiateEventRow when a row has no view to reuse. That method picks one of two layouts by event
 * type and fills it. EVENT rows get a rotating calendar picture and their date split into month,
 * day, time and weekday, while other rows get a scaled photo with a default-image fallback. Both
 * kinds end with the base paintRows call.
 */
package com.galredor.app.adapters.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.app.R;
import com.galredor.app.model.Event;
import com.galredor.app.util.BitmapHelper;

import java.io.IOException;
import java.util.List;

/**
 * This event row adapter wraps a list of event rows.
 *
 */
public class EventAdapterArtist extends EventAbstractAdapter {

	/* Context and current activity from which the adapter is called */
	private Context context;

    /* Constructor */
    public EventAdapterArtist(List<Event> eventsList, Context context) {
		/* inherited from base class */
		super(eventsList, context);

	/* The context of one of the activities from which the adapter should work with */
        this.context = context;
    }

	/**
	 * Called from the base getView with the inflater and list position; position only affects the
	 * calendar picture choice and the paintRows call.
	 */
	public View initiateEventRow(LayoutInflater inf, Event selectedEvent, ViewGroup parent, int position){
		View v;
		// Any type other than EVENT uses the stand layout, which is why the date fields below are
		// filled only for EVENT rows.
		if(selectedEvent.getType() == Event.EventTypes.EVENT) {
			v = inf.inflate(R.layout.event_list_row_artist, parent, false);
		} else {
			v = inf.inflate(R.layout.stand_list_row_artist, parent, false);
		}

		/* Wertzuweisung auf Click Row ****************************************************************/

        /* Name */
		final TextView eventNameTextView = (TextView) v.findViewById(R.id.eventArtistListRowNameTextView);
		eventNameTextView.setText(selectedEvent.getName());
		// A null or empty name hides the view instead of leaving a blank line; setText above has
		// already run with the same value.
		if(selectedEvent.getName() == null || selectedEvent.getName().length() == 0) {
			eventNameTextView.setVisibility(View.GONE);
		}

		/* Location */
		final TextView locationName = (TextView) v.findViewById(R.id.eventArtistListRowLocationTextView);
		locationName.setText(selectedEvent.getLocationNames());

		final ImageView calendar = (ImageView) v.findViewById(R.id.calendar);
		ImageView eventImage = (ImageView) v.findViewById(R.id.eventImage);

		// Only EVENT rows show a date. The calendar drawable is looked up by name and cycles over
		// six pictures by position: position 7 gives 7 % 6 = 1, so "calendario1".
		if(selectedEvent.getType() == Event.EventTypes.EVENT) {

			/** Date image of row (calendar) **/
			int drawableId = context.getResources().getIdentifier("calendario" + position % 6, "drawable", context.getPackageName());
			calendar.setImageDrawable(context.getResources().getDrawable(drawableId));

			/* Month */
			final TextView monthName = (TextView) v.findViewById(R.id.month_name);
			// Each text view formats the same date with its own pattern: full month name,
			// two-digit day, hour:minute and full weekday name.
			monthName.setText(DateFormat.format("MMMM", selectedEvent.getDate()));

			/* Day */
			final TextView monthNumber = (TextView) v.findViewById(R.id.month_number);
			monthNumber.setText(DateFormat.format("dd", selectedEvent.getDate()));

			/* Hour */
			final TextView hourEvent = (TextView) v.findViewById(R.id.hour_event);
			hourEvent.setText(DateFormat.format("kk:mm", selectedEvent.getDate()));

			/* Weekday */
			final TextView dayWeek = (TextView) v.findViewById(R.id.day_week);
			dayWeek.setText(DateFormat.format("EEEE", selectedEvent.getDate()));
		} else {
			try {
				// A null photo goes straight to Event.DEFAULT_IMAGE; both paths decode scaled to
				// BITMAP_SIZE by BITMAP_SIZE.
				if(selectedEvent.getPhoto() != null) {

					Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(selectedEvent.getPhoto(), context, BITMAP_SIZE, BITMAP_SIZE);
					eventImage.setImageBitmap(bit);
				} else {
					Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(Event.DEFAULT_IMAGE, context, BITMAP_SIZE, BITMAP_SIZE);
					eventImage.setImageBitmap(bit);
				}
			} catch (IOException e) {
				// A photo that fails to load falls back to the default image. If that fails too,
				// the error is only logged and the image view keeps what the layout gave it.
				Log.i(getClass().getSimpleName(), "Error loading event image: " + selectedEvent.getPhoto(), e);
				try {
					Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(Event.DEFAULT_IMAGE, context, BITMAP_SIZE, BITMAP_SIZE);
					eventImage.setImageBitmap(bit);
				} catch (IOException e1) {
					Log.i(getClass().getSimpleName(), "Error loading default image for event: " + selectedEvent.getKey(), e1);
				}
			}
		}
		// Runs last with the name and location views, after their text and visibility are set.
		paintRows(position, v, eventNameTextView, locationName);
		return v;
	}

}
