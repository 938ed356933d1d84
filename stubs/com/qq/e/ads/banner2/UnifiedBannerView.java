// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): a banner ad view. loadAD
// asks the placeholder server and shows the placeholder ad (received, then exposed); with a
// refresh of n seconds a new ad is loaded n seconds after each one; destroy ends it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.PlaceholderAdServer;

public class UnifiedBannerView extends FrameLayout {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable refresh = this::loadAD;
  private final String posId;
  private final UnifiedBannerADListener listener;
  private int refreshSeconds;
  private boolean received;

  public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
    super(activity);
    this.posId = posId;
    this.listener = listener;
  }

  public void loadAD() {
    handler.removeCallbacks(refresh);
    PlaceholderAdServer.request(handler, "banner", posId, 1, listener::onNoAD, () -> {
      removeAllViews();
      addView(PlaceholderAdServer.placeholder(getContext()));
      received = true;
      listener.onADReceive();
      handler.post(listener::onADExposure);
      scheduleRefresh();
    });
  }

  public void setRefresh(int seconds) {
    refreshSeconds = seconds;
    scheduleRefresh();
  }

  private void scheduleRefresh() {
    handler.removeCallbacks(refresh);
    if (received && refreshSeconds > 0) {
      handler.postDelayed(refresh, refreshSeconds * 1000L);
    }
  }

  public void destroy() {
    handler.removeCallbacksAndMessages(null);
    received = false;
    removeAllViews();
  }
}
