// Stand-in for the Umeng analytics SDK (its analytics server is out of reach): keeps the pre-init
// and init settings and the log flag, and logs each setting under the tag "UMLog".
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
  public static final int DEVICE_TYPE_PHONE = 1;
  static final String TAG = "UMLog";
  private static String appKey;
  private static String channel;
  private static boolean initialized;
  private static boolean logEnabled;
  private static boolean processEvent;

  public static void preInit(Context context, String key, String channelName) {
    appKey = key;
    channel = channelName;
    Log.i(TAG, "preInit appkey=" + key + " channel=" + channelName);
  }

  /**
   * pushSecret is ignored here.
   */
  public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
    appKey = key;
    channel = channelName;
    initialized = true;
    Log.i(TAG, "init appkey=" + key + " channel=" + channelName + " deviceType=" + deviceType);
  }

  public static boolean getInitStatus() {
    return initialized;
  }

  /**
   * Unlike the real SDK, false does not silence this stub's logs.
   */
  public static void setLogEnabled(boolean enabled) {
    logEnabled = enabled;
    Log.i(TAG, "setLogEnabled " + enabled);
  }

  public static void setProcessEvent(boolean enabled) {
    processEvent = enabled;
    Log.i(TAG, "setProcessEvent " + enabled);
  }

  /** No OAID service exists here, so the listener hears an empty id once, on the main looper. */
  public static void getOaid(Context context, OnGetOaidListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(""));
  }
}
