/*
 * Shows one tag as a header image, its name and a list of its events, where tapping an event swaps
 * in an event detail screen. onCreate resolves the tag and its position from the arguments.
 * BaseFragment's onCreateView later calls initAdditionalViews, which reads both, so the arguments
 * must carry the item id for those views to have a tag to draw.
 */
package com.galredor.app.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.galredor.app.adapters.event.EventAdapterCommon;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Link;
import com.galredor.app.model.Tag;
import com.galredor.app.ui.fragments.base.DetailBaseFragment;
import com.galredor.app.util.BitmapHelper;

import java.io.IOException;
import java.util.List;

/**
 * {@link DetailBaseFragment} implementation specific for handling a tag.
 */
public class TagDetailFragment extends DetailBaseFragment {

    /**
     * Looked up from the application by the argument id; stays null when the arguments lack that
     * id.
     */
    private Tag selectedTag;
    /**
     * The tag's position as given by the caller; it picks a default header picture and is
     * forwarded to the event detail screen.
     */
    private int position;
    private static final int BITMAP_SIZE = 300;

    @Override
    protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
        return AdvertisementPolicy.AdvertisementScopeType.CATEGORIES;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey(Constants.ARG_ITEM_ID)) {
            // The id arrives as a long but the application lookup takes an int, so values beyond
            // int range wrap.
            int id = (int) getArguments().getLong(Constants.ARG_ITEM_ID);
            selectedTag = ((ApplicationClass) getActivity().getApplication()).findTagById(id);
            position = getArguments().getInt(Constants.ARG_ITEM_POSITION);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.tag_detail_fragment;
    }

    @Override
    protected void initAdditionalViews(View fragment) {
        ImageView subBarImage = (ImageView) fragment.findViewById(R.id.subbar_image);

        if (selectedTag.getPhoto() == null) {
            // Picks one of six fallback drawables by name from the position, e.g. position 8 gives
            // 8 % 6 = 2 and looks up "tag_subbar2" in the app package.
            int drawableId = getActivity().getResources().getIdentifier("tag_subbar" + position % 6, "drawable", getActivity().getPackageName());
            subBarImage.setImageDrawable(getActivity().getResources().getDrawable(drawableId));

        } else {
            try {
            	// Asks the helper for a bitmap sized for 300 by 300; an IOException falls back to
            	// the same position-based drawable used for a tag without a photo.
            	Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(selectedTag.getPhoto(), getActivity(), BITMAP_SIZE, BITMAP_SIZE);
                subBarImage.setImageBitmap(bit);
            } catch (IOException e) {
                Log.i(ArtistAdapter.class.getSimpleName(), "The tag " + selectedTag.getName() + " image: " + selectedTag.getPhoto() + " can't be loaded, loading default image");
                int drawableId = getActivity().getResources().getIdentifier("tag_subbar" + position % 6, "drawable", getActivity().getPackageName());
                subBarImage.setImageDrawable(getActivity().getResources().getDrawable(drawableId));
            }
        }

        // The title and event list are filled only when the tag has an event list; otherwise both
        // views keep their layout defaults.
        if (selectedTag.getEvents() != null) {

            //Title
            TextView tagDetailTextView = (TextView) fragment.findViewById(R.id.tagDetailTextView);
            tagDetailTextView.setText(selectedTag.getName());

            //Events
            ListView tagEvents = (ListView) fragment.findViewById(R.id.tagDetailEventsList);
            tagEvents.setAdapter(new EventAdapterCommon(selectedTag.getEvents(), getActivity()));
            tagEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    EventDetailFragment eventDetailFragment = new EventDetailFragment();
                    Bundle arguments = new Bundle();
                    // The id is the row id the list reports for the tapped item, while the
                    // position passed on is the tag's own, not the tapped row's index.
                    arguments.putLong(Constants.ARG_ITEM_ID, id);
                    arguments.putInt(Constants.ARG_ITEM_POSITION, position);
                    eventDetailFragment.setArguments(arguments);
                    ft.replace(R.id.detail_container, eventDetailFragment);
                    // Adding to the back stack lets Back return from the event detail to this tag
                    // screen inside detail_container.
                    ft.addToBackStack("showTagDetail");
                    ft.commit();

                }
            });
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
