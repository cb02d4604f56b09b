/*
 * Fills each row of the artist list with the artist's name and a photo decoded at 150 by 150
 * pixels through BitmapHelper. It builds on the filterable base adapter, which holds the artists
 * on show and narrows them against the application's artist collection. getView first binds the
 * text and the image, then restripes the row by position through paintRows. Last, it paints the
 * row blue with white text when the list fragment reports this artist's id as selected. The
 * default image is decoded once in the constructor and reused for every row whose photo names it
 * or fails to load.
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
import com.galredor.app.model.Artist;
import com.galredor.app.ui.activities.ArtistListActivity;
import com.galredor.app.ui.fragments.ArtistListFragment;
import com.galredor.app.util.BitmapHelper;

import java.io.IOException;
import java.util.List;

/**
 * This Adapter represent the entity Artist
 * 
 */
public class ArtistAdapter extends BaseFilterableAdapter<Artist>
		{

	/**
	 * Photo value that marks an artist with no photo of its own; such rows get the bitmap decoded
	 * in the constructor instead of a fresh decode.
	 */
	public static final String DEFAULT_ARTIST_IMAGE = "default-rack-image.png";

	/**
	 * The BMP image size in pixels
	 */
	private static final int IMAGE_PIXELS = 150;
	/**
	 * Stays null when the constructor's decode throws, and rows that need the default image then
	 * receive that null.
	 */
	private Bitmap defaultArtistBitmap;

	/**
	 * @param artists
	 *            The list of artist to load.
	 * @param listContext
	 *            The current Context, usually the Activity or the Fragment that
	 *            you are working.
	 */
	public ArtistAdapter(List<Artist> artists,
			Context listContext, TextView emptyTextView) {
		super(artists, listContext, emptyTextView);
		try {
			this.defaultArtistBitmap = BitmapHelper
					.decodeSampledBitmapFromInputStream(DEFAULT_ARTIST_IMAGE,
							listContext, IMAGE_PIXELS, IMAGE_PIXELS);
		} catch (IOException e) {
			Log.e(this.getClass().getSimpleName(),
					"Error loading the default artist image", e);
		}
	}

	@Override
	List<Artist> getApplicationCollection() {
		// Source list for the name filter; the context's application object must be an
		// ApplicationClass for this cast to hold.
		return ((ApplicationClass) adapterContext
				.getApplicationContext()).getArtists();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Artist currentArtist = entitiesList.get(position);
		View v = convertView;

		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) adapterContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.artist_list_row, parent, false);
		}

		TextView artistName = (TextView) v
				.findViewById(R.id.artistListRowText);
		artistName.setText(currentArtist.getName());

		ImageView artistImage = (ImageView) v
				.findViewById(R.id.artistListRowImage);
		if (currentArtist.getPhoto().equals(DEFAULT_ARTIST_IMAGE)) {
			artistImage.setImageBitmap(defaultArtistBitmap);
		} else {
			Bitmap bit;
			try {
				// Any other photo is decoded again on every call for this row, and a failed read
				// falls back to the default bitmap.
				bit = BitmapHelper.decodeSampledBitmapFromInputStream(
						currentArtist.getPhoto(), adapterContext, IMAGE_PIXELS,
						IMAGE_PIXELS);
				artistImage.setImageBitmap(bit);
			} catch (IOException e) {
				Log.i(ArtistAdapter.class.getSimpleName(), "The artist "
						+ currentArtist.getName() + " image: "
						+ currentArtist.getPhoto()
						+ " can't be loaded, loading default image");
				artistImage.setImageBitmap(defaultArtistBitmap);
			}
		}

		// Sets background and text colours on every call, so a reused row never keeps another
		// row's colours. It runs before the selection colours, which would else be painted over.
		paintRows(position, v, artistName);

		// The cast needs the adapter's context to be an ArtistListActivity; when the fragment is
		// absent, no row is highlighted.
		ArtistListActivity activity = (ArtistListActivity) adapterContext;
		ArtistListFragment fragment = (ArtistListFragment) activity
				.getSupportFragmentManager()
				.findFragmentById(R.id.listArtistFragment);
		// The id comes from getItemId, so after filtering the highlight follows the artist rather
		// than its row position.
		if (fragment != null && fragment.getSelectedId() == getItemId(position)) {
			v.setBackgroundColor(Color.BLUE);
			artistName.setTextColor(Color.WHITE);
		}

		return v;
	}
}
