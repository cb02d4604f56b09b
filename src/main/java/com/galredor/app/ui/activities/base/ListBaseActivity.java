/*
 * Adds list and detail behaviour on top of BaseActivity. After the base setup it obtains the list
 * fragment from the subclass. When the layout contains detail_container, it switches to two-pane
 * mode and selects either the intent's item id or, without one, the adapter's first entry. A
 * positive event id in the intent then places that event's details into the detail pane.
 */
package com.galredor.app.ui.activities.base;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.ui.fragments.EventDetailFragment;
import com.galredor.app.ui.fragments.base.ListBaseFragment;

/**
 * Base activity for list screens. When the layout contains a detail container
 * (tablets), the list and the selected item's details are shown side-by-side
 * using two panes.
 */
public abstract class ListBaseActivity extends BaseActivity {

    /**
     * Set only when the layout has detail_container, and false on single-pane layouts.
     */
    private boolean mTwoPane;

    protected ListBaseFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listFragment = resolveListFragment();

        if (findViewById(R.id.detail_container) != null) {
            mTwoPane = true;
            long itemId = getIntent().getLongExtra(Constants.ARG_ITEM_ID,-1);
            long eventId = getIntent().getLongExtra(Constants.EVENT_ID, -1);
            // A negative id means the extra was absent, since -1 is the default. With no id and an
            // empty adapter, nothing is selected.
            if (itemId < 0) {
                if (listFragment.getAdapter().getCount() > 0) {
                    long menuId = listFragment.getAdapter().getItem(0).getId();
                    selectElementWithId(menuId);
                }
            } else {
                selectElementWithId(itemId);
            }
            // Handled after the selection step, so the event fragment replaces whatever is in
            // detail_container. Ids of 0 or below are ignored.
            if (eventId > 0) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putLong(Constants.ARG_ITEM_ID, eventId);
                arguments.putInt(Constants.ARG_ITEM_POSITION, 0);

                eventDetailFragment.setArguments(arguments);

                ft.replace(R.id.detail_container, eventDetailFragment);
                ft.commit();
            }

        }
    }

    public boolean isTwoPanelMode() {
        return mTwoPane;
    }

    public ListBaseFragment getListFragment() {
        return listFragment;
    }

    protected abstract ListBaseFragment resolveListFragment();

    protected abstract void selectElementWithId(long itemId);

}
