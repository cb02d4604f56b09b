package com.galredor.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.LongCallbacks;
import com.galredor.app.ui.activities.base.ListBaseActivity;
import com.galredor.app.ui.fragments.LocationDetailFragment;
import com.galredor.app.ui.fragments.LocationListFragment;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

/**
 * An activity representing a list of Locations. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link LocationDetailActivity} representing item details. On tablets, the activity
 * presents the list of items and item details side-by-side using two vertical
 * panes.
 */
public class LocationListActivity extends ListBaseActivity implements LongCallbacks {

	/**
	 * Sets ScopeType for the Advertisement Views.
	 *
	 * @return ScopeType for the Ads in the Activity.
	 */
	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.LOCATIONS;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.location_list_activity);
	}
	/**
	 * Callback method from {@link LongCallbacks} indicating that the item with
	 * the given ID was selected.
	 */


	@Override
	public void onItemSelected(long id, int position) {
		/** Depending on the Display and Position on that we should Show the Details */
		if(isTwoPanelMode())
		{
			// Without a list fragment the row highlight is skipped but details are still shown. In
			// that case a -1 position is passed on unchanged.
			if (listFragment!=null) {
				LocationListFragment locationListFragment = (LocationListFragment) getListFragment();
				locationListFragment.setSelectedId(id);
				// Redraws the rows so the newly selected id is highlighted.
				locationListFragment.getAdapter().notifyDataSetChanged();
				if (position<0) {
					position = locationListFragment.getAdapter().getPositionForId(id);
				}
				locationListFragment.getListView().setSelection(position);
			}
			// Each selection replaces the detail fragment. The item_id and item_position keys
			// match the extras sent to the detail activity.
			Bundle arguments = new Bundle();
			arguments.putLong(Constants.ARG_ITEM_ID, id);
			arguments.putInt(Constants.ARG_ITEM_POSITION, position);
			LocationDetailFragment fragment = new LocationDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.detail_container, fragment).commit();
		} else {
			Intent locationDetailIntent = new Intent(this, LocationDetailActivity.class);
			locationDetailIntent.putExtra(Constants.ARG_ITEM_ID, id);
			locationDetailIntent.putExtra(Constants.ARG_ITEM_POSITION, position);
			startActivity(locationDetailIntent);
		}
	}

	@Override
	protected ListBaseFragment resolveListFragment() {
		return (LocationListFragment) getSupportFragmentManager().findFragmentById(
				R.id.listLocationFragment);
	}

	@Override
	protected void selectElementWithId(long currentId) {
		// -1 marks an unknown position, which is resolved from the adapter only in two-pane mode.
		onItemSelected(currentId, -1);
	}
}
