/*
 * Shows the live events held by the application object in a list, with the ad banner drawn for the
 * live scope. The base list fragment calls instanceAdapter to build the adapter, and getAdapter
 * returns that same instance afterwards.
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

/**
 * @see {@link android.support.v4.app.Fragment}
 */
public class NowListFragment extends ListBaseFragment {

    /**
     * Set only by instanceAdapter, so getAdapter returns null until the base class has called it.
     */
    private EventAdapterCommon adapter;

    @Override
    protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
        return AdvertisementPolicy.AdvertisementScopeType.LIVE;
    }

    @Override
    protected BaseEntityAdapter instanceAdapter(View fragment) {
        List<Event> nowEventsList = ((ApplicationClass) getActivity().getApplication()).getLiveEvents();
        adapter = new EventAdapterCommon(nowEventsList, getActivity());
        return adapter;
    }

    @Override
    public EventAdapterCommon getAdapter() {
        return adapter;
    }

    @Override
    protected int getListViewLayout() {
        // A view id inside the now_detail layout, not a layout resource.
        return R.id.nowDetailEventsList;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.now_detail;
    }

    @Override
    protected void initAdditionalViews(View fragment) {
        // Nothing to do
    }
}
