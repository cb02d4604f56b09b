/*
 * Feeds the grid of festival days. instanceAdapter copies the application's day entities into a
 * CalendarAdapter and keeps that adapter, so getAdapter returns the same one. ListBaseFragment
 * binds it to calendarGridView and passes clicks on to the activity.
 */
package com.galredor.app.ui.fragments;

import android.view.View;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.adapters.CalendarAdapter;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.CalendarEntity;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

import java.util.ArrayList;

/**
 * Grid of the festival days, which the adapter puts in date order.
 */
public class CalendarListFragment extends ListBaseFragment {

	private CalendarAdapter adapter;

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.CALENDAR;
	}

	@Override
	protected BaseEntityAdapter instanceAdapter(View fragment) {
		// The new ArrayList copies the map's values, so later changes to the map do not reach this
		// list. Each row id is the day as yyyyMMdd, taken from CalendarEntity.
		adapter = new CalendarAdapter(new ArrayList<CalendarEntity>(
				((ApplicationClass) getActivity().getApplication()).getDaysMap().values()), getActivity());
		return adapter;
	}

	@Override
	public CalendarAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected int getListViewLayout() {
		return R.id.calendarGridView;
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.calendar_grid_fragment;
	}

	@Override
	protected void initAdditionalViews(View fragment) {
		// Nothing to do
	}

}
