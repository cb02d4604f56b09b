/*
 * Lists the events the user marked as favourite, read from the application class when the adapter
 * is first built. updateAdapter reads the favourites again and puts a fresh adapter on the list
 * view, for example after an event has been unmarked.
 */
package com.galredor.app.ui.fragments;

import android.view.View;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.adapters.event.EventAdapterCommon;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Event;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

import java.util.List;

public class FavoriteListFragment extends ListBaseFragment {

	private EventAdapterCommon adapter;

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.FAVOURITES;
	}
	
	@Override
	protected BaseEntityAdapter instanceAdapter(View fragment) {
		// Taken at creation time, so later changes appear only after updateAdapter.
		List<Event> favoriteEventsList = ((ApplicationClass) getActivity().getApplication()).getFavoriteEvents();

		adapter = new EventAdapterCommon(favoriteEventsList, getActivity());
		return adapter;
		
	}
	
	/**
	 * @return identificador del id del layout del List View
	 */
	protected int getListViewLayout() {
		return R.id.favoriteDetailEventsList;
	}
	
	/**
	 * @return identificador del id del layout del fragment
	 */
	protected int getFragmentLayout() { 
		return R.layout.favorite_detail; 
	}
	

	@Override
	protected void initAdditionalViews(View fragment) {

	}

	/**
	 * Replaces the list view's adapter with one over the current favourites and returns true when
	 * none remain.
	 */
	public boolean updateAdapter() {
		List<Event> favoriteEventsList = ((ApplicationClass) getActivity().getApplication()).getFavoriteEvents();
		getListView().setAdapter(new EventAdapterCommon(favoriteEventsList, getActivity()));
		return favoriteEventsList.isEmpty();
	}

	@Override
	public EventAdapterCommon getAdapter() {
		return adapter;
	}
}
