/*
 * Supplies the artist list screen to ListFilterableBaseFragment. It provides the artists ad scope,
 * the layout and list view ids, the vertical text hint, and an ArtistAdapter over the
 * application's artists that uses the layout's empty-text view.
 */
package com.galredor.app.ui.fragments;

import android.view.View;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.adapters.ArtistAdapter;
import com.galredor.app.adapters.BaseEntityAdapter;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Artist;
import com.galredor.app.ui.fragments.base.ListFilterableBaseFragment;
import com.galredor.app.util.VerticalEnums;

import java.util.ArrayList;
import java.util.List;

public class ArtistListFragment extends ListFilterableBaseFragment {
    /**
     * Null until instanceAdapter runs, so getAdapter returns null before that.
     */
    private ArtistAdapter adapter;

    List<Artist> artists = new ArrayList<Artist>();

    @Override
    protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
        return AdvertisementPolicy.AdvertisementScopeType.ARTISTS;
    }

    @Override
    protected BaseEntityAdapter instanceAdapter(View fragmentView) {
        // Artists are appended to the field list that the adapter wraps, not copied into a new
        // list.
        artists.addAll(((ApplicationClass)getActivity().getApplication()).getArtists());
        TextView emptyListTextView = (TextView) fragmentView.findViewById(R.id.empty);
        adapter = new ArtistAdapter(artists, getActivity(), emptyListTextView);
        return adapter;
    }

    @Override
    protected int getListViewLayout() {
        return R.id.artistsListView;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.artists_list_fragment;
    }

    @Override
    protected VerticalEnums getVerticalEnumHintForList() {
        return VerticalEnums.ARTIST_SINGLE_TEXT;
    }

    @Override
    public ArtistAdapter getAdapter() {
        return adapter;
    }


}
