// Stand-in for the Tencent push SDK (push server): keeps access id and key, the phone makers' push
// settings, the token, the debug flag and the badge number in memory, logging each change under
// the tag "XGPush". The vendor token exists once other push is enabled and one vendor's settings
// are complete, and is made from them.
package com.tencent.android.tpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XGPushConfig {
  static final String TAG = "XGPush";
  static Long accessId;
  static String accessKey;
  static String token;
  private static String miPushAppId;
  private static String miPushAppKey;
  private static String oppoPushAppId;
  private static String oppoPushAppKey;
  private static String mzPushAppId;
  private static String mzPushAppKey;
  private static Boolean otherPush;
  private static Boolean pullUpOtherApp;
  private static Boolean debug;
  private static Integer badgeNum;

  public static void setAccessId(Context context, long id) {
    accessId = id;
    Log.i(TAG, "accessId " + id);
  }

  public static void setAccessKey(Context context, String key) {
    accessKey = key;
    Log.i(TAG, "accessKey " + key);
  }

  public static void setMiPushAppId(Context context, String id) {
    miPushAppId = id;
    Log.i(TAG, "xiaomi appId " + id);
  }

  public static void setMiPushAppKey(Context context, String key) {
    miPushAppKey = key;
    Log.i(TAG, "xiaomi appKey " + key);
  }

  public static void setOppoPushAppId(Context context, String id) {
    oppoPushAppId = id;
    Log.i(TAG, "oppo appId " + id);
  }

  public static void setOppoPushAppKey(Context context, String key) {
    oppoPushAppKey = key;
    Log.i(TAG, "oppo appKey " + key);
  }

  public static void setMzPushAppId(Context context, String id) {
    mzPushAppId = id;
    Log.i(TAG, "meizu appId " + id);
  }

  public static void setMzPushAppKey(Context context, String key) {
    mzPushAppKey = key;
    Log.i(TAG, "meizu appKey " + key);
  }

  public static void enableOtherPush(Context context, boolean enable) {
    otherPush = enable;
    Log.i(TAG, "otherPush " + enable);
  }

  public static void enablePullUpOtherApp(Context context, boolean enable) {
    pullUpOtherApp = enable;
    Log.i(TAG, "pullUpOtherApp " + enable);
  }

  public static void enableDebug(Context context, boolean enable) {
    debug = enable;
    Log.i(TAG, "debug " + enable);
  }

  /** The token of the last registration, empty while not registered. */
  public static String getToken(Context context) {
    return token == null ? "" : token;
  }

  /** The token of the first phone maker whose settings are complete, once other push is on. */
  public static String getOtherPushToken(Context context) {
    if (otherPush == null || !otherPush) {
      return null;
    }
    String[][] vendors = {
      {"xiaomi", miPushAppId, miPushAppKey}, {"oppo", oppoPushAppId, oppoPushAppKey}, {"meizu", mzPushAppId, mzPushAppKey}};
    for (String[] vendor : vendors) {
      if (!TextUtils.isEmpty(vendor[1]) && !TextUtils.isEmpty(vendor[2])) {
        return vendor[0] + ":" + digest(vendor[1] + ":" + vendor[2] + ":" + context.getPackageName());
      }
    }
    return null;
  }

  public static void setBadgeNum(Context context, int num) {
    badgeNum = num;
    Log.i(TAG, "badge " + num);
  }

  public static void changeHuaweiBadgeNum(Context context, int num) {
    badgeNum = num;
    Log.i(TAG, "huawei badge " + num);
  }

  public static void resetBadgeNum(Context context) {
    badgeNum = 0;
    Log.i(TAG, "badge " + badgeNum);
  }

  /** The SHA-1 of the text in hex. */
  static String digest(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
