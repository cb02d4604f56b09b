/*
 * Shows one location and the events held there. onCreate resolves the location and its list
 * position from the arguments; initAdditionalViews colours the subbar, sets the name, lists the
 * location's events and wires the taps. Tapping an event swaps an EventDetailFragment into the
 * detail container. Tapping the subbar calls getLinksEvents for the location, whose links and map
 * image this class reports through obtainLinks and hasMapImage.
 */
package com.galredor.app.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.adapters.event.EventAdapterCommon;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Event;
import com.galredor.app.model.Link;
import com.galredor.app.model.Location;
import com.galredor.app.ui.fragments.base.DetailBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LocationDetailFragment extends DetailBaseFragment {

	TextView locationName;
	ListView eventsListView;
	List<Event> eventsOnLocation = new ArrayList<Event>();
	private Location selectedLocation;
	private int position;

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.LOCATIONS;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments().containsKey(Constants.ARG_ITEM_ID)) {
			// The id is stored as a long but narrowed to int for the lookup; the position is read
			// only together with the id, and getInt gives 0 when it is absent.
			int id =  (int) getArguments().getLong(Constants.ARG_ITEM_ID);

			selectedLocation = ((ApplicationClass) getActivity().getApplication()).findLocationById(id);
			position = getArguments().getInt(Constants.ARG_ITEM_POSITION);
		}
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.location_detail_fragment;
	}

	@Override
	protected void initAdditionalViews(View fragment) {

		ImageView subBarImage = (ImageView) fragment.findViewById(R.id.subbar_image);
		subBarImage.setBackgroundColor(selectedLocation.getColor());

		locationName = (TextView) fragment.findViewById(R.id.locationDetailNameTextView);
		locationName.setText(selectedLocation.getName());

		// Events placed at this location, taken from the application class.
		eventsOnLocation = ((ApplicationClass) getActivity().getApplication()).getEventsOnLocation(selectedLocation);

		eventsListView = (ListView) fragment.findViewById(R.id.locationDetailEventsList);

		eventsListView.setAdapter(new EventAdapterCommon(eventsOnLocation,getActivity()));

		eventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int itemPosition, long id) {

				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				// Create fragment and give it an argument specifying the
				// event it should show
				EventDetailFragment eventDetailFragment = new EventDetailFragment();
				Bundle arguments = new Bundle();
				// The id is the row id the adapter reports for the tapped item, while the position
				// is this location's own position, so the event detail picks its subbar by this
				// location's position modulo 6.
				arguments.putLong(Constants.ARG_ITEM_ID, id);
				arguments.putInt(Constants.ARG_ITEM_POSITION, position);
				eventDetailFragment.setArguments(arguments);

				// Replace whatever is in the fragment container with this
				// fragment; in portrait, add the transaction to the back
				// stack so the user can navigate back
				ft.replace(R.id.detail_container, eventDetailFragment);
				// Only in portrait is the swap added to the back stack; in landscape, Back does
				// not return to the previously shown detail.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					ft.addToBackStack("showArtistDetail");
				}
				ft.commit();
			}
		});
		
		fragment.findViewById(R.id.locationSubBar).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getLinksEvents(selectedLocation);
			}
		});
		
	}
	
	@Override
	public List<Link> obtainLinks() {
		return selectedLocation.getLinks();
	}
	
	@Override
	protected boolean hasMapLink() {
		return true;
	}
	
	@Override
	protected boolean hasMapImage() {
		// True exactly when the selected location has a map image.
		return selectedLocation.getMapImage() != null;
	}
}
