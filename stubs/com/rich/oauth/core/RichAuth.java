// Stand-in for the RichAuth phone-number login SDK (sign-in service; the carrier gateway is out of
// reach): init needs an app id, preLogin a SIM card, the operator comes from the SIM operator code
// (MCC+MNC) and login shows AuthPageActivity (with the config's anims), whose token is made from
// the app id and the SIM. Answers come on the main looper; failures are JSON {code, msg} with the
// stand-in's own codes: 1001 no app id, 1002 not initialised, 1003 no SIM card.
package com.rich.oauth.core;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RichAuth {
  private static RichAuth instance;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private String appId;
  private long timeout;
  private int logins;
  TokenCallback tokenCallback;
  UIConfigBuild config;
  Activity page;

  public static RichAuth getInstance() {
    if (instance == null) {
      instance = new RichAuth();
    }
    return instance;
  }

  public void init(Context context, String appId, InitCallback callback, long timeout) {
    if (TextUtils.isEmpty(appId)) {
      this.appId = null;
      handler.post(() -> callback.onInitFailure(failure("1001", "app id is empty")));
      return;
    }
    this.appId = appId;
    this.timeout = timeout;
    handler.post(callback::onInitSuccess);
  }

  public void preLogin(Activity activity, PreLoginCallback callback) {
    if (appId == null) {
      handler.post(() -> callback.onPreLoginFailure(failure("1002", "RichAuth is not initialised")));
    } else if (simOperator(activity).isEmpty()) {
      handler.post(() -> callback.onPreLoginFailure(failure("1003", "no SIM card")));
    } else {
      handler.post(callback::onPreLoginSuccess);
    }
  }

  /** Shows the login page with the config; the page reports to the callback. */
  public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
    tokenCallback = callback;
    this.config = config;
    List<String> anims = config.get("authPageActIn", null);
    activity.startActivity(new Intent(activity, AuthPageActivity.class), anims == null ? null
      : ActivityOptions.makeCustomAnimation(activity, anim(activity, anims.get(0)), anim(activity, anims.get(1))).toBundle());
  }

  /** The app's anim of that name, or 0. */
  static int anim(Context context, String name) {
    return context.getResources().getIdentifier(name, "anim", context.getPackageName());
  }

  public void closeOauthPage() {
    if (page != null) {
      page.finish();
      page = null;
    }
  }

  /** "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" any other or no SIM. */
  public String getOperatorType(Context context) {
    switch (simOperator(context)) {
      case "46000": case "46002": case "46004": case "46007": case "46008":
        return "1";
      case "46001": case "46006": case "46009":
        return "2";
      case "46003": case "46005": case "46011":
        return "3";
      default:
        return "0";
    }
  }

  /** A token for this app and SIM, new for each login; null without a SIM. */
  String token(Context context) {
    String sim = simOperator(context);
    if (sim.isEmpty()) {
      return null;
    }
    String source = appId + "|" + sim + "|" + timeout + "|" + (++logins);
    return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
  }

  static String failure(String code, String msg) {
    Map<String, String> failure = new HashMap<>();
    failure.put("code", code);
    failure.put("msg", msg);
    return new JSONObject(failure).toString();
  }

  private static String simOperator(Context context) {
    TelephonyManager manager = (TelephonyManager) context.getApplicationContext()
      .getSystemService(Context.TELEPHONY_SERVICE);
    String sim = manager == null ? null : manager.getSimOperator();
    return sim == null ? "" : sim;
  }
}
