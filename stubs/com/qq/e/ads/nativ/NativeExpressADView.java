// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): one native express ad.
// render() draws the placeholder ad at the asked size and reports render success, then exposure;
// a destroyed view is no longer valid.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.PlaceholderAdServer;

public class NativeExpressADView extends FrameLayout {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ADSize adSize;
  private final NativeExpressAD.NativeExpressADListener listener;
  private boolean destroyed;

  NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
    super(context);
    this.adSize = adSize;
    this.listener = listener;
  }

  public boolean isValid() {
    return !destroyed;
  }

  public void render() {
    handler.post(() -> {
      float density = getResources().getDisplayMetrics().density;
      int width = adSize.width == ADSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : (int) (adSize.width * density);
      int height = adSize.height == ADSize.AUTO_HEIGHT ? LayoutParams.WRAP_CONTENT : (int) (adSize.height * density);
      removeAllViews();
      addView(PlaceholderAdServer.placeholder(getContext()), new ViewGroup.LayoutParams(width, height));
      // Rendering always succeeds in this stub, so onRenderFail is never called, unlike the SDK.
      listener.onRenderSuccess(this);
      handler.post(() -> listener.onADExposure(this));
    });
  }

  public void destroy() {
    destroyed = true;
    handler.removeCallbacksAndMessages(null);
    removeAllViews();
  }
}
