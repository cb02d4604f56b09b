/*
 * Looks up a string resource whose name is the lowercased text of a VerticalEnums value, and
 * returns null when the app package has no such string.
 */
package com.galredor.app.util;

import android.content.Context;

public class ResourceVerticalHelper {
  private VerticalFestivalEnum verticalType = VerticalFestivalEnum.NONE;
  private Context context;

  public ResourceVerticalHelper(VerticalFestivalEnum vertical, Context context) {
    this.context = context;
    verticalType = vertical;
  }

  public String getStringForVertical(VerticalEnums value) {
    int id = getStringResId(getVerticalString(value));
    return (id != 0 ? context.getString(id) : null);
  }

  /**
   * Obtain String resource from resource name.
   */
  private int getStringResId(String variableName) {
    int id = 0;
    try {
      // getIdentifier gives 0 for an unknown name. A failed lookup also leaves 0, and
      // getStringForVertical then returns null.
      id = context.getResources().getIdentifier(variableName, "string", context.getPackageName());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return id;
  }

  private String getVerticalString(VerticalEnums value) {
    return value.toString().toLowerCase();
  }
}
