package com.galredor.app.adapters.event;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.ReminderReceiver;
import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.model.Event;
import com.galredor.app.ui.activities.FavoriteListActivity;
import com.galredor.app.util.GalredorEventOrderPolicyComparator;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for event lists. It sorts the given list once, leaves row building to subclasses through
 * initiateEventRow, and handles the favourite star on every row.
 */
public abstract class EventAbstractAdapter extends BaseEntityAdapter {

	/* Static variables */

	protected static final int BITMAP_SIZE = 150; // Bitmap image size

	/* List und Adapter */

	private List<Event> eventsList;

	protected Context adapterContext;

	protected boolean favouriteAdapter = false; //by default the adapter is not for the favourite list view

	private View emptyTextView;

	/* Constructor */

	public EventAbstractAdapter(List<Event> eventsList, Context context) {
		// The adapter keeps the caller's list rather than a copy, so the sort below and the
		// removals in unmarkFavorite change that same list.
		this.eventsList = eventsList;

		// The application context must be an ApplicationClass, or this cast throws.
		ApplicationClass app = (ApplicationClass) context.getApplicationContext();
		// Collections.sort works in place and throws UnsupportedOperationException for an
		// unmodifiable list.
		Collections.sort(this.eventsList, new GalredorEventOrderPolicyComparator(app));

		this.adapterContext = context;
	}
	/**
	 * Favourite-list variant. emptyTextView is used only when isFavourite is true, and it must
	 * then be non-null.
	 */
	public EventAbstractAdapter(List<Event> eventsList, Context context, boolean isFavourite, View emptyTextView){
		this(eventsList, context);
		this.favouriteAdapter = isFavourite;
		this.emptyTextView = emptyTextView;
	}

	@Override
	public int getCount() {
		return eventsList.size();
	}

	@Override
	public Event getItem(int position) {
		return eventsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.getItem(position).getId();
	}

	@Override
	public int getItemViewType(int position) {
	/* Type of the view */
		return IGNORE_ITEM_VIEW_TYPE;
	}

	/**
	 * Initiates an event row
	 */
	public abstract View initiateEventRow(LayoutInflater inf, final Event selectedEvent, ViewGroup parent, int position);

	/* Override getView to inflate the layout (here is the layout expressed as an object of subclasses of View) */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Event selectedEvent = eventsList.get(position); // Itemobjekt
		/* Wertezuweisungen bei Konstruktion */

		View v = convertView;
		/* Neu konstruieren */
		if (v == null) {
			LayoutInflater inf = (LayoutInflater) adapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// initiateEventRow runs only for a new row. A recycled convertView goes straight to
			// the star handling below.
			v = initiateEventRow(inf, selectedEvent, parent, position);
		}

		/** Favourite image of row**/

		final ImageView favouriteImage = (ImageView) v.findViewById(R.id.eventListRowFavouriteImage);

		/* Check if event is already marked as favorite */
		if (((ApplicationClass)adapterContext.getApplicationContext()).isEventIdMarkedAsFavorite(selectedEvent.getKey())){
			Drawable favouriteIcon = adapterContext.getResources().getDrawable(R.drawable.favorite_icon);
			favouriteImage.setImageDrawable(favouriteIcon);
		}

		/* Event OnClick in star Image */
		favouriteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Favourite status is read again at click time, not taken from when the row was
				// built.
				boolean statusMarkAsFavourite = ((ApplicationClass)adapterContext.getApplicationContext()).isEventIdMarkedAsFavorite(selectedEvent.getKey());

				if(!statusMarkAsFavourite) {
					((ApplicationClass) adapterContext.getApplicationContext()).toogleEventFavoriteStatus(selectedEvent.getKey());

					Drawable favouriteIcon = adapterContext.getResources().getDrawable(R.drawable.favorite_icon);
					((ImageView) v).setImageDrawable(favouriteIcon);
				}
				else{
					//if the event is marked as favorite, verify if have an reminder
					boolean isEventWithRemimder = ((ApplicationClass)adapterContext.getApplicationContext()).isEventWithRemimder(selectedEvent.getKey());

					if (isEventWithRemimder) {
						// Keeps the clicked star for the dialog callback, which runs after this
						// onClick has returned.
						final View clickedView = v;
						AlertDialog.Builder builder = new AlertDialog.Builder(adapterContext);

						builder.setMessage(R.string.unmark_favorite_remainder_alert_message).setCancelable(false)
								.setPositiveButton(R.string.unmark_favorite_remainder_alert_message_yes, new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog, int id) {
										((ApplicationClass) adapterContext.getApplicationContext()).removeFromReminders(selectedEvent.getKey());
										unmarkFavorite(clickedView, selectedEvent);
										if (adapterContext instanceof FavoriteListActivity) {
											((FavoriteListActivity) adapterContext).updateAdapter();
										}

										//removes reminder
										Intent alarmintent = new Intent(adapterContext, ReminderReceiver.class);
										// Uses the same receiver intent and the event key as
										// request code, so getBroadcast returns the matching
										// PendingIntent and cancel stops it.
										PendingIntent sender = PendingIntent.getBroadcast(adapterContext, selectedEvent.getKey(), alarmintent, 0);
										sender.cancel();
										dialog.cancel();
									}
								})
								.setNegativeButton(R.string.unmark_favorite_remainder_alert_message_no, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alert = builder.create();
						// show() does not wait for the user, so the refresh below runs before the
						// answer. Choosing yes refreshes the favourite list again.
						alert.show();
					} else {
						unmarkFavorite(v, selectedEvent);
					}
				}

				notifyDataSetChanged();

				/* if the adapter is for the favourite list page refresh it */
				if(adapterContext instanceof FavoriteListActivity){
					((FavoriteListActivity)adapterContext).updateAdapter();
				}

			}
		});

		return v;
	}

	/**
	 * Toggles the favourite off, so the event must currently be marked. In favourite mode it also
	 * drops the row and updates the empty-list view.
	 */
	private void unmarkFavorite(View v, Event selectedEvent){
		/* remove from favourite list and refresh */
		((ApplicationClass)adapterContext.getApplicationContext()).toogleEventFavoriteStatus(selectedEvent.getKey());

		/* remove pick image and add  hollow image */
		Drawable unselectedIcon = adapterContext.getResources().getDrawable(R.drawable.favorite_unselected_icon);
		((ImageView)v).setImageDrawable(unselectedIcon);

		if(favouriteAdapter) {
			// Removes the first list element equal to selectedEvent.
			eventsList.remove(selectedEvent);
			if (eventsList.isEmpty()) {
				emptyTextView.setVisibility(View.VISIBLE);
			} else {
				emptyTextView.setVisibility(View.GONE);
			}
			Toast.makeText(adapterContext, R.string.event_unmarked_as_favorited, Toast.LENGTH_SHORT).show();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
      /* Anzahl der verwendeten unterschiedlichen Layouts */
		return 1;
	}

	/**
	 * Ids come from Event.getId through getItemId.
	 */
	@Override
	public boolean hasStableIds() {
      /* Sind die IDs immer gültig */
		return true;
	}

	@Override
	public boolean isEmpty() {
    /* Ist die List leer? */
		return eventsList.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
    /* Sind alle Elemente aktiviert */
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
    /* Ist das Element aktiviert */
		return true;
	}


}
