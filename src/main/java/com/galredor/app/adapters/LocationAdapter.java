/*
 * Binds each location row with its name, its address and a marker image tinted with the location's
 * colour. It builds on the filterable base adapter, which filters against the application's
 * locations. Tapping the marker or the info icon passes the row's location to getLinksEvents,
 * which either shows a dialog of its links or opens its coordinates in a maps app. After binding,
 * the row is restriped by position and, when the location list fragment reports this id as
 * selected, painted blue with white text.
 */
package com.galredor.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.model.Location;
import com.galredor.app.ui.activities.LocationListActivity;
import com.galredor.app.ui.fragments.LocationListFragment;

import java.util.List;

/**
 * This Adapter represent the entity Location.
 * 
 */

public class LocationAdapter extends
		BaseFilterableAdapter<Location> {

	/**
	 * @param locations
	 *            The list of locations to load.
	 * @param listContext
	 *            The current Context, usually the Activity or the Fragment that
	 *            you are working.
	 */
	public LocationAdapter(List<Location> locations,
			Context listContext, TextView emptyTextView) {
		super(locations, listContext, emptyTextView);
	}

	@Override
	List<Location> getApplicationCollection() {
		return ((ApplicationClass) adapterContext
						.getApplicationContext()).getLocations();

	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Location currentLocation = entitiesList.get(position);

		View v = convertView;

		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) adapterContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.location_list_row, parent,
					false);
		}

		TextView locationName = (TextView) v
				.findViewById(R.id.locationListRowText);
		locationName.setText(currentLocation.getName());
		
		TextView locationAddress = (TextView) v
				.findViewById(R.id.locationListRowAddress);
		locationAddress.setText(currentLocation.getDirection());
		
		ImageView markerImaView = (ImageView) v.findViewById(R.id.locationListRowImage);
		
		
		// mutate gives this row its own drawable state, so the colour filter set next does not
		// tint the markers of other rows that load the same resource.
		Drawable fondo = adapterContext.getResources().getDrawable(
				R.drawable.fondo);
		fondo = fondo.mutate();
		// MULTIPLY combines the image with the location's colour, so white areas of the image take
		// that colour exactly.
		fondo.setColorFilter(
				currentLocation.getColor(),
				PorterDuff.Mode.MULTIPLY);
		markerImaView.setImageDrawable(fondo);
		
		// Each call sets fresh listeners that capture the final currentLocation and replace those
		// left from the location a reused row showed before.
		markerImaView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationAdapter.this.getLinksEvents(currentLocation, adapterContext);
			}
		});
		v.findViewById(R.id.infoLocationImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getLinksEvents(currentLocation, adapterContext);
			}
		});

		paintRows(position, v, locationName, locationAddress);

		LocationListActivity activity = (LocationListActivity) adapterContext;
		LocationListFragment fragment = (LocationListFragment) activity
				.getSupportFragmentManager().findFragmentById(
						R.id.listLocationFragment);
		if (fragment != null
				&& fragment.getSelectedId() == getItemId(position)) {
			v.setBackgroundColor(Color.BLUE);
			locationAddress.setTextColor(Color.WHITE);
			locationName.setTextColor(Color.WHITE);
		}

		return v;
	}
}
