package com.galredor.app.adapters;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.model.BaseEntity;
import com.galredor.app.model.Link;
import com.galredor.app.model.Location;
import com.galredor.app.ui.activities.PhotoViewerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This is the base adapter to all the entities list adapters displayed.
 * Contains the method to get a entity and the functionality to open the maps
 * app if the location has a coordinate.
 */
public abstract class BaseEntityAdapter extends BaseAdapter {

	/**
	 * Set only by getLinksEvents; isGoogleMapsInstalled, generateUri and onCreateDialog all read
	 * it, so they need that call to have run first.
	 */
	private Context context;
	/**
	 * Rebuilt on each getLinksEvents call; dialog row i opens links.get(i), so its order must
	 * match the dialog labels.
	 */
	ArrayList<Link> links = new ArrayList<Link>();

	/**
	 * Gets the position of the entity with the given id.
	 * 
	 * @param id
	 *            entity id.
	 * @return index value of the item position in the list, or 0 if not found.
	 */
	public int getPositionForId(long id) {
		for (int i = 0; i < getCount(); i++) {
			if (getItemId(i) == id)
				return i;
		}
		// 0 also means not found, so a missing id selects the first row.
		return 0;
	}

	/**
	 * Shows the links of some location, or opens it in the maps app.
	 * 
	 * @param selectedLocation
	 * @param context
	 */
	public void getLinksEvents(Location selectedLocation, Context context) {
		this.context = context;
		links = new ArrayList<Link>();

		// Schemas before version 3 have no link lists: the map opens directly, and only when both
		// coordinates exist.
		if (((ApplicationClass) context.getApplicationContext())
				.getSchemaVersion() >= 3) {
			if (links.size() == 0) {

				links.addAll(selectedLocation.getLinks());

				if(selectedLocation.getMapImage()!=null){
					Link mapImageLink = new Link();
					mapImageLink.setType(Link.LinkTypes.IMAGE_MAP);
					mapImageLink.setLink(selectedLocation.getMapImage());
					mapImageLink.setDescription(context.getResources().getString(R.string.location_map));
					links.add(mapImageLink);
				}
				
				// Any link gives a dialog; with none, a location with coordinates opens straight in a maps
				// app.
				if (links.size() > 0) {
					if (hasMapLink(selectedLocation)) {
						Link mapLink = new Link();
						mapLink.setType(Link.LinkTypes.GOOGLE_MAPS);
						mapLink.setDescription(context.getResources().getString(
								R.string.view_on_map));
						mapLink.setLink(generateUri(selectedLocation));
						links.add(mapLink);
					}

					// Sorted before the dialog is built, so labels and click indexes come from the
					// same order.
					Collections.sort(links, new LinkComparator());
					onCreateDialog();
					
				} else if (hasMapLink(selectedLocation)) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(generateUri(selectedLocation)));
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, R.string.maps_not_found_message,
								Toast.LENGTH_LONG).show();
					}

				}
			} else {
				onCreateDialog();
			}

		} else {
			if (hasMapLink(selectedLocation)) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(generateUri(selectedLocation))); 
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, R.string.maps_not_found_message,
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * Check if Google Maps is installed in the device.
	 * 
	 * @return true if the app is installed else return false.
	 */
	public boolean isGoogleMapsInstalled() {
		try {
			context.getPackageManager().getApplicationInfo(
					"com.google.android.apps.maps", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Check whether the location has a coordinate.
	 * 
	 * @param location
	 *            some festival location.
	 * @return true is the location has a coordinate else return false.
	 */
	protected boolean hasMapLink(Location location) {
		return (location.getLatitude() != null && location.getLongitude() != null);
	}

	/**
	 * Opens a dialog to choose the links to display.
	 */
	@SuppressWarnings({ "deprecation" })
	public void onCreateDialog() {

		List<String> listItems = new ArrayList<String>();

		for (Link link : links) {
			if (link.getDescription() == null) {
				listItems.add(link.getType().toString());
			} else {
				listItems.add(link.getDescription());
			}
		}

		CharSequence[] charSequenceItems = listItems
				.toArray(new CharSequence[listItems.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.links_title));
		builder.setIcon(R.drawable.info_link_circle);
		builder.setItems(charSequenceItems,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// item is the label index, which equals the links index because the labels
						// were built in list order.
						Link selectedLink = links.get(item);
						
						// Map images open in the in-app viewer with the link passed as the photo
						// name; all other links go to ACTION_VIEW.
						if(selectedLink.getType() == Link.LinkTypes.IMAGE_MAP){
							Intent mapImageIntent = new Intent(context,PhotoViewerActivity.class);
							mapImageIntent.putExtra(PhotoViewerActivity.PHOTO_NAME, selectedLink.getLink());
							context.startActivity(mapImageIntent);
						}else{
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedLink.getLink()));
							context.startActivity(intent);
						}
					}
				});
		builder.show();

	}

	/**
	 * Generates the URL link to open a location in Google Maps.
	 * 
	 * @param location
	 *            the location for the link
	 * @return a valid String with the link to open the location in maps.
	 */
	public String generateUri(Location location) {

		String uri;

		// With Maps installed this builds a geo URI with a label: 40.4, -3.7 and name Stage give
		// geo:40.4,-3.7?q=40.4,-3.7(Stage). Otherwise it builds a web maps URL with the same
		// coordinates.
		if (isGoogleMapsInstalled()) {
			uri = "geo:" + location.getLatitude() + ","
					+ location.getLongitude() + "?q=" + location.getLatitude()
					+ "," + location.getLongitude() + "(" + location.getName()
					+ ")";
		} else {
			uri = "http://maps.google.com/maps?q=" + location.getLatitude()
					+ "," + location.getLongitude();
		}

		return uri;

	}

	/**
	 * Orders links case-insensitively by the label the dialog shows: the description, or the type
	 * name when the description is null.
	 */
	public class LinkComparator implements Comparator<Link> {
		@Override
		public int compare(Link link1, Link link2) {

			if (link1.getDescription() == null
					&& link2.getDescription() == null) {
				return link1.getType().toString()
						.compareToIgnoreCase(link2.getType().toString());

			} else if (link1.getDescription() != null
					&& link2.getDescription() == null) {
				return link1.getDescription()
						.compareToIgnoreCase(link2.getType().toString());
			} else if (link1.getDescription() == null
					&& link2.getDescription() != null) {
				return link1.getType().toString()
						.compareToIgnoreCase(link2.getDescription());
			} else {
				return link1.getDescription().compareToIgnoreCase(
						link2.getDescription());
			}
		}
	}

	public abstract BaseEntity getItem(int position);

	/**
	 * Three-row stripe by position: rows 0, 3, 6 are white with black text; rows 1, 4 are light
	 * grey and rows 2, 5 dark grey, both with white text.
	 */
	public void paintRows(int position, View v, TextView ... texts){
		if (position % 3 == 1) {
			v.setBackgroundColor(Color.LTGRAY);
			for (TextView tv : texts) {
				tv.setTextColor(Color.WHITE);
			}
		} else if (position % 3 == 2) {
			v.setBackgroundColor(Color.DKGRAY);
			for (TextView tv : texts) {
				tv.setTextColor(Color.WHITE);
			}
		} else {
			v.setBackgroundColor(Color.WHITE);
			for (TextView tv : texts) {
				tv.setTextColor(Color.BLACK);
			}
		}
	}

}
