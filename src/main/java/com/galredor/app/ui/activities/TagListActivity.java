package com.galredor.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.ui.LongCallbacks;
import com.galredor.app.ui.activities.base.ListBaseActivity;
import com.galredor.app.ui.fragments.TagDetailFragment;
import com.galredor.app.ui.fragments.TagListFragment;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

/**
 * An activity representing a list of Tags. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link TagDetailActivity} representing item details. On tablets, the activity
 * presents the list of items and item details side-by-side using two vertical
 * panes.
 */
public class TagListActivity extends ListBaseActivity implements LongCallbacks {

	/**
	 * Set to true once any selection arrives with a non-negative position. Selections made through
	 * selectElementWithId pass -1 and leave it unchanged, and nothing here resets it.
	 */
	boolean isItemSelected = false;

	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.CATEGORIES;
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.tag_grid_activity);		
	}
	
	/**
	 * Callback method from {@link LongCallbacks} indicating that the item with
	 * the given ID was selected.
	 */


	@Override
	public void onItemSelected(long id, int position) {
		// Only a real position marks a selection. The -1 from selectElementWithId does not.
		if (position>=0) {
			isItemSelected = true;
		}
		if(isTwoPanelMode()) {
			if (listFragment!=null) {
				TagListFragment tagGridFragment = (TagListFragment) getListFragment();
				tagGridFragment.setSelectedId(id);
				tagGridFragment.getAdapter().notifyDataSetChanged();
				// Look up the row by id when no position was given.
				if (position<0) {
					position = tagGridFragment.getAdapter().getPositionForId(id);
				}
				tagGridFragment.getListView().setSelection(position);
			}
			// The same argument keys are used as the extras for TagDetailActivity, so the detail
			// screen reads them the same way in both modes.
			Bundle arguments = new Bundle();
			arguments.putLong(Constants.ARG_ITEM_ID, id);
			arguments.putInt(Constants.ARG_ITEM_POSITION, position);
			TagDetailFragment fragment = new TagDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.detail_container, fragment).commit();
		} else {
			Intent tagDetailIntent = new Intent(this, TagDetailActivity.class);
			tagDetailIntent.putExtra(Constants.ARG_ITEM_ID, id);			
			tagDetailIntent.putExtra(Constants.ARG_ITEM_POSITION, position);
			startActivity(tagDetailIntent);
		}
	}

	@Override
	protected ListBaseFragment resolveListFragment() {
		return (TagListFragment) getSupportFragmentManager().findFragmentById(
				R.id.listTagFragment);
	}

	@Override
	protected void selectElementWithId(long currentId) {
		// -1 means the position is unknown and also keeps isItemSelected unchanged.
		onItemSelected(currentId,-1);
	}

}
