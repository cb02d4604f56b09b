package com.galredor.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Event;
import com.galredor.app.ui.LongCallbacks;
import com.galredor.app.ui.activities.base.ListBaseActivity;
import com.galredor.app.ui.fragments.EventDetailFragment;
import com.galredor.app.ui.fragments.NowListFragment;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

import java.util.List;

/**
 * An activity representing a list of Now. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link NowEventActivity} representing item details. On tablets, the activity
 * presents the list of items and item details side-by-side using two vertical
 * panes.
 */
public class NowListActivity extends ListBaseActivity implements LongCallbacks {

	/**
	 * Sets ScopeType for the Advertisement Views.
	 *
	 * @return ScopeType for the Ads in the Activity.
	 */
	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.LIVE;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.now_activity);

		// Live events are read once here. Nothing in this class re-evaluates the empty state
		// later.
		List<Event> events = ((ApplicationClass)getApplication()).getLiveEvents();
		// The detail_container view exists only in the two-pane layout, where the nowData pane is
		// hidden if there are no live events.
		if(findViewById(R.id.detail_container) != null) {
			if(events.isEmpty()) {
				findViewById(R.id.nowData).setVisibility(View.GONE);
			}
		} 
		TextView emptyTextView = (TextView) findViewById(R.id.empty);
		// With no events, the empty text, banner and notice are shown. Otherwise the banner and
		// notice are hidden only in landscape.
		if(events.isEmpty()) {
			emptyTextView.setVisibility(View.VISIBLE);
			findViewById(R.id.ads_banner).setVisibility(View.VISIBLE);
			findViewById(R.id.scheduleMayChange).setVisibility(View.VISIBLE);
		}
		else {
			emptyTextView.setVisibility(View.GONE);
			if(isLandscapeMode()) {
				findViewById(R.id.ads_banner).setVisibility(View.GONE);
				findViewById(R.id.scheduleMayChange).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Callback method from {@link LongCallbacks} indicating that the item with
	 * the given ID was selected.
	 */


	@Override
	public void onItemSelected(long id, int position) {
		if (isTwoPanelMode()) {
			if(listFragment!=null) {
				NowListFragment nowFragment = (NowListFragment) getListFragment();
				nowFragment.setSelectedId(id);
				nowFragment.getAdapter().notifyDataSetChanged();
				// A -1 position comes from selectElementWithId and is resolved by id before the
				// row is scrolled to.
				if (position<0) {
					position = nowFragment.getAdapter().getPositionForId(id);
				}
				nowFragment.getListView().setSelection(position);
			}
			Bundle arguments = new Bundle();
			arguments.putLong(Constants.ARG_ITEM_ID, id);
			arguments.putInt(Constants.ARG_ITEM_POSITION, position);
			/** Depending on the Display and Position on that we should Show the Details */
			EventDetailFragment fragment = new EventDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.detail_container, fragment).commit();
		} else {
			// The handset path forwards position as given, which may still be -1.
			Intent eventDetailIntent = new Intent(this, NowEventActivity.class);
			eventDetailIntent.putExtra(Constants.ARG_ITEM_ID, id);
			eventDetailIntent.putExtra(Constants.ARG_ITEM_POSITION, position);
			startActivity(eventDetailIntent);
		}
	}

	@Override
	protected ListBaseFragment resolveListFragment() {
		return (NowListFragment) getSupportFragmentManager().findFragmentById(
				R.id.listNowFragment);
	}

	@Override
	protected void selectElementWithId(long currentId) {
		onItemSelected(currentId, -1);
	}
}
