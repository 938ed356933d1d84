// Stand-in for the Umeng analytics SDK (its analytics server is out of reach): keeps the page mode
// and logs every event, page and profile call with its values under the tag "UMLog".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Unlike the Umeng SDK, which stores events, pages and sign-ins for upload, these calls only write
 * log lines, and the kept page mode only changes the page log text.
 */
public class MobclickAgent {
  private static final String TAG = "UMLog";
  private static PageMode pageMode = PageMode.AUTO;

  public enum PageMode {
    AUTO
  }

  public static void setPageCollectionMode(PageMode mode) {
    pageMode = mode;
    Log.i(TAG, "pageMode " + mode);
  }

  public static void onEvent(Context context, String eventId) {
    Log.i(TAG, "event " + eventId);
  }

  public static void onEvent(Context context, String eventId, String label) {
    Log.i(TAG, "event " + eventId + " label=" + label);
  }

  public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    Log.i(TAG, "event " + eventId + " " + map);
  }

  public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
    Log.i(TAG, "event " + eventId + " " + map + " value=" + du);
  }

  public static void onPageStart(String viewName) {
    Log.i(TAG, "pageStart " + viewName + " (" + pageMode + ")");
  }

  public static void onPageEnd(String viewName) {
    Log.i(TAG, "pageEnd " + viewName + " (" + pageMode + ")");
  }

  public static void onProfileSignIn(String puid) {
    Log.i(TAG, "signIn " + puid);
  }

  public static void onProfileSignIn(String puid, String provider) {
    Log.i(TAG, "signIn " + puid + " provider=" + provider);
  }

  public static void onProfileSignOff() {
    Log.i(TAG, "signOff");
  }

  public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
    Log.i(TAG, "firstLaunchEvent " + eventIds);
  }
}
