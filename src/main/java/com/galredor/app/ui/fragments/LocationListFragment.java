/*
 * A filterable list of all locations. instanceAdapter copies the application's locations into the
 * list field and builds a LocationAdapter that also receives the empty-list text view.
 * getVerticalEnumHintForList returns LOCATION_SINGLE_TEXT as the vertical text key for this list.
 */
package com.galredor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.adapters.LocationAdapter;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Location;
import com.galredor.app.ui.fragments.base.ListFilterableBaseFragment;
import com.galredor.app.util.VerticalEnums;

import java.util.ArrayList;
import java.util.List;

public class LocationListFragment extends ListFilterableBaseFragment {

	private LocationAdapter adapter;
	
	List<Location> locations = new ArrayList<Location>();
	
	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.LOCATIONS;
	}
	
	@Override
	protected BaseEntityAdapter instanceAdapter(View fragment) {
		TextView emptyListTextView = (TextView) fragment.findViewById(R.id.empty); 
		// addAll copies the references into this fragment's own list, so the adapter works on that
		// list and not on the application's.
		locations.addAll(((ApplicationClass)getActivity().getApplication()).getLocations());
		adapter = new LocationAdapter(locations, getActivity(), emptyListTextView);
		return adapter;
	}
	
	/**
	 * @return identificador del id del layout del List View
	 */
	protected int getListViewLayout() {
		return R.id.locationsListView;
	}
	
	/**
	 * @return identificador del id del layout del fragment
	 */
	protected int getFragmentLayout()
	{
		return R.layout.locations_list_fragment;
	}

	@Override
	public LocationAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Supplies the vertical text key the filterable base class asks for.
	 */
	protected VerticalEnums getVerticalEnumHintForList() {
		return VerticalEnums.LOCATION_SINGLE_TEXT;
	}

}
