// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): a splash ad.
// fetchAndShowIn asks the placeholder server; a served ad is loaded (valid for 30 minutes), shows
// the placeholder in the container, ticks down its 5 seconds once a second, is exposed after the
// first tick and is dismissed (the placeholder removed) when the time is up.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.PlaceholderAdServer;
import com.qq.e.comm.listeners.ADRewardListener;

public class SplashAD {
  static final long SHOW_MS = 5000;
  static final long TICK_MS = 1000;
  static final long VALID_MS = 30 * 60 * 1000;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final String posId;
  private final SplashADListener listener;

  public SplashAD(Context context, String posId, SplashADListener listener) {
    this.posId = posId;
    this.listener = listener;
  }

  /** A placeholder splash gives no reward, so the listener is never called. */
  public void setRewardListener(ADRewardListener listener) {
  }

  public void fetchAndShowIn(ViewGroup container) {
    PlaceholderAdServer.request(handler, "splash", posId, 1, listener::onNoAD, () -> {
      listener.onADLoaded(System.currentTimeMillis() + VALID_MS);
      View ad = PlaceholderAdServer.placeholder(container.getContext());
      container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      listener.onADPresent();
      listener.onADTick(SHOW_MS);
      handler.post(listener::onADExposure);
      tick(container, ad, SHOW_MS - TICK_MS);
    });
  }

  private void tick(ViewGroup container, View ad, long remaining) {
    handler.postDelayed(() -> {
      if (remaining > 0) {
        listener.onADTick(remaining);
        tick(container, ad, remaining - TICK_MS);
      } else {
        container.removeView(ad);
        listener.onADDismissed();
      }
    }, TICK_MS);
  }
}
