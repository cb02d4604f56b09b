/*
 * Formats dates and times for the device's default locale, and builds the catalog-update
 * notification from a push intent. generateNotificationByBundle stores the app's default language
 * in the shared static field before building. getMessageIntent, called during that build, can then
 * fall back to it when the intent's extras carry no message for the device language. Date
 * formatting starts from the locale's full-date plus short-time pattern and edits that pattern
 * text with regular expressions.
 */
package com.galredor.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.galredor.app.ApplicationClass;
import com.galredor.app.R;
import com.galredor.app.ui.activities.LandingActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LanguageHelper {
  protected static String languageDefault;
  protected static ApplicationClass app;
  protected static final int NOTIFICATION_ID = 1;

  public static String getLang() {
    return Locale.getDefault().getLanguage();
  }

  public static Locale getLocale() {
    return Locale.getDefault();
  }

  /**
   * Format the date to show it in the right format for the default locale
   */
  public static String dateFormat(Date date, CalendarType format) {
    SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, getLocale());
    String pattern = null;
    if (format == CalendarType.DATE_TIME) {
      // Removes the year field together with the separators and quoted literals around it, and
      // joins date and time with " - ". For example, "EEEE, MMMM d, y h:mm a" becomes "EEEE, MMMM
      // d - h:mm a".
      pattern = sdf.toPattern().replaceAll("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*", " - ");
    } else if (format == CalendarType.DATE) {
      // Cuts everything from the year onward, which also drops the time, so "EEEE, MMMM d, y h:mm
      // a" becomes "EEEE, MMMM d".
      pattern = sdf.toPattern().replaceAll("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y.*", "");
    } else if (format == CalendarType.FULL_DAY) {
      pattern = sdf.toPattern().replaceAll("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y.*", "");
      sdf.applyPattern(pattern);
      // Uses the same date-only pattern as DATE and appends a fixed suffix to the formatted text.
      return sdf.format(date) + " - D\ufffd\ufffda completo";
    }
    sdf.applyPattern(pattern);
    return sdf.format(date);
  }

  /**
   * Format the time to show it in the right format for the default locale
   */
  public static String timeFormat(Date date) {
    return DateFormat.getTimeInstance(DateFormat.SHORT, getLocale()).format(date);
  }

  public enum CalendarType {
    DATE, DATE_TIME, FULL_DAY
  }

  /**
   * Generate notifications by bundle obtained by the Intent
   */
  public static Notification generateNotificationByBundle(Context context, Intent intent) {
    languageDefault = ((ApplicationClass) context.getApplicationContext()).getDefaultLanguage();
    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, LandingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);

    Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.app_tile_icon)
        .setTicker(context.getResources().getString(R.string.app_name)).setWhen(System.currentTimeMillis())
        .setContentTitle(context.getResources().getString(R.string.app_name)).setContentText(getMessageIntent(intent, context)).setContentIntent(contentIntent)
        .build();
    // The defaults are OR-ed in after build, so lights, vibration and sound are added to whatever
    // the builder set. Auto-cancel dismisses the notification once it is tapped.
    notification.defaults |= Notification.DEFAULT_LIGHTS;
    notification.defaults |= Notification.DEFAULT_VIBRATE;
    notification.defaults |= Notification.DEFAULT_SOUND;
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    // A fixed id makes each new update notification replace the previous one instead of stacking.
    mNotificationManager.notify(NOTIFICATION_ID, notification);
    return notification;
  }

  public static String getMessageIntent(Intent intent, Context context) {
    Bundle messages = intent.getExtras();
    // Order of choice: a non-empty message under the device language code, then a non-empty one
    // under the stored default language, then the generic update string from resources.
    if ((messages.keySet().contains(getLang())) && (messages.getString(getLang()) != null) && (!messages.getString(getLang()).equals(""))) {
      return messages.getString(getLang());
    } else if ((languageDefault != null) && (!languageDefault.equals("")) && (messages.keySet().contains(languageDefault)) && (messages.getString(languageDefault) != null)
        && (!messages.getString(languageDefault).equals(""))) {
      return messages.getString(languageDefault);
    }
    return context.getString(R.string.catalog_data_updated_message);
  }
}
