// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): SDK start with the app id.
// Ads are served only after a start with a non-empty app id.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.PlaceholderAdServer;

public class GDTAdSdk {
  public static void init(Context context, String appId) {
    PlaceholderAdServer.start(appId);
  }
}
