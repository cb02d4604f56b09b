/*
 * Shows one event or stand taken from the application's data. onCreate resolves the event from the
 * ARG_ITEM_ID argument and reads an optional list position. initAdditionalViews then fills the
 * layout and calls four section helpers, each of which adds one tappable label per location,
 * artist, link or tag, or hides its section when that list is null or empty. onClick handles the
 * favourite and share buttons. The key of the last tapped location, stored in clickedLocation, is
 * the state that obtainLinks and hasMapImage search by.
 */
package com.galredor.app.ui.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.Artist;
import com.galredor.app.model.Event;
import com.galredor.app.model.Link;
import com.galredor.app.model.Location;
import com.galredor.app.model.Tag;
import com.galredor.app.ui.activities.ArtistDetailActivity;
import com.galredor.app.ui.activities.ArtistListActivity;
import com.galredor.app.ui.activities.FavoriteListActivity;
import com.galredor.app.ui.activities.TagDetailActivity;
import com.galredor.app.ui.activities.TagListActivity;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.ui.fragments.base.DetailBaseFragment;
import com.galredor.app.ui.views.NeoTextView;
import com.galredor.app.util.BitmapHelper;
import com.galredor.app.util.LanguageHelper;
import com.galredor.app.util.ResourceVerticalHelper;
import com.galredor.app.util.SocialNetworkHelper;
import com.galredor.app.util.VerticalEnums;

import java.io.IOException;
import java.util.List;

public class EventDetailFragment extends DetailBaseFragment implements View.OnClickListener {

	/**
	 * Requested width and height for decoding, used both for the event's own photo and for the
	 * default image.
	 */
	private static final int BITMAP_SIZE = 300;
	
	/**
	 * Stays 0 when no ARG_ITEM_POSITION argument is given; initAdditionalViews uses it only to
	 * choose the subbar drawable.
	 */
	private int position = 0;

	private long eventId;
	private Event selectedEvent;

	private ImageView favouriteImageView;
	private boolean favorite;
	/**
	 * Key of the location label tapped last; null until a tap, and while null obtainLinks returns
	 * null and hasMapImage returns false.
	 */
	private Integer clickedLocation;
	
	/**
	 * Pixel margins for every generated label, so they must be computed in initAdditionalViews
	 * before any section helper runs.
	 */
	private int leftMarginPx, bottomMarginPx;
	
	@Override
	protected AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType() {
		return AdvertisementPolicy.AdvertisementScopeType.EVENTS;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments().containsKey(Constants.ARG_ITEM_ID)) {
			eventId = getArguments().getLong(Constants.ARG_ITEM_ID);

			// The id arrives as a long but the application lookup takes an int, so it is narrowed
			// here.
			selectedEvent = ((ApplicationClass) getActivity().getApplication()).findEventById((int) eventId);
		}

