package com.galredor.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.LongCallbacks;
import com.galredor.app.ui.activities.base.ListBaseActivity;
import com.galredor.app.ui.fragments.ArtistDetailFragment;
import com.galredor.app.ui.fragments.ArtistListFragment;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

/**
 * An activity representing a list of Artists. On handsets, a touched item opens
 * {@link ArtistDetailActivity}; on tablets in landscape, the list and the item's details are
 * shown side by side.
 */
public class ArtistListActivity extends ListBaseActivity implements LongCallbacks {

	/**
	 * Sets ScopeType for the Advertisement Views.
	 *
	 * @return ScopeType for the Ads in the Activity.
	 */
	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.ARTISTS;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.artist_list_activity);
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
				ArtistListFragment artistListFragment = (ArtistListFragment) getListFragment();
				artistListFragment.setSelectedId(id);
				// Redraws the rows so the newly selected id is highlighted.
				artistListFragment.getAdapter().notifyDataSetChanged();
				if (position<0) {
					position = artistListFragment.getAdapter().getPositionForId(id);
				}
				artistListFragment.getListView().setSelection(position);
			}
			// Each selection replaces the detail fragment. The item_id and item_position keys
			// match the extras sent to the detail activity.
			Bundle arguments = new Bundle();
			arguments.putLong(Constants.ARG_ITEM_ID, id);
			arguments.putInt(Constants.ARG_ITEM_POSITION, position);
			ArtistDetailFragment fragment = new ArtistDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.detail_container, fragment).commit();
		} else {
			Intent detailIntent = new Intent(this, ArtistDetailActivity.class);
			detailIntent.putExtra(Constants.ARG_ITEM_ID, id);
			detailIntent.putExtra(Constants.ARG_ITEM_POSITION, position);
			startActivity(detailIntent);
		}
	}

	@Override
	protected ListBaseFragment resolveListFragment() {
		return (ArtistListFragment) getSupportFragmentManager().findFragmentById(
				R.id.listArtistFragment);
	}

	@Override
	protected void selectElementWithId(long currentId) {
		// -1 marks an unknown position, which is resolved from the adapter only in two-pane mode.
		onItemSelected(currentId, -1);
	}
}
