/*
 * Binds each tag tile with its name and an image, building on the filterable base adapter, which
 * filters against the application's tags. When a tag has its own photo, it is decoded at 150 by
 * 150 pixels. A missing, empty or unreadable photo falls back to one of six bundled drawables
 * chosen by position. The tile is then restriped by position and, when the tag list fragment
 * reports this id as selected, painted blue with white text.
 */
package com.galredor.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.model.Tag;
import com.galredor.app.ui.activities.TagListActivity;
import com.galredor.app.ui.fragments.TagListFragment;
import com.galredor.app.util.BitmapHelper;

import java.io.IOException;
import java.util.List;

/**
 * This Adapter represent the entity Tag.
 * 
 */

public class TagAdapter extends BaseFilterableAdapter<Tag> {
	
	/**
	 * The BMP image size in pixels
	 */
	private static final int IMAGE_PIXELS = 150;


	/**
	 * @param tags
	 *            The list of tags to load.
	 * @param adapterContext
	 *            The current Context, usually the Activity or the Fragment that
	 *            you are working.
	 */
	public TagAdapter(List<Tag> tags, Context adapterContext, TextView emptyTextView) {
		super(tags, adapterContext, emptyTextView);
	}

	@Override
	List<Tag> getApplicationCollection() {
		// Source collection for the name filter, read from the application object each time a
		// filter runs.
		return ((ApplicationClass) adapterContext.getApplicationContext())
				.getTags();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tag currentTag = entitiesList.get(position);

		View v = convertView;

		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) adapterContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.tag_grid_item, parent, false);
		}

		TextView tagNameTextView = (TextView) v
				.findViewById(R.id.dayWeekTextView);
		tagNameTextView.setText(currentTag.getName());

		ImageView tagImageView = (ImageView) v.findViewById(R.id.tag);

		// Both null and the empty string count as no photo, so no decode is tried for them.
		if (currentTag.getPhoto() != null && !currentTag.getPhoto().equals("")) {

			Bitmap bit;
			try {
				bit = BitmapHelper.decodeSampledBitmapFromInputStream(
						currentTag.getPhoto(), adapterContext, IMAGE_PIXELS,
						IMAGE_PIXELS);
				tagImageView.setImageBitmap(bit);
			} catch (IOException e) {

				Log.i(ArtistAdapter.class.getSimpleName(), "The tag "
						+ currentTag.getName() + " image: "
						+ currentTag.getPhoto()
						+ " can't be loaded, loading default image");

				// The fallback name is tag_subbar plus the position modulo 6; for example,
				// position 7 loads tag_subbar1, and tags with no photo use the same rule below.
				int id = adapterContext.getResources().getIdentifier(
						"tag_subbar" + (position % 6), "drawable",
						adapterContext.getPackageName());
				tagImageView.setImageDrawable(adapterContext.getResources()
						.getDrawable(id));

			}
		} else {
			int id = adapterContext.getResources().getIdentifier(
					"tag_subbar" + (position % 6), "drawable",
					adapterContext.getPackageName());
			tagImageView.setImageDrawable(adapterContext.getResources()
					.getDrawable(id));
		}

		// Restripes the row and its label on every call, before the selection colours.
		paintRows(position, v, tagNameTextView);

		// Needs the adapter's context to be a TagListActivity; without the fragment, the tile
		// keeps only its stripe colours.
		TagListActivity activity = (TagListActivity) adapterContext;
		TagListFragment fragment = (TagListFragment) activity
				.getSupportFragmentManager().findFragmentById(
						R.id.listTagFragment);
		if (fragment != null
				&& fragment.getSelectedId() == getItemId(position)) {
			v.setBackgroundColor(Color.BLUE);
			tagNameTextView.setTextColor(Color.WHITE);
		}

		return v;
	}

}
