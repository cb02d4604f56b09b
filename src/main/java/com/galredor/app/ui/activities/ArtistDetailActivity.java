package com.galredor.app.ui.activities;

import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.ui.fragments.ArtistDetailFragment;

/**
 * Handset screen of one artist, opened from the artist list or an event.
 */
public class ArtistDetailActivity extends BaseActivity {

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.ARTISTS;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.artist_detail_activity);
		showDetailFragment(new ArtistDetailFragment());
	}
}
