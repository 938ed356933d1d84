// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): the in-process ad server
// the stand-in's ad classes share. A request needs init with an app id and a non-empty position
// id; it is answered on the main looper with one placeholder ad (a solid shape with the word AD)
// or with an AdError. Each request is logged under the tag "GDTAD".
package com.qq.e.comm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public final class PlaceholderAdServer {
  public static final int ERROR_NOT_INIT = 2001;
  public static final int ERROR_NO_POSITION = 2002;
  private static final String TAG = "GDTAD";
  private static String appId;

  private PlaceholderAdServer() {
  }

  public static void start(String id) {
    appId = TextUtils.isEmpty(id) ? null : id;
    Log.i(TAG, "init appId=" + id + (appId == null ? " (empty: not started)" : ""));
  }

  public static void log(String message) {
    Log.i(TAG, message);
  }

  /** Answers a request for count ads on the handler: served, or the error the request has. */
  public static void request(Handler handler, String kind, String posId, int count, Consumer<AdError> onError,
      Runnable onServed) {
    AdError error = appId == null ? new AdError(ERROR_NOT_INIT, "ad SDK not initialised: call init with an app id")
        : TextUtils.isEmpty(posId) ? new AdError(ERROR_NO_POSITION, "empty position id") : null;
    log("load " + kind + " posId=" + posId + " count=" + count
        + (error == null ? " -> served" : " -> error " + error.getErrorCode()));
    handler.post(() -> {
      if (error == null) {
        onServed.run();
      } else {
        onError.accept(error);
      }
    });
  }

  /** The placeholder ad: a solid blue shape with the word AD in white. */
  public static TextView placeholder(Context context) {
    GradientDrawable shape = new GradientDrawable();
    shape.setColor(0xFF1565C0);
    TextView view = new TextView(context);
    view.setBackground(shape);
    view.setText("AD");
    view.setTextColor(Color.WHITE);
    view.setTextSize(24);
    view.setTypeface(Typeface.DEFAULT_BOLD);
    view.setGravity(Gravity.CENTER);
    view.setMinHeight((int) (context.getResources().getDisplayMetrics().density * 60));
    return view;
  }
}
