/*
 * Lists the application's tags in a filterable grid under the categories ad scope. instanceAdapter
 * fills the tag list and builds a TagAdapter that also receives the empty-state text view, and
 * getAdapter hands that adapter back to the base class.
 */
package com.galredor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.adapters.TagAdapter;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Tag;
import com.galredor.app.ui.fragments.base.ListFilterableBaseFragment;
import com.galredor.app.util.VerticalEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * @see {@link android.support.v4.app.Fragment}
 */
public class TagListFragment extends ListFilterableBaseFragment {

    /**
     * The adapter of the fragment's GridView.
     */
    private TagAdapter adapter;

    /**
     * Owned by the fragment and handed to the adapter; instanceAdapter appends the application's
     * tags to whatever it already holds.
     */
    List<Tag> tags = new ArrayList<Tag>();

    @Override
    protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
        return AdvertisementPolicy.AdvertisementScopeType.CATEGORIES;
    }

    @Override
    protected BaseEntityAdapter instanceAdapter(View fragment) {
        tags.addAll(((ApplicationClass) getActivity().getApplication()).getTags());
        // The empty view comes from the inflated fragment layout and is passed to the adapter
        // alongside the tags.
        TextView emptyListTextView = (TextView) fragment.findViewById(R.id.empty);
        adapter = new TagAdapter(tags, getActivity(), emptyListTextView);
        return adapter;
    }

    @Override
    protected int getListViewLayout() {
        return R.id.tagGridView;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.tag_grid_fragment;
    }


    @Override
    public TagAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected VerticalEnums getVerticalEnumHintForList() {
        // Hint value the filterable base uses for this list.
        return VerticalEnums.TAG_SINGLE_TEXT;
    }

}
