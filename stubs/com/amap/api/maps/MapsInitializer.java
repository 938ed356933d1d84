// Stand-in for the AMap map SDK (map renderer): the privacy declarations the SDK asks for before a map is made (nothing is sent anywhere).
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
  /**
   * Both are empty here, so a map is made without them, unlike the real SDK, which needs them
   * first.
   */
  public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
  }

  public static void updatePrivacyAgree(Context context, boolean isAgree) {
  }
}
