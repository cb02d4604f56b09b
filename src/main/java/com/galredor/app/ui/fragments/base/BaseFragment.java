/*
 * Gives every screen fragment a common creation path. onCreateView inflates the layout a subclass
 * names, records whether the host activity is a phone, fills the ad banner, then lets the subclass
 * wire its own views. The banner picks an advertisement for the subclass's scope and device type
 * from the application's policies, loads its picture from app-private storage and links taps to
 * the ad. With no ad, or a picture that fails to load, it shows a powered-by image that opens a
 * fixed web link.
 */
package com.galredor.app.ui.fragments.base;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.model.AdvertisementPolicy;
import com.galredor.app.model.AdvertisementResource;
import com.galredor.app.model.Link;
import com.galredor.app.ui.activities.base.BaseActivity;
import com.galredor.app.util.AdvertisementLoaderHelper;
import com.galredor.app.util.SocialNetworkHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base {@link android.support.v4.app.Fragment} for common logic
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The inflated root view, set in onCreateView; loadAdBanner and subclasses look up child views
     * through it.
     */
    protected View fragment;

    /**
     * Indicates if the fragment is being run in a phone screen.
     */
    protected boolean phoneDevice = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragment = inflater.inflate(getFragmentLayout(), container, false);
        // Must be set before loadAdBanner, which reads it through isPhone to choose the phone or
        // tablet ad; the host activity must be a BaseActivity or the cast fails.
        phoneDevice = ((BaseActivity) getActivity()).isPhone();
        loadAdBanner();
        initAdditionalViews(fragment);
        return fragment;
    }

    protected void loadAdBanner() {
        ImageView img = (ImageView) fragment.findViewById(R.id.ads_banner);
        if (img != null) {
            ApplicationClass app = (ApplicationClass) getActivity().getApplicationContext();
            // Resolution weighs the current and default policies; a null result means no ad
            // applies to this scope and device.
            final AdvertisementResource adResource = AdvertisementLoaderHelper.resolveAdResource(app.getAdsPolicy(), app.getAdsDefaultPolicy(),
                    obtainAdsScopeType(), isPhone() ? AdvertisementPolicy.AdvertisementDeviceType.ANDROID_PHONE : AdvertisementPolicy.AdvertisementDeviceType.ANDROID_TABLET);
            if (adResource == null) {
                Log.i(getClass().getCanonicalName(), "There isn't an adResource for this screen");
                img.setImageResource(R.drawable.pwer_by);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialNetworkHelper.openSocialNetworkLink(getString(R.string.powerby_link), Link.LinkTypes.WEB, getActivity());
                    }
                });
            } else {
                String imageId = adResource.getPhoto();
                try {
                    // imageId names a file in the app's internal storage; a missing file raises
                    // FileNotFoundException, an IOException, so the catch shows the fallback.
                    InputStream adStream = getActivity().getApplicationContext().openFileInput(imageId);
                    img.setImageBitmap(BitmapFactory.decodeStream(adStream));
                    adStream.close();
                    // The background and click handler are set only after the picture decodes and
                    // the stream closes; if close throws, the fallback image replaces the decoded
                    // one.
                    img.setBackgroundColor(adResource.getBackground());
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SocialNetworkHelper.openSocialNetworkLink(adResource.getLink(), getActivity());
                        }
                    });
                } catch (IOException e) {
                    Log.i(getClass().getCanonicalName(), "The adsPicture cant be loaded: " + imageId);
                    img.setImageResource(R.drawable.pwer_by);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SocialNetworkHelper.openSocialNetworkLink(getString(R.string.powerby_link), Link.LinkTypes.WEB, getActivity());
                        }
                    });
                }
            }
        } else {
            // Layouts without an ads_banner view skip the banner entirely.
            Log.i(getClass().getCanonicalName(), "No banner resource found");
        }
    }

    /**
     * It checks if the device is a phone or not.
     *
     * @return phone indicator
     */
    public boolean isPhone() {
        return phoneDevice;
    }

    /**
     * @return the {@link AdvertisementPolicy.AdvertisementScopeType} associated
     */
    protected abstract AdvertisementPolicy.AdvertisementScopeType obtainAdsScopeType();

    /**
     * It specifies the associated /res/layout
     *
     * @return res/layout id
     */
    protected abstract int getFragmentLayout();

    /**
     * Initializator for fragment dependent views reference if necessary.
     */
    protected abstract void initAdditionalViews(View fragment);

}
