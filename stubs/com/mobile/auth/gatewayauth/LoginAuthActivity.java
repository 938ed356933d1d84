// Stand-in for the Aliyun phone-number login SDK (sign-in service): its login page, made from the
// AuthUIConfig the project set. The nav bar holds the return image (android:id/home) and the nav
// text (android:id/title); below are the login button (android:id/button1), the switch text
// (android:id/button2) and the privacy box (android:id/checkbox) with the privacy line
// (android:id/text1). Images and anims are found by name among the app's resources; clicks and the
// back key are reported through the helper.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LoginAuthActivity extends Activity {
  private PhoneNumberAuthHelper helper;
  private AuthUIConfig config;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    helper = PhoneNumberAuthHelper.instance;
    config = helper.uiConfig;
    helper.page = this;

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(Color.WHITE);
    if (!get("navHidden", false)) {
      LinearLayout nav = new LinearLayout(this);
      nav.setGravity(Gravity.CENTER_VERTICAL);
      nav.setBackgroundColor(get("navColor", Color.WHITE));
      ImageView back = new ImageView(this);
      back.setId(android.R.id.home);
      back.setImageResource(resource(get("navReturnImgPath", null), "drawable"));
      back.setScaleType(ImageView.ScaleType.CENTER);
      back.setVisibility(get("navReturnHidden", false) ? View.GONE : View.VISIBLE);
      back.setOnClickListener(v -> cancel());
      nav.addView(back, dp(48), dp(48));
      TextView title = text(get("navText", ""), "navTextColor", "navTextSizeDp", 17);
      title.setId(android.R.id.title);
      nav.addView(title);
      root.addView(nav, LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
    }

    CheckBox box = new CheckBox(this);
    box.setId(android.R.id.checkbox);
    StateListDrawable images = new StateListDrawable();
    images.addState(new int[] {android.R.attr.state_checked}, drawable("checkedImgPath"));
    images.addState(new int[0], drawable("uncheckedImgPath"));
    box.setButtonDrawable(images);
    box.setChecked(get("privacyState", false));
    box.setVisibility(get("checkboxHidden", false) ? View.GONE : View.VISIBLE);
    box.setOnCheckedChangeListener((view, checked) -> helper.pageClicked("700003", checked));

    Button login = new Button(this);
    login.setId(android.R.id.button1);
    login.setText(get("logBtnText", ""));
    login.setTextColor(get("logBtnTextColor", Color.WHITE));
    login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, get("logBtnTextSizeDp", 16));
    int background = resource(get("logBtnBackgroundPath", null), "drawable");
    if (background != 0) {
      login.setBackgroundResource(background);
    } else {
      login.setBackgroundColor(0xff2f6bff);
    }
    login.setOnClickListener(v -> helper.loginClicked(box.isChecked()));
    LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
    int margin = dp(get("logBtnMarginLeftAndRight", 28));
    loginParams.setMargins(margin, dp(200), margin, dp(16));
    root.addView(login, loginParams);

    TextView switcher = text(get("switchAccText", ""), "switchAccTextColor", "switchAccTextSizeDp", 13);
    switcher.setId(android.R.id.button2);
    switcher.setGravity(Gravity.CENTER);
    switcher.setVisibility(get("switchAccHidden", false) ? View.GONE : View.VISIBLE);
    switcher.setOnClickListener(v -> {
      helper.pageClicked("700001", null);
      finish();
    });
    root.addView(switcher, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    LinearLayout privacy = new LinearLayout(this);
    privacy.setGravity(Gravity.CENTER_VERTICAL);
    privacy.setPadding(margin, dp(16), margin, 0);
    privacy.addView(box);
    TextView line = text("", null, "privacyTextSize", 12);
    line.setId(android.R.id.text1);
    showPrivacyLine(line);
    privacy.addView(line);
    root.addView(privacy);
    setContentView(root);
  }

  /**
   * Shows privacyBefore, the names of the app's privacy texts and privacyEnd, in the first privacy
   * colour and the names in the second.
   */
  private void showPrivacyLine(TextView view) {
    List<Integer> colors = get("appPrivacyColor", null);
    if (colors != null) {
      view.setTextColor(colors.get(0));
    }
    SpannableStringBuilder line = new SpannableStringBuilder(get("privacyBefore", ""));
    for (String name : new String[] {"appPrivacyOne", "appPrivacyTwo", "appPrivacyThree"}) {
      List<String> privacy = get(name, null);
      if (privacy != null) {
        int start = line.length();
        line.append(privacy.get(0));
        if (colors != null) {
          line.setSpan(new ForegroundColorSpan(colors.get(1)), start, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    view.setText(line.append(get("privacyEnd", "")));
  }

  private void cancel() {
    helper.pageClicked("700000", null);
    finish();
  }

  @Override
  public void onBackPressed() {
    cancel();
  }

  @Override
  public void finish() {
    super.finish();
    List<String> anims = get("authPageActOut", null);
    if (anims != null) {
      overridePendingTransition(resource(anims.get(0), "anim"), resource(anims.get(1), "anim"));
    }
  }

  @Override
  protected void onDestroy() {
    if (helper.page == this) {
      helper.page = null;
    }
    super.onDestroy();
  }

  private TextView text(String text, String color, String size, int fallbackSize) {
    TextView view = new TextView(this);
    view.setText(text);
    view.setTextColor(color == null ? Color.DKGRAY : get(color, Color.DKGRAY));
    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, get(size, fallbackSize));
    return view;
  }

  private android.graphics.drawable.Drawable drawable(String name) {
    int id = resource(get(name, null), "drawable");
    return id == 0 ? new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT) : getDrawable(id);
  }

  private int resource(String name, String type) {
    return PhoneNumberAuthHelper.resource(this, name, type);
  }

  private int dp(int value) {
    return Math.round(value * getResources().getDisplayMetrics().density);
  }

  @SuppressWarnings("unchecked")
  private <T> T get(String name, T fallback) {
    Object value = config == null ? null : config.get(name);
    return value == null ? fallback : (T) value;
  }
}
