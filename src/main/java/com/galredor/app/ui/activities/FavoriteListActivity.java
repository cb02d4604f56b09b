/*
 * Shows the favorite events held by the application object as a list, with details either beside
 * the list or in a separate activity. initViews fetches the favorites and sets which of the empty
 * view, ad banner and schedule notice are visible. updateAdapter repeats that after the list
 * fragment refreshes. onItemSelected checks the id against the fetched favorites, then either
 * highlights and scrolls the list row and puts an EventDetailFragment into the detail container,
 * or starts FavoriteEventActivity.
 */
package com.galredor.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galredor.app.ApplicationClass;
import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Event;
import com.galredor.app.ui.LongCallbacks;
import com.galredor.app.ui.activities.base.ListBaseActivity;
import com.galredor.app.ui.fragments.EventDetailFragment;
import com.galredor.app.ui.fragments.FavoriteListFragment;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

import java.util.List;

/**
 * An activity representing a list of Favorite. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link FavoriteEventActivity} representing item details. On tablets, the activity
 * presents the list of items and item details side-by-side using two vertical
 * panes.
 */
public class FavoriteListActivity extends ListBaseActivity implements LongCallbacks {

	/**
	 * Set in initViews and searched by onItemSelected, so initViews must run before any selection.
	 */
	private List<Event> eventsFavorite;
	private LinearLayout emptyLinearLayout;

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.FAVOURITES;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.favorite_activity);
		eventsFavorite = ((ApplicationClass)getApplication()).getFavoriteEvents();
		// The favoriteData view is hidden for an empty list only when the inflated layout has a
		// detail_container.
		if(findViewById(R.id.detail_container)!=null) {
			if(eventsFavorite.isEmpty()) {
				findViewById(R.id.favoriteData).setVisibility(View.GONE);
			}
		} 
		emptyLinearLayout = (LinearLayout) findViewById(R.id.empty);
		// For an empty list the empty view, banner and notice are shown; with items the empty view
		// is hidden, and the banner and notice are hidden only in landscape, otherwise keeping
		// their layout visibility.
		if(eventsFavorite.isEmpty()) {
			emptyLinearLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.ads_banner).setVisibility(View.VISIBLE);
			findViewById(R.id.scheduleMayChange).setVisibility(View.VISIBLE);
		}
		else {
			emptyLinearLayout.setVisibility(View.GONE);
			if(isLandscapeMode()) {
				findViewById(R.id.ads_banner).setVisibility(View.GONE);
				findViewById(R.id.scheduleMayChange).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The fragment's updateAdapter returns true when the list is now empty; the visibility then
	 * follows, but favoriteData, banner and notice change only in two-pane mode. Needs initViews
	 * to have set emptyLinearLayout.
	 */
	public void updateAdapter() {
		if(listFragment!=null) {
			boolean isEmpty = ((FavoriteListFragment)listFragment).updateAdapter();
			if(isEmpty) {
				emptyLinearLayout.setVisibility(View.VISIBLE);
				if(isTwoPanelMode())
				{
					findViewById(R.id.favoriteData).setVisibility(View.GONE);
					findViewById(R.id.ads_banner).setVisibility(View.VISIBLE);
					findViewById(R.id.scheduleMayChange).setVisibility(View.VISIBLE);
				}
			}
			else {
				emptyLinearLayout.setVisibility(View.GONE);
				if(isTwoPanelMode()) {
					findViewById(R.id.favoriteData).setVisibility(View.VISIBLE);
					findViewById(R.id.ads_banner).setVisibility(View.GONE);
					findViewById(R.id.scheduleMayChange).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Callback method from {@link LongCallbacks} indicating that the item with
	 * the given ID was selected.
	 */


	@Override
	public void onItemSelected(long id, int position) {
		// Linear search of the favorites for the id: with ids [7, 12, 30], id 12 stops at i = 1,
		// while id 99 ends at i = 3, equal to the size, and returns below.
		int i = 0;
		while(i<eventsFavorite.size()) {
			Event e = eventsFavorite.get(i);
			if (e.getId()==id) {
				break;
			}

			i++;
		}
		// Only events that are still favorites are shown
		if (i >= eventsFavorite.size()) {
			return;
		}
		// Landscape keeps the list and detail side by side: marks the row, turns a negative
		// position into the adapter's position for the id, scrolls there and redraws the rows so
		// the mark shows.
		if (isLandscapeMode()) {
			if (listFragment!=null) {
				FavoriteListFragment favoriteListFragment = (FavoriteListFragment) getListFragment();
				favoriteListFragment.setSelectedId(id);
				if (position<0) {
					position = favoriteListFragment.getAdapter().getPositionForId(id);
				}
				favoriteListFragment.getListView().setSelection(position);
				favoriteListFragment.getAdapter().notifyDataSetChanged();
			}
			Bundle arguments = new Bundle();
			arguments.putLong(Constants.ARG_ITEM_ID, id);
			arguments.putInt(Constants.ARG_ITEM_POSITION, position);
			EventDetailFragment fragment = new EventDetailFragment();
			fragment.setArguments(arguments);
			// replace removes any detail fragment already in detail_container, so only the latest
			// selection is shown.
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.detail_container, fragment).commit();
		} else {
			// A position of -1 from selectElementWithId is passed on unchanged here, since only
			// the landscape branch looks it up.
			Intent eventDetailIntent = new Intent(this, FavoriteEventActivity.class);
			eventDetailIntent.putExtra(Constants.ARG_ITEM_ID, id);
			eventDetailIntent.putExtra(Constants.ARG_ITEM_POSITION, position);
			startActivity(eventDetailIntent);
		}
	}

	@Override
	protected ListBaseFragment resolveListFragment() {
		// updateAdapter and onItemSelected cast listFragment to FavoriteListFragment, which relies
		// on this fragment being the one in the layout.
		return (FavoriteListFragment) getSupportFragmentManager().findFragmentById(
				R.id.listFavoriteFragment);
	}

	@Override
	protected void selectElementWithId(long currentId) {
		// A position of -1 marks it as unknown.
		onItemSelected(currentId, -1);
	}
}
