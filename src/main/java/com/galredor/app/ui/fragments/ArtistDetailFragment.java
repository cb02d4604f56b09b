/*
 * Shows one artist's details. onCreate reads the artist and list position from the fragment
 * arguments. initAdditionalViews then fills the photo, a position-dependent sub-bar image, the
 * name, the description, the artist's events and the social buttons. Tapping an event replaces
 * detail_container with an EventDetailFragment and adds a back-stack entry only in portrait. The
 * web, Facebook and Twitter buttons share onClick, which opens the matching artist URL chosen by
 * view id.
 */
package com.galredor.app.ui.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.adapters.ArtistAdapter;
import com.galredor.app.adapters.event.EventAdapterArtist;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Artist;
import com.galredor.app.model.Event;
import com.galredor.app.model.Link;
import com.galredor.app.ui.fragments.base.DetailBaseFragment;
import com.galredor.app.util.BitmapHelper;
import com.galredor.app.util.ResourceVerticalHelper;
import com.galredor.app.util.SocialNetworkHelper;
import com.galredor.app.util.VerticalEnums;

import java.io.IOException;
import java.util.List;

/**
 * A fragment representing a single Artist detail screen.
 */
public class ArtistDetailFragment extends DetailBaseFragment implements View.OnClickListener {

    /**
     * Target width and height passed to BitmapHelper for both the artist photo and the default
     * artist image.
     */
    private static final int BITMAP_SIZE = 300;
    private List<Event> eventsOfArtist;
    private int position;
    private Artist selectedArtist;

    @Override
    protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
        return AdvertisementPolicy.AdvertisementScopeType.ARTISTS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments().containsKey(Constants.ARG_ITEM_ID)) {
            // The id arrives as a long but is narrowed to int for findArtistById. Without the key,
            // selectedArtist stays null.
            int id = (int) getArguments().getLong(Constants.ARG_ITEM_ID);
            selectedArtist = ((ApplicationClass)getActivity().getApplication()).findArtistById(id);
        }

        if (getArguments().containsKey(Constants.ARG_ITEM_POSITION)) {
            // Defaults to 0 when absent. It chooses the sub-bar drawable.
            position = getArguments().getInt(Constants.ARG_ITEM_POSITION);
        }
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.artist_detail_fragment;
    }

    @Override
    protected void initAdditionalViews(View fragmentView) {
        ImageView artistPhoto = (ImageView) fragmentView.findViewById(R.id.artistDetailImageView);
        try {
            Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(selectedArtist.getPhoto(), getActivity(), BITMAP_SIZE, BITMAP_SIZE);
            artistPhoto.setImageBitmap(bit);
        } catch (IOException e) {
            // If the artist photo cannot be read, the default artist image is tried. If that also
            // fails, only an error is logged and the view keeps what the layout gave it.
            Log.i(getClass().getSimpleName(), "Error loading artist image: " + selectedArtist.getPhoto(), e);
            try {
                Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(ArtistAdapter.DEFAULT_ARTIST_IMAGE, getActivity(), BITMAP_SIZE, BITMAP_SIZE);
                artistPhoto.setImageBitmap(bit);
            } catch (IOException e1) {
                Log.e(getClass().getSimpleName(), "Error loading default artist image", e1);
            }
        }
        ImageView subBarImage = (ImageView) fragmentView.findViewById(R.id.subbar_image);
        // The sub-bar image cycles through six drawables by position. Example: position 8 gives 8
        // % 6 = 2, so "artist_subbar2" is used.
        int drawableId = getActivity().getResources().getIdentifier("artist_subbar" + position % 6, "drawable", getActivity().getPackageName());
        subBarImage.setImageDrawable(getActivity().getResources().getDrawable(drawableId));
        ResourceVerticalHelper verticalHelper = ((ApplicationClass) getActivity().getApplication()).getVerticalHelper();
        TextView subbarTitle = (TextView) fragmentView.findViewById(R.id.subbar_title);
        subbarTitle.setText(verticalHelper.getStringForVertical(VerticalEnums.ARTIST_TEXT));

        TextView artistName = (TextView) fragmentView.findViewById(R.id.artistDetailNameTextView);
        artistName.setText(selectedArtist.getName());

        TextView artistDescription = (TextView) fragmentView.findViewById(R.id.artistDetailTextView);

        // A null or empty description hides the text view; the text is still assigned below.
        if (selectedArtist.getDescription() == null || selectedArtist.getDescription().length() == 0) {
            artistDescription.setVisibility(View.GONE);
        }
        artistDescription.setText(selectedArtist.getDescription());
        artistDescription.setMovementMethod(new ScrollingMovementMethod());

        eventsOfArtist = ((ApplicationClass) getActivity().getApplication()).getEventsForArtist(selectedArtist);
        ListView artistEvents = (ListView) fragmentView.findViewById(R.id.artistDetailEventsList);
        artistEvents.setAdapter(new EventAdapterArtist(eventsOfArtist, getActivity()));
        artistEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap builds a new EventDetailFragment from the tapped row's id and index.
                // Here position is the row index and shadows the field.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putLong(Constants.ARG_ITEM_ID, id);
                arguments.putInt(Constants.ARG_ITEM_POSITION, position);

                eventDetailFragment.setArguments(arguments);

                ft.replace(R.id.detail_container, eventDetailFragment);
                // Only portrait records the transaction, so Back returns to the artist details
                // there. In other orientations the replacement is not undone by Back.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ft.addToBackStack("showArtistDetail");
                }
                ft.commit();
            }
        });

        ImageView artistDetailWeb = (ImageView) fragmentView.findViewById(R.id.artistDetailWebImage);
        artistDetailWeb.setOnClickListener(this);
        // Each social button is hidden when its URL is null. Its listener is still attached, but a
        // GONE view receives no taps.
        if (selectedArtist.getWeb() == null) {
            artistDetailWeb.setVisibility(View.GONE);
        }

        ImageView artistDetailFacebook = (ImageView) fragmentView.findViewById(R.id.artistDetailFacebookImage);
        artistDetailFacebook.setOnClickListener(this);
        if (selectedArtist.getFacebook() == null) {
            artistDetailFacebook.setVisibility(View.GONE);
        }

        ImageView artistDetailTwitter = (ImageView) fragmentView.findViewById(R.id.artistDetailTwitterImage);
        artistDetailTwitter.setOnClickListener(this);
        if (selectedArtist.getTwitter() == null) {
            artistDetailTwitter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Views with any other id do nothing.
        int viewId = v.getId();
        if (viewId == R.id.artistDetailWebImage) {
            SocialNetworkHelper.openSocialNetworkLink(selectedArtist.getWeb(), Link.LinkTypes.WEB, getActivity());
        } else if (viewId == R.id.artistDetailFacebookImage) {
            SocialNetworkHelper.openSocialNetworkLink(selectedArtist.getFacebook(), Link.LinkTypes.FACEBOOK, getActivity());
        } else if (viewId == R.id.artistDetailTwitterImage) {
            SocialNetworkHelper.openSocialNetworkLink(selectedArtist.getTwitter(), Link.LinkTypes.TWITTER, getActivity());
        }
    }

    @Override
    public List<Link> obtainLinks() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected boolean hasMapLink() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected boolean hasMapImage() {
        throw new UnsupportedOperationException();
    }
}