		if (getArguments().containsKey(Constants.ARG_ITEM_POSITION)) {
			position = getArguments().getInt(Constants.ARG_ITEM_POSITION);
		}
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.event_detail_fragment;
	}

	@Override
	protected void initAdditionalViews(View fragment) {

		ImageView subBarImage = (ImageView) fragment.findViewById(R.id.subbar_image);

		Resources r = getResources();
		// Converts 50dp and 15dp to pixels for the current density; for example, at a density of
		// 2.0 this gives 100 px and 30 px, and the cast drops any fraction.
		leftMarginPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 50,
				r.getDisplayMetrics());
		
		bottomMarginPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15,
				r.getDisplayMetrics());
		
		int drawableId;
		// Chooses one of six drawables, event_subbar0 to event_subbar5, by position modulo 6, so
		// position 8 gives event_subbar2; a negative position would leave a negative remainder in
		// Java, so it falls back to event_subbar0.
		if (position >= 0) {
			drawableId = getActivity().getResources().getIdentifier("event_subbar" + (position % 6),
				"drawable", getActivity().getPackageName());
		}
		else 
		  drawableId = getActivity().getResources()
				.getIdentifier("event_subbar" + 0, "drawable", getActivity().getPackageName());
		
		subBarImage.setImageDrawable(getActivity().getResources().getDrawable(drawableId));

		TextView subBarTitle = (TextView) fragment.findViewById(R.id.subbarTitle);

		// Only in landscape does the subbar show the event name and get this fragment as its click
		// listener.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			subBarTitle.setText(selectedEvent.getName());
			fragment.findViewById(R.id.locationInfoSubBar).setOnClickListener(this);
		}

		TextView eventNameTextView = (TextView) fragment.findViewById(R.id.eventNameTextView);
		eventNameTextView.setText(selectedEvent.getName());
		// A null or empty name hides the whole name row; setText has already run, so this only
		// changes visibility.
		if (selectedEvent.getName() == null || selectedEvent.getName().length() == 0) {
			fragment.findViewById(R.id.eventNameLinearLayout).setVisibility(View.GONE);
		}
		TextView eventDetailTextView = (TextView) fragment.findViewById(R.id.detailTextView);
		eventDetailTextView.setText(selectedEvent.getDescription());

		if (selectedEvent.getDescription() == null || selectedEvent.getDescription().length() == 0) {
			eventDetailTextView.setVisibility(View.GONE);
		}

		/*
		 * Si no tenemos ni descripción ni nombre para el evento, ocultaremos
		 * la cabecera que contendrá los dos campos
		 */
		if ((eventDetailTextView.getVisibility() == View.GONE) && (fragment.findViewById(R.id.eventNameLinearLayout).getVisibility() == View.GONE)) {
			fragment.findViewById(R.id.eventInfo).setVisibility(View.GONE);
		}

		
		TextView artistTitleTextView = (TextView) fragment.findViewById(R.id.eventArtistTextView);
		ResourceVerticalHelper verticalHelper = ((ApplicationClass)getActivity().getApplication()).getVerticalHelper();
		// The artists heading comes from the vertical helper instead of a fixed layout string.
		artistTitleTextView.setText(verticalHelper.getStringForVertical(VerticalEnums.ARTIST_TEXT));
		
		
		/* Dibujar la información de localizaciones del evento en el subbar */
		generateLocationsSection(fragment);

		/* Completar la lista de artistas */
		generateArtistsSection(fragment);

		/* Completar la lista de enlaces */
		generateLinksSection(fragment);

		/* Completar la lista de tags */
		generateTagsSection(fragment);

		ImageView eventPhoto;
		// Only the EVENT type shows the dated subbar and eventImageView; any other type is drawn
		// as a stand with its own subbar, image view and name, and no date.
		if (selectedEvent.getType() == Event.EventTypes.EVENT) {
			eventPhoto = (ImageView) fragment.findViewById(R.id.eventImageView);
			fragment.findViewById(R.id.subBar).setVisibility(View.VISIBLE);
			fragment.findViewById(R.id.standSubBar).setVisibility(View.GONE);
			
			TextView monthNumberTextView = (TextView) fragment.findViewById(R.id.month_number);
			// Day of month, full month name, hour and minute, and weekday are all formatted from
			// the same event date.
			monthNumberTextView.setText(DateFormat.format("dd",selectedEvent.getDate()));
			TextView monthNameTextView = (TextView) fragment.findViewById(R.id.month_name);
			monthNameTextView.setText(DateFormat.format("MMMM",selectedEvent.getDate()));
			
			TextView hourEventTextView = (TextView) fragment.findViewById(R.id.hour_event);
			hourEventTextView.setText(DateFormat.format("kk:mm",selectedEvent.getDate()));
			
			TextView dayWeekTextView = (TextView) fragment.findViewById(R.id.day_week);
			dayWeekTextView.setText(DateFormat.format("EEEE",selectedEvent.getDate()));

		} else {
			eventPhoto = (ImageView) fragment.findViewById(R.id.standImageView);
			fragment.findViewById(R.id.subBar).setVisibility(View.GONE);
			fragment.findViewById(R.id.standSubBar).setVisibility(View.VISIBLE);
			
			TextView standName = (TextView)fragment.findViewById(R.id.standName);
			standName.setText(selectedEvent.getName());

		}

		ImageView shareButton = (ImageView) fragment.findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);

		// The icon starts from the stored favourite status; onClick keeps the field and the icon
		// in step afterwards.
		this.favouriteImageView = (ImageView) fragment.findViewById(R.id.markFavouriteButton);
		favouriteImageView.setOnClickListener(this);
		this.favorite = ((ApplicationClass) getActivity().getApplicationContext()).isEventIdMarkedAsFavorite(selectedEvent.getKey());
		if (this.favorite) {
			favouriteImageView.setImageResource(R.drawable.favorite_icon);
		} else {
			favouriteImageView.setImageResource(R.drawable.favorite_unselected_icon);
		}

		/*
		 * Obtener el nombre del fichero de imagen y cargarlo, si existe. Sino
		 * cargar la imagen por defecto hardcodeada.
		 */
		try {
			// With no photo the default image is decoded instead; if decoding throws IOException,
			// the default image is tried once more, and if that also fails, only a log entry is
			// written and the view keeps whatever image the layout gave it.
			if (selectedEvent.getPhoto() != null) {
				Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(selectedEvent.getPhoto(), getActivity(), BITMAP_SIZE, BITMAP_SIZE);
				eventPhoto.setImageBitmap(bit);
			} else {
				Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(Event.DEFAULT_IMAGE, getActivity(), BITMAP_SIZE, BITMAP_SIZE);
				eventPhoto.setImageBitmap(bit);
			}
		} catch (IOException e) {
			Log.i(getClass().getSimpleName(), "Error loading event image: "	+ selectedEvent.getPhoto(), e);

			try {
				Bitmap bit = BitmapHelper.decodeSampledBitmapFromInputStream(Event.DEFAULT_IMAGE,	getActivity(), BITMAP_SIZE, BITMAP_SIZE);
				eventPhoto.setImageBitmap(bit);
			} catch (IOException e1) {
				Log.i(getClass().getSimpleName(), "Error loading default image for event: "	+ selectedEvent.getKey(), e1);
			}
		}

	}


	/**
	 * Adds one label per location with the shared margins, or hides locationsInfo when there are
	 * no locations; in landscape the subbar also shows the joined location names, and the address
	 * view is null-checked because a layout may lack it.
	 */
	private void generateLocationsSection(View fragment) {
		//Dibujar la información de localizaciones del evento en el subbar
		if ((selectedEvent.getLocations() != null) && (!selectedEvent.getLocations().isEmpty())) {
			LinearLayout locationsLinearLayout = (LinearLayout) fragment.findViewById(R.id.locations_layout);
			// Añadimos todas las localizaciones a la vista
			for (final Location location: selectedEvent.getLocations()) {
				NeoTextView locationTextView = new NeoTextView(getActivity());
				locationTextView.setText(location.getName());
				locationTextView.setTypeface(null, Typeface.NORMAL);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(leftMarginPx, 0, 0, bottomMarginPx);
				locationTextView.setLayoutParams(layoutParams);
				locationsLinearLayout.addView(locationTextView);

				locationTextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Assigned before getLinksEvents runs, so obtainLinks and hasMapImage
						// search for this location from then on.
						clickedLocation = location.getKey();
						getLinksEvents(location);
					}
				});
			}

			TextView locationTextViewSubBar = (TextView) fragment.findViewById(R.id.locationTextViewSubBar);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				locationTextViewSubBar.setText(selectedEvent.getLocationNames());

			}

			TextView addressTextViewSubBar = (TextView) fragment.findViewById(R.id.locationAdressTextViewSubBar);
			if (addressTextViewSubBar != null) {
				addressTextViewSubBar.setText(selectedEvent.getEventDirection());
			}
		}

		else {
			fragment.findViewById(R.id.locationsInfo).setVisibility(View.GONE);
		}
		
	}

	/**
	 * Each link label shows the link's description, or the text of its type when the description
	 * is null; tapping it passes the link to SocialNetworkHelper.
	 */
	private void generateLinksSection(View fragment) {
		// Completar la lista de enlaces
		if ((selectedEvent.getLinks() != null)
				&& (!selectedEvent.getLinks().isEmpty())) {
			LinearLayout linksLinearLayout = (LinearLayout) fragment
					.findViewById(R.id.links_layout);
			// Añadimos todos los enlaces a la vista
			for (final Link currentLink : selectedEvent.getLinks()) {

				NeoTextView linkLabel = new NeoTextView(getActivity());

				if (currentLink.getDescription() != null) {
					linkLabel.setText(currentLink.getDescription());
				} else {
					linkLabel.setText(currentLink.getType().toString());
				}

				linkLabel.setTypeface(null, Typeface.NORMAL);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParam.setMargins(leftMarginPx, 0, 0, bottomMarginPx);
				linkLabel.setLayoutParams(layoutParam);

				linksLinearLayout.addView(linkLabel);

				linkLabel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						SocialNetworkHelper.openSocialNetworkLink(currentLink,
								getActivity());
					}
				});

			}
		} else
			fragment.findViewById(R.id.linksInfo).setVisibility(View.GONE);
	}

	/**
	 * One label per artist; the artist key is copied into a final local so the click listener can
	 * use it.
	 */
	private void generateArtistsSection(View fragment) {
		//Completar la lista de artistas
		if ((selectedEvent.getArtists() != null) && (!selectedEvent.getArtists().isEmpty())) {
			LinearLayout artistLinearLayout = (LinearLayout) fragment.findViewById(R.id.artists_layout);
			for (final Artist currentArtist: selectedEvent.getArtists()) {
				NeoTextView artistLabel = new NeoTextView(getActivity());
				artistLabel.setText(currentArtist.getName());
				artistLabel.setTypeface(null, Typeface.NORMAL);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(leftMarginPx, 0, 0, bottomMarginPx);
				artistLabel.setLayoutParams(layoutParams);
				artistLinearLayout.addView(artistLabel);

				final long artistId = currentArtist.getKey();
				artistLabel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// In landscape, a host that is already an ArtistListActivity selects the
						// artist in place with position -1, and any other host starts
						// ArtistListActivity with the id; in portrait, ArtistDetailActivity is
						// started instead.
						if (((BaseActivity) getActivity()).isLandscapeMode()) {
							if (getActivity() instanceof ArtistListActivity)
								((ArtistListActivity) getActivity()).onItemSelected(artistId, -1);
							else {
								Intent artistIntent = new Intent(getActivity(), ArtistListActivity.class);
								artistIntent.putExtra(Constants.ARG_ITEM_ID, artistId);
								startActivity(artistIntent);
							}
						} else {
							Intent artistIntent = new Intent(getActivity(), ArtistDetailActivity.class);
							artistIntent.putExtra(Constants.ARG_ITEM_ID, artistId);
							startActivity(artistIntent);
						}
					}
				});
			}
		} else {
			fragment.findViewById(R.id.artistsInfo).setVisibility(View.GONE);
		}
		
	}

	/**
	 * Same pattern as the artists section, using TagListActivity in landscape and
	 * TagDetailActivity in portrait, with -1 as the position for in-place selection.
	 */
	private void generateTagsSection(View fragment) {
		//Completar la lista de tags
		if (selectedEvent.getCategories() != null && !selectedEvent.getCategories().isEmpty()) {
			LinearLayout tagsLinearLayout = (LinearLayout) fragment.findViewById(R.id.tags_layout);

            // Añadimos todos los tags a la vista
			for (final Tag currentTag : selectedEvent.getCategories()) {

				NeoTextView tagLabel = new NeoTextView(getActivity());
				tagLabel.setText(currentTag.getName());
				tagLabel.setTypeface(null, Typeface.NORMAL);

				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParam.setMargins(leftMarginPx, 0, 0, bottomMarginPx);
				tagLabel.setLayoutParams(layoutParam);
				tagsLinearLayout.addView(tagLabel);

				final long tagId = currentTag.getKey();
				tagLabel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (((BaseActivity) getActivity()).isLandscapeMode()) {
							if (getActivity() instanceof TagListActivity)
								((TagListActivity) getActivity()).onItemSelected(tagId, -1);
							else {
								Intent tagIntent = new Intent(getActivity(), TagListActivity.class);
								tagIntent.putExtra(Constants.ARG_ITEM_ID, tagId);
								startActivity(tagIntent);
							}
						} else {
							Intent tagIntent = new Intent(getActivity(), TagDetailActivity.class);
							tagIntent.putExtra(Constants.ARG_ITEM_ID, tagId);
							startActivity(tagIntent);
						}
					}
				});
			}
		} else
			fragment.findViewById(R.id.tagsInfo).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.markFavouriteButton) {
			// marcar como favorito o no seleccionar el evento
			this.favorite = ((ApplicationClass) getActivity().getApplicationContext()).toogleEventFavoriteStatus(selectedEvent.getKey());

			if (this.favorite) {
				favouriteImageView.setImageResource(R.drawable.favorite_icon);
			} else {
				favouriteImageView
						.setImageResource(R.drawable.favorite_unselected_icon);
				// Only on unmarking is a FavoriteListActivity host told to refresh, so its list
				// matches the stored favourites.
				if (getActivity() instanceof FavoriteListActivity) {
					((FavoriteListActivity) getActivity()).updateAdapter();
				}
			}
		}else if(view.getId() == R.id.shareButton){

			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			StringBuilder builder = new StringBuilder();

			// With no name, the artist names are shared instead. The text reads "<name> el <date>.
			// Via: <link>"; a stand has no date, so its text reads "<name>. Via: <link>".
			if ((selectedEvent.getName() != null) && (selectedEvent.getName().length() > 0)) {
				builder.append(selectedEvent.getName());
			}  else {
				builder.append(selectedEvent.getArtistsNames());
			}

			if (selectedEvent.getDate() != null) {
				builder.append(" el ").append(LanguageHelper.dateFormat(selectedEvent.getDate(), LanguageHelper.CalendarType.DATE_TIME));
			}
			builder.append(". Via: ")
					.append(getActivity().getString(R.string.powerby_link));

			shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());

			// Sent as plain text through a chooser titled with share_event_with.
			shareIntent.setType("text/plain");

			getActivity().startActivity(
					Intent.createChooser(shareIntent,
							getActivity().getString(R.string.share_event_with)));

		}
	}



	/**
	 * The id read from the arguments, or 0 if none was supplied.
	 */
	public long getEventId() {
		return eventId;
	}


	@Override
	public List<Link> obtainLinks() {
		ApplicationClass app = (ApplicationClass) getActivity().getApplication();
        List<Link> links = null;

	    for (Location selectedLocation : app.getLocations()) {
	    	if(selectedLocation.getKey().equals(clickedLocation)) {
				links = selectedLocation.getLinks();
				break;
			}
	    }
		return links;
	}
	
	@Override
	protected boolean hasMapLink() {
		// Every event detail reports a map link, regardless of which location was tapped.
		return true;
	}
	
	@Override
	protected boolean hasMapImage() {
		ApplicationClass app = (ApplicationClass) getActivity().getApplication();
		boolean hasImage = false;
		
		for (Location selectedLocation : app.getLocations()) {
	    	if(selectedLocation.getKey().equals(clickedLocation)) {
	    		if ( selectedLocation.getMapImage() != null)
	    			hasImage = true;
				break;
			}
		}
		return hasImage;
	}
}
