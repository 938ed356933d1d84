// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): loads native express ads.
// loadAD(count) asks the placeholder server and hands over count ad views, or the error.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.PlaceholderAdServer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
  private final Context context;
  private final ADSize adSize;
  private final String posId;
  private final NativeExpressADListener listener;

  public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
    this.context = context;
    this.adSize = adSize;
    this.posId = posId;
    this.listener = listener;
  }

  public void loadAD(int count) {
    PlaceholderAdServer.request(new Handler(Looper.getMainLooper()), "native", posId, count, listener::onNoAD, () -> {
      List<NativeExpressADView> views = new ArrayList<>();
      for (int i = 0; i < count; i++) {
        views.add(new NativeExpressADView(context, adSize, listener));
      }
      listener.onADLoaded(views);
    });
  }

  public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> list);

    void onRenderFail(NativeExpressADView view);

    void onRenderSuccess(NativeExpressADView view);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);

    void onADLeftApplication(NativeExpressADView view);

    void onNoAD(AdError adError);
  }
}
