/*
 * Builds the home screen of section tiles and routes taps to the list activities. initViews labels
 * each tile with the text the vertical helper returns. It registers this activity as their click
 * listener, hides the live tile for the FERIA_STANDS vertical and the tag tile when there are no
 * tags, and starts a new-version check. onClick maps the tapped view's id to the activity to
 * start.
 */
package com.galredor.app.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.util.CheckNewVersionAsyncTask;
import com.galredor.app.util.ResourceVerticalHelper;
import com.galredor.app.util.VerticalEnums;
import com.galredor.app.util.VerticalFestivalEnum;

/**
 * One listener serves every tile, so onClick tells them apart by view id.
 */
public class LandingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Sets ScopeType for the Advertisement Views.
	 *
	 * @return ScopeType for the Ads in the Activity.
	 */
	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.LANDING;
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.landing_design);

		ResourceVerticalHelper resourceVerticalHelper = ((ApplicationClass) getApplication()).getVerticalHelper();

		TextView artistTile = (TextView) findViewById(R.id.artist_landing_image);
		artistTile.setOnClickListener(this);
		artistTile.setText(resourceVerticalHelper.getStringForVertical(VerticalEnums.ARTIST_TEXT));

		TextView calendarTile = (TextView) findViewById(R.id.calendar_landing_image);
		calendarTile.setOnClickListener(this);
		calendarTile.setText(resourceVerticalHelper.getStringForVertical(VerticalEnums.CALENDAR_TEXT));

		TextView locationTile = (TextView) findViewById(R.id.location_landing_image);
		locationTile.setOnClickListener(this);
		locationTile.setText(resourceVerticalHelper.getStringForVertical(VerticalEnums.LOCATION_TEXT));

		TextView favoriteTile = (TextView) findViewById(R.id.favorite_landing_image);
		favoriteTile.setOnClickListener(this);
		favoriteTile.setText(resourceVerticalHelper.getStringForVertical(VerticalEnums.FAVOURITE_TEXT));

		TextView liveTile = (TextView) findViewById(R.id.live_landing_image);
		// For FERIA_STANDS the live tile is set GONE, taking no space, and gets neither a listener
		// nor text, so it cannot lead to NowListActivity.
		if (((ApplicationClass) getApplication()).getVertical() == VerticalFestivalEnum.FERIA_STANDS) {
			liveTile.setVisibility(View.GONE);
		}
		else {
			liveTile.setOnClickListener(this);
			liveTile.setText(resourceVerticalHelper.getStringForVertical(VerticalEnums.LIVE_TEXT));
		}

		TextView tagTile = (TextView) findViewById(R.id.tag_landing_image);
		// The null check comes first so that a missing tag list and an empty one both hide the tag
		// tile without calling size on null.
		if (((ApplicationClass) getApplication()).getTags() == null || ((ApplicationClass) getApplication()).getTags().size() == 0) {
			tagTile.setVisibility(View.GONE);
		}
		else {
			tagTile.setOnClickListener(this);
			tagTile.setText(resourceVerticalHelper.getStringForVertical(VerticalEnums.TAG_TEXT));
		}

		// Runs each time initViews runs, passing this activity and the application object to the
		// task.
		new CheckNewVersionAsyncTask(this, (ApplicationClass) getApplication()).execute();
	}

	@Override
	public void onClick(View clickedView) {
		// Stays null for an id matched by no case, for example a view wired elsewhere, and then
		// nothing is started.
		Intent intent = null;
		switch (clickedView.getId()) {
		case R.id.artist_landing_image:
			intent = new Intent(this, ArtistListActivity.class);
			break;
		case R.id.location_landing_image:
			intent = new Intent(this, LocationListActivity.class);
			break;
		case R.id.calendar_landing_image:
			intent = new Intent(this, CalendarListActivity.class);
			break;
		case R.id.favorite_landing_image:
			intent = new Intent(this, FavoriteListActivity.class);
			break;
		case R.id.live_landing_image:
			intent = new Intent(this, NowListActivity.class);
			break;
		case R.id.tag_landing_image:
			intent = new Intent(this, TagListActivity.class);
			break;
		}
		
		if (null != intent) {
			startActivity(intent);
		}
	}
}
