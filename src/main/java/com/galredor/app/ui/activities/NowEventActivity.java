/*
 * Event screen for the live flow. It reuses the layout and EventDetailFragment of
 * FavoriteEventActivity, and only the LIVE ad scope sets it apart.
 */
package com.galredor.app.ui.activities;

import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.ui.fragments.EventDetailFragment;

/**
 * Handset screen of an event chosen in the live list.
 */
public class NowEventActivity extends BaseActivity {

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.LIVE;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.event_detail_activity);
		showDetailFragment(new EventDetailFragment());
	}
}
