// Stand-in for the Tencent push SDK (push server): keeps the server domain suffix in memory.
package com.tencent.tpns.baseapi;

import android.content.Context;
import android.util.Log;

public class XGApiConfig {
  private static String serverSuffix;

  public static void setServerSuffix(Context context, String suffix) {
    serverSuffix = suffix;
    Log.i("XGPush", "serverSuffix " + serverSuffix);
  }
}
