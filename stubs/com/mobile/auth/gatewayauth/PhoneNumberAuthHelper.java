// Stand-in for the Aliyun phone-number login SDK (sign-in service; its carrier gateway is out of
// reach): one helper per process that checks its environment from the SDK info it was given and
// answers through the listeners, on the main looper, with TokenRet JSON built from the request.
// Codes the project reads: 600024 environment ready, 600001 login page shown, 600000 token; the
// stand-in's own failure codes: 600002 no SDK info, 600003 environment not checked.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PhoneNumberAuthHelper {
  static final String TAG = "AliAuth";
  private static PhoneNumberAuthHelper instance;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Reporter reporter = new Reporter();
  private TokenResultListener listener;
  private boolean loggerEnabled;
  private String sdkInfo;
  private int serviceType;
  private boolean envReady;
  private AuthUIConfig uiConfig;
  private boolean pageShown;
  private boolean loading;
  private int requests;

  public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
    if (instance == null) {
      instance = new PhoneNumberAuthHelper();
    }
    instance.listener = listener;
    return instance;
  }

  public Reporter getReporter() {
    return reporter;
  }

  public void setAuthSDKInfo(String info) {
    sdkInfo = info;
    envReady = false;
  }

  public void checkEnvAvailable(int type) {
    if (TextUtils.isEmpty(sdkInfo)) {
      answer(false, result("600002", "SDK info is not set", null));
      return;
    }
    serviceType = type;
    envReady = true;
    answer(true, result("600024", "environment ready for service type " + type, null));
  }

  public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
    if (!envReady) {
      log("accelerate failed: environment not checked");
      handler.post(() -> preLoginListener.onTokenFailed("600003", "environment not checked"));
      return;
    }
    String prepared = result("600000", "login page prepared, timeout " + timeout + " ms", null).toJsonString();
    log("accelerate " + prepared);
    handler.post(() -> preLoginListener.onTokenSuccess(prepared));
  }

  public void setAuthUIConfig(AuthUIConfig config) {
    uiConfig = config;
    log("ui config set");
  }

  /** Shows the login page (600001, naming its login button) and then hands out the token. */
  public void getLoginToken(Context context, int timeout) {
    if (!envReady) {
      answer(false, result("600003", "environment not checked", null));
      return;
    }
    pageShown = true;
    loading = true;
    Object button = uiConfig == null ? null : uiConfig.get("logBtnText");
    answer(true, result("600001", "login page shown, button " + button, null));
    String source = sdkInfo + "|" + serviceType + "|" + timeout + "|" + requests;
    String token = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    answer(true, result("600000", "token issued", token));
  }

  /** The project registers no custom views, so there is none to remove. */
  public void removeAuthRegisterXmlConfig() {
  }

  public void removeAuthRegisterViewConfig() {
  }

  public void quitLoginPage() {
    log("login page " + (pageShown ? "closed" : "not shown"));
    pageShown = false;
    loading = false;
  }

  public void hideLoginLoading() {
    log("loading " + (loading ? "hidden" : "not shown"));
    loading = false;
  }

  private TokenRet result(String code, String msg, String token) {
    TokenRet ret = new TokenRet();
    ret.setCode(code);
    ret.setMsg(msg);
    ret.setRequestId(String.valueOf(++requests));
    ret.setToken(token);
    return ret;
  }

  private void answer(boolean success, TokenRet ret) {
    TokenResultListener target = listener;
    String json = ret.toJsonString();
    log((success ? "success " : "failed ") + json);
    handler.post(() -> {
      if (success) {
        target.onTokenSuccess(json);
      } else {
        target.onTokenFailed(json);
      }
    });
  }

  private void log(String msg) {
    if (loggerEnabled) {
      Log.i(TAG, msg);
    }
  }

  /** Turns the helper's log (tag "AliAuth") on or off. */
  public class Reporter {
    public void setLoggerEnable(boolean enable) {
      loggerEnabled = enable;
    }
  }
}
