// Stand-in for the Aliyun identity SDK (its identity check service is out of reach): install keeps
// the activity the check runs on, getMetaInfo reads device facts, and verify checks its input and
// reports a passed result on the main looper; every verification is logged under "AliyunIdentity".
package com.aliyun.identity.platform.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class IdentityPlatform {
  private static IdentityPlatform instance;
  private Activity activity;

  public static synchronized IdentityPlatform getInstance() {
    if (instance == null) {
      instance = new IdentityPlatform();
    }
    return instance;
  }

  public void install(Activity activity) {
    this.activity = activity;
  }

  /** Device facts as a JSON text: model, system version and screen size. */
  public static String getMetaInfo(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    try {
      return new JSONObject().put("deviceType", "android").put("model", Build.MODEL)
        .put("osVersion", Build.VERSION.RELEASE).put("screenWidth", metrics.widthPixels)
        .put("screenHeight", metrics.heightPixels).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Verifies the person for certifyId on the installed activity; the answer comes on the main looper. */
  public void verify(String certifyId, Map<String, String> extParams, IdentityCallback callback) {
    Log.i("AliyunIdentity", "verify " + certifyId + " " + extParams);
    IdentityResponse response;
    if (activity == null) {
      response = new IdentityResponse(IdentityResponse.NOT_INSTALLED, "install must be called before verify");
    } else if (certifyId == null || certifyId.isEmpty()) {
      response = new IdentityResponse(IdentityResponse.BAD_PARAMS, "certifyId is empty");
    } else {
      response = new IdentityResponse(IdentityResponse.PASSED, "verification passed: " + certifyId);
    }
    new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
  }
}
