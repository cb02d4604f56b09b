/*
 * Differs from the other detail screens only in its layout, its fragment and the LOCATIONS ad
 * scope. It sets the layout first, then passes a new LocationDetailFragment to showDetailFragment.
 */
package com.galredor.app.ui.activities;

import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.ui.fragments.LocationDetailFragment;

/**
 * Handset screen of one location and its events.
 */
public class LocationDetailActivity extends BaseActivity {

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.LOCATIONS;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.location_detail_activity);
		showDetailFragment(new LocationDetailFragment());
	}
}
