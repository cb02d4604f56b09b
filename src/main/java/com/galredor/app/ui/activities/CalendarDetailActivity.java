/*
 * Uses the CALENDAR ad scope, like the day list. The screen sets its layout before handing a new
 * CalendarDetailFragment to showDetailFragment.
 */
package com.galredor.app.ui.activities;

import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.ui.fragments.CalendarDetailFragment;

/**
 * Handset screen of one festival day and its events.
 */
public class CalendarDetailActivity extends BaseActivity {

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.CALENDAR;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.calendar_detail_activity);
		showDetailFragment(new CalendarDetailFragment());
	}
}
