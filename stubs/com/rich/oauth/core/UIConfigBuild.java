// Stand-in for the RichAuth phone-number login SDK (sign-in service): the look of the login page.
// The builder keeps every value it is given under the setter's name; the page reads them back.
package com.rich.oauth.core;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIConfigBuild {
  private final Map<String, Object> values;

  private UIConfigBuild(Map<String, Object> values) {
    this.values = Collections.unmodifiableMap(new HashMap<>(values));
  }

  /** The value given to the setter of that name (without "set", first letter small), or the fallback. */
  @SuppressWarnings("unchecked")
  <T> T get(String name, T fallback) {
    return values.containsKey(name) ? (T) values.get(name) : fallback;
  }

  /** The names and links of the protocols set, in order. */
  List<List<String>> protocols() {
    List<List<String>> protocols = new java.util.ArrayList<>();
    for (String name : new String[] {"protocol", "secondProtocol", "thirdProtocol"}) {
      List<String> protocol = get(name, null);
      if (protocol != null) {
        protocols.add(protocol);
      }
    }
    return protocols;
  }

  public static class Builder {
    private final Map<String, Object> values = new HashMap<>();

    private Builder put(String name, Object value) {
      values.put(name, value);
      return this;
    }

    public Builder setAuthContentView(View value) {
      return put("authContentView", value);
    }

    public Builder setStatusBar(int first, boolean second) {
      return put("statusBar", Arrays.asList(first, second));
    }

    public Builder setFitsSystemWindows(boolean value) {
      return put("fitsSystemWindows", value);
    }

    public Builder setNumberColor(int value) {
      return put("numberColor", value);
    }

    public Builder setNumberSize(int first, boolean second) {
      return put("numberSize", Arrays.asList(first, second));
    }

    public Builder setNumFieldOffsetY_B(int value) {
      return put("numFieldOffsetY_B", value);
    }

    public Builder setLoginBtnBg(int value) {
      return put("loginBtnBg", value);
    }

    public Builder setLoginBtnText(String value) {
      return put("loginBtnText", value);
    }

    public Builder setLoginBtnTextColor(int value) {
      return put("loginBtnTextColor", value);
    }

    public Builder setLoginBtnTextSize(int value) {
      return put("loginBtnTextSize", value);
    }

    public Builder setLoginBtnTextBold(boolean value) {
      return put("loginBtnTextBold", value);
    }

    public Builder setLoginBtnWidth(int value) {
      return put("loginBtnWidth", value);
    }

    public Builder setLoginBtnHight(int value) {
      return put("loginBtnHight", value);
    }

    public Builder setLogBtnMarginLeft(int value) {
      return put("logBtnMarginLeft", value);
    }

    public Builder setLogBtnMarginRight(int value) {
      return put("logBtnMarginRight", value);
    }

    public Builder setLogBtnOffsetY_B(int value) {
      return put("logBtnOffsetY_B", value);
    }

    public Builder setProtocolSelected(boolean value) {
      return put("protocolSelected", value);
    }

    public Builder setPrivacyContentText(String value) {
      return put("privacyContentText", value);
    }

    public Builder setPrivacyBookSymbol(boolean value) {
      return put("privacyBookSymbol", value);
    }

    public Builder setPrivacyOffsetY_B(int value) {
      return put("privacyOffsetY_B", value);
    }

    public Builder setPrivacyColor(int first, int second) {
      return put("privacyColor", Arrays.asList(first, second));
    }

    public Builder setPrivacyMarginLeft(int value) {
      return put("privacyMarginLeft", value);
    }

    public Builder setPrivacyMarginRight(int value) {
      return put("privacyMarginRight", value);
    }

    public Builder setPrivacyAnimationBoolean(boolean value) {
      return put("privacyAnimationBoolean", value);
    }

    public Builder setPrivacyTextSize(int value) {
      return put("privacyTextSize", value);
    }

    public Builder setCheckBoxLocation(int value) {
      return put("checkBoxLocation", value);
    }

    public Builder setCheckBoxImageWidth(int value) {
      return put("checkBoxImageWidth", value);
    }

    public Builder setCheckBoxImageheight(int value) {
      return put("checkBoxImageheight", value);
    }

    public Builder setProtocol(String first, String second) {
      return put("protocol", Arrays.asList(first, second));
    }

    public Builder setSecondProtocol(String first, String second) {
      return put("secondProtocol", Arrays.asList(first, second));
    }

    public Builder setThirdProtocol(String first, String second) {
      return put("thirdProtocol", Arrays.asList(first, second));
    }

    public Builder setPrivacyNavBgColor(int value) {
      return put("privacyNavBgColor", value);
    }

    public Builder setPrivacyNavTextColor(int value) {
      return put("privacyNavTextColor", value);
    }

    public Builder setPrivacyNavTextSize(int value) {
      return put("privacyNavTextSize", value);
    }

    public Builder setPrivacyNavReturnBackClauseLayoutResID(int value) {
      return put("privacyNavReturnBackClauseLayoutResID", value);
    }

    public Builder setAuthPageActIn(String first, String second) {
      return put("authPageActIn", Arrays.asList(first, second));
    }

    public Builder setAuthPageActOut(String first, String second) {
      return put("authPageActOut", Arrays.asList(first, second));
    }

    public Builder setAutoClosAuthPage(boolean value) {
      return put("autoClosAuthPage", value);
    }

    public Builder setAppLanguageType(int value) {
      return put("appLanguageType", value);
    }

    public UIConfigBuild build() {
      return new UIConfigBuild(values);
    }
  }
}
