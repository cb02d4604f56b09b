/*
 * Abstract base for the app's activities. In onCreate it picks the screen orientation from the
 * device class, then builds the subclass views, the advertisement banner and the more-info button,
 * in that order. The more-info button uses the application's more-info URL, festival links and map
 * image: a tap either opens the URL directly or goes through onCreateDialog, which lists the
 * sorted links plus an optional map entry. The banner resolves an ad resource for the subclass's
 * scope and device type. When there is no resource, or its file cannot be read, it falls back to a
 * powered-by image with its own link. Subclasses supply initViews and obtainAdsScopeType, and can
 * place a detail fragment with showDetailFragment.
 */
package com.galredor.app.ui.activities.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.Constants;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.AdvertisementResource;
import com.galredor.app.model.Link;
import com.galredor.app.ui.activities.PhotoViewerActivity;
import com.galredor.app.util.AdvertisementLoaderHelper;
import com.galredor.app.util.SocialNetworkHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set in onCreate only on tablets, from the current configuration. The getter and setter mask
     * it with isPhone, so on phones isLandscapeMode always returns false.
     */
    protected boolean landscapeMode;
    /**
     * Kept sorted by LinkComparator. onCreateDialog relies on each dialog item index below the map
     * entry matching the same index in this list.
     */
    protected ArrayList<Link> links = new ArrayList<Link>();
    /**
     * Only its length is checked, so an empty string counts as having no URL.
     */
    private String moreInfoURL;
    /**
     * True only when neither tablet resource flag is set.
     */
    protected boolean phoneDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If either tablet flag is set, the sensor may rotate the screen and the current
        // orientation is recorded. Otherwise the activity is locked to portrait.
        if (getResources().getBoolean(R.bool.tablet10) || getResources().getBoolean(R.bool.tablet7)) {
            Log.v(getClass().getCanonicalName(),"This is a 7 inch or 10 inch tablet");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            landscapeMode=getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            Log.v(getClass().getCanonicalName(),"This is a phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            phoneDevice=true;
        }

        // initViews runs first because loadAdBanner and loadMoreInfoButton look up ads_banner and
        // infoButton afterwards, and skip their setup when those views are absent.
        initViews();
        loadAdBanner();
        loadMoreInfoButton();
    }

    private void loadMoreInfoButton() {
        final ApplicationClass app = (ApplicationClass) getApplication().getApplicationContext();
        moreInfoURL = app.getMoreInfoURL();
        // Festival links are merged only for schema version 3 or later. They are sorted here so
        // the dialog shows them in comparator order.
        if (app.getSchemaVersion()>=3) {
            links.addAll(app.getFestivalLinks());
            Collections.sort(links, new LinkComparator());
        }
        ImageView infoButton = (ImageView) findViewById(R.id.infoButton);
        if (infoButton != null) {
            // The button stays visible when there is at least one link, a non-empty URL or a map
            // image. Otherwise it is removed from the layout.
            if(links.size()>0 || moreInfoURL.length()>0 || app.getFestivalMapImage()!=null) {
                infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example traces: with schema 3, a non-empty URL and no links, the URL
                        // opens directly. With schema 3, an empty URL and only a map, the dialog
                        // path runs, and with its single entry it opens the map at once. With
                        // schema 2 and a URL, the URL opens directly.
                        if (app.getSchemaVersion() >= 3 && (moreInfoURL.length() <= 0 || links.size() != 0)) {
                            onCreateDialog();
                        } else {
                            SocialNetworkHelper.openSocialNetworkLink(moreInfoURL,
                                    Link.LinkTypes.WEB, BaseActivity.this);
                        }
                    }
                });
            } else {
                infoButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Where subclasses set up their views. It is called from onCreate before the banner and info
     * button are looked up.
     */
    protected abstract void initViews();

    /**
     * Labels each link with its description, or with its type's string when the description is
     * null. A map entry is appended last when the application has a map image.
     */
    public void onCreateDialog() {
        final List<String> listItems = new ArrayList<String>();
        for (Link link : links) {
            if (link.getDescription() == null) {
                listItems.add(link.getType().toString());
            } else {
                listItems.add(link.getDescription());
            }
        }
        boolean hasMap = false;
        final ApplicationClass app = (ApplicationClass) getApplication().getApplicationContext();
        if(app.getFestivalMapImage()!=null) {
            listItems.add(getResources().getString(R.string.festival_map));
            hasMap = true;
        }
        // A single entry is acted on without a dialog. If hasMap is set, that entry is the map and
        // the link list is empty; otherwise it is the only link.
        if (listItems.size() == 1) {
            if(hasMap) {
                openMapImage(app.getFestivalMapImage());
            } else {
                SocialNetworkHelper.openSocialNetworkLink(links.get(0), this);
            }
        } else {
            CharSequence[] items = listItems.toArray(new CharSequence[listItems.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.more_info_links_title);
            builder.setIcon(R.drawable.info_link_circle);
            final boolean hasMapItem = hasMap;
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // The map entry is always last, so the final index opens the map and every
                    // earlier index selects the same position in links. Example: two links plus a
                    // map give items 0 and 1 as links and item 2 as the map.
                    if(hasMapItem && item==listItems.size()-1) {
                        openMapImage(app.getFestivalMapImage());
                    } else {
                        SocialNetworkHelper.openSocialNetworkLink(links.get(item), BaseActivity.this);
                    }
                }
            });
            builder.show();
        }
    }

    public boolean isPhone() {
        return phoneDevice;
    }

    public boolean isLandscapeMode() {
        // Phones always report false here, whatever the field holds.
        return !isPhone() && landscapeMode;
    }

    public void setLandscapeMode(boolean landscapeMode) {
        // The setter applies the same phone mask, so the field itself stays false on phones.
        this.landscapeMode = !isPhone() && landscapeMode;
    }

    /**
     * The ad resource is resolved from the application's policy, its default policy, this screen's
     * scope and the phone or tablet device type.
     */
    protected void loadAdBanner() {
        ImageView img = (ImageView) findViewById(R.id.ads_banner);
        if (img != null) {
            ApplicationClass festival = (ApplicationClass) getApplication().getApplicationContext();
            final AdvertisementResource adResource = AdvertisementLoaderHelper.resolveAdResource(
                    festival.getAdsPolicy(), festival.getAdsDefaultPolicy(), obtainAdsScopeType(),
                    isPhone()? AdvertisementPolicy.AdvertisementDeviceType.ANDROID_PHONE
                            : AdvertisementPolicy.AdvertisementDeviceType.ANDROID_TABLET
            );
            if (adResource == null) {
                Log.i(getClass().getCanonicalName(), "There isn't an adResource for this screen");
                img.setImageResource(R.drawable.pwer_by);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialNetworkHelper.openSocialNetworkLink(getString(R.string.powerby_link), Link.LinkTypes.WEB, BaseActivity.this);
                    }
                });
            } else {
                String imageId = adResource.getPhoto();
                try {
                    // The ad photo is read by name from the app's private files. A missing file
                    // raises an IOException and sends control to the powered-by fallback.
                    InputStream adStream = getApplicationContext().openFileInput(imageId);
                    img.setImageBitmap(BitmapFactory.decodeStream(adStream));
                    adStream.close();
                    // The background and the ad's click link are set only after the image has been
                    // decoded and the stream closed. A failure before this point leaves the
                    // fallback image and link instead.
                    img.setBackgroundColor(adResource.getBackground());
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SocialNetworkHelper.openSocialNetworkLink(adResource.getLink(), BaseActivity.this);
                        }
                    });
                } catch (IOException e) {
                    Log.i(getClass().getCanonicalName(), "The adsPicture cant be loaded: " + imageId);
                    img.setImageResource(R.drawable.pwer_by);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SocialNetworkHelper.openSocialNetworkLink(getString(R.string.powerby_link), Link.LinkTypes.WEB, BaseActivity.this);
                        }
                    });
                }
            }
        } else {
            Log.i(getClass().getCanonicalName(),"No banner resource found");
        }
    }

    /**
     * Puts a detail fragment into detail_container with the intent's item_id and item_position as
     * its arguments, unless the container already holds a restored one.
     */
    protected void showDetailFragment(Fragment detailFragment) {
        if (getSupportFragmentManager().findFragmentById(R.id.detail_container) == null) {
            Bundle arguments = new Bundle();
            // Without these extras the fragment receives -1 as the id and 0 as the position.
            arguments.putLong(Constants.ARG_ITEM_ID, getIntent().getLongExtra(Constants.ARG_ITEM_ID, -1));
            arguments.putInt(Constants.ARG_ITEM_POSITION, getIntent().getIntExtra(Constants.ARG_ITEM_POSITION, 0));
            detailFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container, detailFragment).commit();
        }
    }

    /**
     * Hands the map image name to PhotoViewerActivity under its PHOTO_NAME extra.
     */
    protected void openMapImage(String festivalMapImage) {
        Intent mapImageIntent = new Intent(this, PhotoViewerActivity.class);
        mapImageIntent.putExtra(PhotoViewerActivity.PHOTO_NAME, festivalMapImage);
        startActivity(mapImageIntent);
    }

    /**
     * Orders links case-insensitively by the same label the dialog shows: the description when
     * present, otherwise the type's string. Each mixed case compares one link's description with
     * the other's type string.
     */
    public class LinkComparator implements Comparator<Link> {

        @Override
        public int compare(Link lhs, Link rhs) {
            if (lhs.getDescription() == null && rhs.getDescription() == null) {
                return lhs.getType().toString().compareToIgnoreCase(rhs.getType().toString());
            } else if (lhs.getDescription() != null && rhs.getDescription() == null) {
                return lhs.getDescription().compareToIgnoreCase(rhs.getType().toString());
            } else if (lhs.getDescription() == null && rhs.getDescription() != null) {
                return lhs.getType().toString().compareToIgnoreCase(rhs.getDescription());
            } else {
                return lhs.getDescription().compareToIgnoreCase(rhs.getDescription());
            }
        }

    }

    /**
     * Scope passed to resolveAdResource, which picks this screen's banner.
     */
    protected abstract AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType();
}
