// Stand-in for the Aliyun phone-number login SDK (sign-in service; its carrier gateway is out of
// reach): one helper per process that checks its environment from the SDK info it was given and
// answers through the listeners, on the main looper, with TokenRet JSON built from the request.
// The login page is LoginAuthActivity. Codes the project reads: 600024 environment ready, 600001
// login page shown, 600000 token, and the page's 700000 return, 700001 switch, 700002 login button
// and 700003 privacy box (the last two with {"isChecked": ...} as their message); the stand-in's own
// failure codes: 600002 no SDK info, 600003 environment not checked.
package com.mobile.auth.gatewayauth;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class PhoneNumberAuthHelper {
  static final String TAG = "AliAuth";
  static PhoneNumberAuthHelper instance;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Reporter reporter = new Reporter();
  private TokenResultListener listener;
  private boolean loggerEnabled;
  private String sdkInfo;
  private int serviceType;
  private boolean envReady;
  AuthUIConfig uiConfig;
  LoginAuthActivity page;
  private boolean loading;
  private int requests;
  private int timeout;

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
    // Any non-empty SDK info makes the environment ready here, while the Aliyun SDK also needs a
    // SIM card and mobile data turned on.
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

  /** Shows the login page (600001, naming its login button); its login button hands out the token. */
  @SuppressWarnings("unchecked")
  public void getLoginToken(Context context, int timeout) {
    if (!envReady) {
      answer(false, result("600003", "environment not checked", null));
      return;
    }
    this.timeout = timeout;
    loading = true;
    Intent intent = new Intent(context, LoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    List<String> anims = uiConfig == null ? null : (List<String>) uiConfig.get("authPageActIn");
    context.startActivity(intent, anims == null ? null : ActivityOptions.makeCustomAnimation(context,
      resource(context, anims.get(0), "anim"), resource(context, anims.get(1), "anim")).toBundle());
    Object button = uiConfig == null ? null : uiConfig.get("logBtnText");
    answer(true, result("600001", "login page shown, button " + button, null));
  }

  /** The app's resource of that name and type, or 0. */
  static int resource(Context context, String name, String type) {
    return name == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  /** A click on the login page: 700000 return, 700001 switch, 700003 the box (with its state). */
  void pageClicked(String code, Boolean checked) {
    answer(false, result(code, checked == null ? "user clicked" : "{\"isChecked\":" + checked + "}", null));
  }

  /** The login button reports whether the box is ticked and, only when it is, hands out the token. */
  void loginClicked(boolean checked) {
    pageClicked("700002", checked);
    if (checked) {
      // The token is a local hash of the SDK info, service type, timeout and request count, unlike
      // the Aliyun SDK, whose token comes from the carrier gateway for the server to exchange for
      // the number.
      String source = sdkInfo + "|" + serviceType + "|" + timeout + "|" + requests;
      String token = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
      answer(true, result("600000", "token issued", token));
    }
  }

  /** The project registers no custom views, so there is none to remove. */
  public void removeAuthRegisterXmlConfig() {
  }

  public void removeAuthRegisterViewConfig() {
  }

  public void quitLoginPage() {
    log("login page " + (page != null ? "closed" : "not shown"));
    if (page != null) {
      page.finish();
      page = null;
    }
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
