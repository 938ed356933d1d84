// Stand-in for the RichAuth phone-number login SDK (sign-in service): its login page. It shows the
// configured content view, a login button (android:id/button1) and the privacy box
// (android:id/checkbox) placed by the config's offsets, and reports clicks, the token and the back
// key to the TokenCallback; it closes with the config's anims.
package com.rich.oauth.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class AuthPageActivity extends Activity {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private TokenCallback callback;
  private UIConfigBuild config;
  private CheckBox privacy;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RichAuth auth = RichAuth.getInstance();
    callback = auth.tokenCallback;
    config = auth.config;
    auth.page = this;

    FrameLayout root = new FrameLayout(this);
    root.setBackgroundColor(Color.WHITE);
    View content = config.get("authContentView", null);
    if (content != null) {
      if (content.getParent() != null) {
        ((ViewGroup) content.getParent()).removeView(content);
      }
      root.addView(content);
    }

    Button login = new Button(this);
    login.setId(android.R.id.button1);
    login.setText(config.get("loginBtnText", "Login"));
    login.setTextColor(config.get("loginBtnTextColor", Color.WHITE));
    login.setTextSize(config.<Integer>get("loginBtnTextSize", 16));
    login.setTypeface(config.get("loginBtnTextBold", false) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    int background = config.get("loginBtnBg", 0);
    if (background != 0) {
      login.setBackgroundResource(background);
    }
    login.setOnClickListener(v -> onLoginClick());

    privacy = new CheckBox(this);
    privacy.setId(android.R.id.checkbox);
    privacy.setChecked(config.get("protocolSelected", false));
    privacy.setText(privacyText());

    FrameLayout.LayoutParams loginParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
      dp("loginBtnHight", 48), Gravity.BOTTOM);
    loginParams.setMargins(dp("logBtnMarginLeft", 15), 0, dp("logBtnMarginRight", 15), dp("logBtnOffsetY_B", 210));
    root.addView(login, loginParams);
    FrameLayout.LayoutParams privacyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    privacyParams.setMargins(dp("privacyMarginLeft", 15), 0, dp("privacyMarginRight", 15), dp("privacyOffsetY_B", 30));
    root.addView(privacy, privacyParams);
    setContentView(root);
  }

  /** A size or offset of the config, given in dp, in pixels. */
  private int dp(String name, int fallback) {
    return Math.round(config.<Integer>get(name, fallback) * getResources().getDisplayMetrics().density);
  }

  private String privacyText() {
    String content = config.get("privacyContentText", null);
    StringBuilder text = new StringBuilder(content == null ? "" : content);
    boolean bookSymbol = config.get("privacyBookSymbol", false);
    for (List<String> protocol : config.protocols()) {
      text.append(bookSymbol ? "《" + protocol.get(0) + "》" : " " + protocol.get(0));
    }
    return text.toString();
  }

  private void onLoginClick() {
    RichAuth auth = RichAuth.getInstance();
    String operator = auth.getOperatorType(this);
    JSONObject info = new JSONObject(Collections.singletonMap("operatorType", operator));
    if (!privacy.isChecked()) {
      callback.onCheckboxChecked(this, info);
      return;
    }
    callback.onLoginClickStart(this, info);
    String token = auth.token(this);
    handler.post(() -> {
      if (token == null) {
        callback.onTokenFailureResult(RichAuth.failure("1003", "no SIM card"));
      } else {
        callback.onTokenSuccessResult(token, operator);
      }
      callback.onLoginClickComplete(this, info);
      if (config.get("autoClosAuthPage", true)) {
        auth.closeOauthPage();
      }
    });
  }

  @Override
  public void onBackPressed() {
    callback.onBackPressedListener();
    RichAuth.getInstance().closeOauthPage();
  }

  @Override
  public void finish() {
    super.finish();
    List<String> anims = config.get("authPageActOut", null);
    if (anims != null) {
      overridePendingTransition(RichAuth.anim(this, anims.get(0)), RichAuth.anim(this, anims.get(1)));
    }
  }

  @Override
  protected void onDestroy() {
    if (RichAuth.getInstance().page == this) {
      RichAuth.getInstance().page = null;
    }
    super.onDestroy();
  }
}
