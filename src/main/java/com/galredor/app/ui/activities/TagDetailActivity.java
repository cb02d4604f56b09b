/*
 * Uses the CATEGORIES ad scope because tags are the event categories (Event.getCategories holds
 * Tag objects). A new TagDetailFragment fills the tag_detail_activity layout.
 */
package com.galredor.app.ui.activities;

import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.ui.fragments.TagDetailFragment;

/**
 * Handset screen of one tag and its events.
 */
public class TagDetailActivity extends BaseActivity {

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.CATEGORIES;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.tag_detail_activity);
		showDetailFragment(new TagDetailFragment());
	}
}
