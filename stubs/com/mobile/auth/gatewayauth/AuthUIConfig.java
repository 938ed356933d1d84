// Stand-in for the Aliyun phone-number login SDK (sign-in service): the look of the login page. The
// builder keeps every value it is given under the setter's name; the helper reads them back.
package com.mobile.auth.gatewayauth;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
  private final Map<String, Object> values;

  private AuthUIConfig(Map<String, Object> values) {
    this.values = Collections.unmodifiableMap(new HashMap<>(values));
  }

  /** The value given to the setter of that name (without "set", first letter small), or null. */
  public Object get(String name) {
    // Looking values up by setter name is this stub's own accessor; the SDK's class gives its
    // settings through typed getters instead.
    return values.get(name);
  }

  public static class Builder {
    private final Map<String, Object> values = new HashMap<>();

    private Builder put(String name, Object value) {
      values.put(name, value);
      return this;
    }

    public Builder setStatusBarColor(int value) {
      return put("statusBarColor", value);
    }

    public Builder setLightColor(boolean value) {
      return put("lightColor", value);
    }

    public Builder setNavColor(int value) {
      return put("navColor", value);
    }

    public Builder setNavText(String value) {
      return put("navText", value);
    }

    public Builder setNavTextColor(int value) {
      return put("navTextColor", value);
    }

    public Builder setNavTextSizeDp(int value) {
      return put("navTextSizeDp", value);
    }

    public Builder setNavReturnImgPath(String value) {
      return put("navReturnImgPath", value);
    }

    public Builder setNavReturnHidden(boolean value) {
      return put("navReturnHidden", value);
    }

    public Builder setNavHidden(boolean value) {
      return put("navHidden", value);
    }

    public Builder setStatusBarHidden(boolean value) {
      return put("statusBarHidden", value);
    }

    public Builder setWebViewStatusBarColor(int value) {
      return put("webViewStatusBarColor", value);
    }

    public Builder setWebNavColor(int value) {
      return put("webNavColor", value);
    }

    public Builder setWebNavTextColor(int value) {
      return put("webNavTextColor", value);
    }

    public Builder setWebNavTextSizeDp(int value) {
      return put("webNavTextSizeDp", value);
    }

    public Builder setWebNavReturnImgPath(String value) {
      return put("webNavReturnImgPath", value);
    }

    public Builder setBottomNavColor(int value) {
      return put("bottomNavColor", value);
    }

    public Builder setLogoHidden(boolean value) {
      return put("logoHidden", value);
    }

    public Builder setLogoImgPath(String value) {
      return put("logoImgPath", value);
    }

    public Builder setLogoWidth(int value) {
      return put("logoWidth", value);
    }

    public Builder setLogoHeight(int value) {
      return put("logoHeight", value);
    }

    public Builder setLogoOffsetY(int value) {
      return put("logoOffsetY", value);
    }

    public Builder setLogoOffsetY_B(int value) {
      return put("logoOffsetY_B", value);
    }

    public Builder setSloganText(String value) {
      return put("sloganText", value);
    }

    public Builder setSloganTextColor(int value) {
      return put("sloganTextColor", value);
    }

    public Builder setSloganTextSizeDp(int value) {
      return put("sloganTextSizeDp", value);
    }

    public Builder setSloganOffsetY(int value) {
      return put("sloganOffsetY", value);
    }

    public Builder setSloganOffsetY_B(int value) {
      return put("sloganOffsetY_B", value);
    }

    public Builder setNumberColor(int value) {
      return put("numberColor", value);
    }

    public Builder setNumberSizeDp(int value) {
      return put("numberSizeDp", value);
    }

    public Builder setNumberFieldOffsetX(int value) {
      return put("numberFieldOffsetX", value);
    }

    public Builder setNumFieldOffsetY(int value) {
      return put("numFieldOffsetY", value);
    }

    public Builder setNumFieldOffsetY_B(int value) {
      return put("numFieldOffsetY_B", value);
    }

    public Builder setLogBtnText(String value) {
      return put("logBtnText", value);
    }

    public Builder setLogBtnTextColor(int value) {
      return put("logBtnTextColor", value);
    }

    public Builder setLogBtnTextSizeDp(int value) {
      return put("logBtnTextSizeDp", value);
    }

    public Builder setLogBtnWidth(int value) {
      return put("logBtnWidth", value);
    }

    public Builder setLogBtnHeight(int value) {
      return put("logBtnHeight", value);
    }

    public Builder setLogBtnMarginLeftAndRight(int value) {
      return put("logBtnMarginLeftAndRight", value);
    }

    public Builder setLogBtnBackgroundPath(String value) {
      return put("logBtnBackgroundPath", value);
    }

    public Builder setLogBtnOffsetX(int value) {
      return put("logBtnOffsetX", value);
    }

    public Builder setLogBtnOffsetY(int value) {
      return put("logBtnOffsetY", value);
    }

    public Builder setLogBtnOffsetY_B(int value) {
      return put("logBtnOffsetY_B", value);
    }

    public Builder setLoadingImgPath(String value) {
      return put("loadingImgPath", value);
    }

    public Builder setAppPrivacyOne(String first, String second) {
      return put("appPrivacyOne", Arrays.asList(first, second));
    }

    public Builder setAppPrivacyTwo(String first, String second) {
      return put("appPrivacyTwo", Arrays.asList(first, second));
    }

    public Builder setAppPrivacyThree(String first, String second) {
      return put("appPrivacyThree", Arrays.asList(first, second));
    }

    public Builder setAppPrivacyColor(int first, int second) {
      return put("appPrivacyColor", Arrays.asList(first, second));
    }

    public Builder setPrivacyOffsetX(int value) {
      return put("privacyOffsetX", value);
    }

    public Builder setPrivacyOffsetY(int value) {
      return put("privacyOffsetY", value);
    }

    public Builder setPrivacyOffsetY_B(int value) {
      return put("privacyOffsetY_B", value);
    }

    public Builder setPrivacyState(boolean value) {
      return put("privacyState", value);
    }

    public Builder setPrivacyTextSize(int value) {
      return put("privacyTextSize", value);
    }

    public Builder setPrivacyMargin(int value) {
      return put("privacyMargin", value);
    }

    public Builder setPrivacyBefore(String value) {
      return put("privacyBefore", value);
    }

    public Builder setPrivacyEnd(String value) {
      return put("privacyEnd", value);
    }

    public Builder setCheckboxHidden(boolean value) {
      return put("checkboxHidden", value);
    }

    public Builder setCheckBoxWidth(int value) {
      return put("checkBoxWidth", value);
    }

    public Builder setCheckBoxHeight(int value) {
      return put("checkBoxHeight", value);
    }

    public Builder setProtocolGravity(int value) {
      return put("protocolGravity", value);
    }

    public Builder setProtocolLayoutGravity(int value) {
      return put("protocolLayoutGravity", value);
    }

    public Builder setUncheckedImgPath(String value) {
      return put("uncheckedImgPath", value);
    }

    public Builder setCheckedImgPath(String value) {
      return put("checkedImgPath", value);
    }

    public Builder setVendorPrivacyPrefix(String value) {
      return put("vendorPrivacyPrefix", value);
    }

    public Builder setVendorPrivacySuffix(String value) {
      return put("vendorPrivacySuffix", value);
    }

    public Builder setLogBtnToastHidden(boolean value) {
      return put("logBtnToastHidden", value);
    }

    public Builder setSwitchAccText(String value) {
      return put("switchAccText", value);
    }

    public Builder setSwitchAccTextColor(int value) {
      return put("switchAccTextColor", value);
    }

    public Builder setSwitchAccTextSizeDp(int value) {
      return put("switchAccTextSizeDp", value);
    }

    public Builder setSwitchAccHidden(boolean value) {
      return put("switchAccHidden", value);
    }

    public Builder setSwitchOffsetY(int value) {
      return put("switchOffsetY", value);
    }

    public Builder setSwitchOffsetY_B(int value) {
      return put("switchOffsetY_B", value);
    }

    public Builder setAuthPageActIn(String first, String second) {
      return put("authPageActIn", Arrays.asList(first, second));
    }

    public Builder setAuthPageActOut(String first, String second) {
      return put("authPageActOut", Arrays.asList(first, second));
    }

    public AuthUIConfig create() {
      return new AuthUIConfig(values);
    }
  }
}
