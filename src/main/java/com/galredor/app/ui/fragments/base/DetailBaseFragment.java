package com.galredor.app.ui.fragments.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.model.Link;
import com.galredor.app.model.Location;
import com.galredor.app.ui.activities.PhotoViewerActivity;
import com.galredor.app.util.SocialNetworkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base {@link BaseFragment} for detail screens
 */
public abstract class DetailBaseFragment extends BaseFragment {

    protected ArrayList<Link> links = new ArrayList<Link>();

    /**
     * Method to obtain all the navigation info. When there are just one possibilities, that will be the destination.
     */
    public void getLinksEvents(Location location) {
        links = new ArrayList<Link>();
        if (((ApplicationClass) getActivity().getApplication()).getSchemaVersion() >= 3) {
            //Test if there are links for this
            if (links.size() == 0) {
                links.addAll(obtainLinks());
                if (hasMapImage()) {
                    Link mapImageLink = new Link();
                    mapImageLink.setType(Link.LinkTypes.IMAGE_MAP);
                    mapImageLink.setLink(location.getMapImage());
                    mapImageLink.setDescription(getResources().getString(R.string.location_map));
                    links.add(mapImageLink);
                }
                if (links.size() > 0) {
                    // If there are other links
                    if (hasMapLink()) {
                        // Adding maps link to the list
                        Link mapLink = new Link();
                        mapLink.setType(Link.LinkTypes.GOOGLE_MAPS);
                        mapLink.setDescription(getResources().getString(R.string.view_on_map));
                        mapLink.setLink(generateUri(location));
                        links.add(mapLink);
                    }
                    // Sort links
                    Collections.sort(links, new LinkComparator());
                    // Create the dialog to choose the desired links.
                    onCreateDialog();
                } else {
                    // Open maps
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(generateUri(location)));
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), R.string.maps_not_found_message, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Create the dialog to choose the desired links.
                onCreateDialog();
            }
        } else {
            // Older schemas: open maps directly
            if (hasMapLink()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(generateUri(location)));
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), R.string.maps_not_found_message, Toast.LENGTH_LONG).show();
                }
            }
        }

    }


    /**
     * Obtains the link that a {@link DetailBaseFragment} must obtain to show in the dialog.
     */
    public abstract List<Link> obtainLinks();

    /**
     * @return true if the {@link DetailBaseFragment} has a google maps link.
     */
    protected abstract boolean hasMapLink();

    /**
     * @return true if the {@link DetailBaseFragment} has a map image.
     */
    protected abstract boolean hasMapImage();

    /**
     * returns a boolean which indicates if google maps is actually installed on the Device
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates a dialog with links from a {@link DetailBaseFragment}
     */
    public void onCreateDialog() {
        List<String> listItems = new ArrayList<String>();
        for (Link link : links) {
            if (link.getDescription() == null) {
                listItems.add(link.getType().toString());
            } else {
                listItems.add(link.getDescription());
            }
        }
        CharSequence[] charSequenceItems = listItems.toArray(new CharSequence[listItems.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.links_title));
        builder.setIcon(R.drawable.info_link_circle);
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final Link selectedLink = links.get(which);
                if (selectedLink.getType() == Link.LinkTypes.IMAGE_MAP) {
                    Intent intent = new Intent(getActivity(), PhotoViewerActivity.class);
                    intent.putExtra(PhotoViewerActivity.PHOTO_NAME, selectedLink.getLink());
                    startActivity(intent);
                } else {
                    SocialNetworkHelper.openSocialNetworkLink(selectedLink, getActivity());
                }
            }
        });
        builder.show();
    }

    /**
     * Create the uri for the intent.
     *
     * @return uri String.
     */
    public String generateUri(Location location) {
        String uri;
        if (isGoogleMapsInstalled()) {
            uri = "geo:" + location.getLatitude() + "," + location.getLongitude() + "?q=" + location.getLatitude() + "," + location.getLongitude() + "(" + location.getName() + ")";
        } else {
            uri = "http://maps.google.com/maps?q=" + location.getLatitude() + "," + location.getLongitude();
        }
        return uri;
    }

    public class LinkComparator implements Comparator<Link> {

        @Override
        public int compare(Link link1, Link link2) {
            int res = 0;
            if (link1.getDescription() == null && link2.getDescription() == null) {
                res = link1.getType().toString().compareToIgnoreCase(link2.getType().toString());
            } else if (link1.getDescription() != null && link2.getDescription() == null) {
                res = link1.getDescription().compareToIgnoreCase(link2.getType().toString());
            } else if (link1.getDescription() == null && link2.getDescription() != null) {
                res = link1.getType().toString().compareToIgnoreCase(link2.getDescription());
            } else {
                res = link1.getDescription().compareToIgnoreCase(link2.getDescription());
            }
            return res;
        }

    }

}
