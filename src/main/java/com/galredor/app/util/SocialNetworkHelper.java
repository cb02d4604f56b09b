package com.galredor.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galredor.app.model.Link;

public class SocialNetworkHelper {

  private static final String FACEBOOK_NATIVE_APP_PACKAGE = "com.facebook.katana";

  /**
   * Change URL of facebook links format "http://www.facebook.com/username" to "fb://profile/username"
   */
  public static String transformFacebookURL(String facebookLink) {
    return "fb://profile/" + facebookLink.replace("http://www.facebook.com/", "").replace("http://facebook.com/", "").replace("https://www.facebook.com/", "").replace("https://facebook.com/", "");
  }

  /**
   * Open social network native app if is installed, otherwise it open it in the browser
   */
  public static void openSocialNetworkLink(Link network, Context context) {
    String url;
    switch (network.getType()) {
    case FACEBOOK:
      try {
        url = SocialNetworkHelper.transformFacebookURL(network.getLink());
        context.getPackageManager().getPackageInfo(FACEBOOK_NATIVE_APP_PACKAGE, 0);
      } catch (Exception e) {
        // The app isn't installed => use browser
        url = network.getLink();
      }
      break;
    default:
      url = network.getLink();
      break;
    }
    Intent implicit = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    context.startActivity(implicit);
  }

  /**
   * Open social network native app if is installed, otherwise it open it in the browser
   */
  public static void openSocialNetworkLink(String link, Link.LinkTypes type, Context context) {
    Link network = new Link();
    network.setLink(link);
    network.setType(type);
    openSocialNetworkLink(network, context);
  }
}
