/*
 * Translates an AuthUIConfigRequest into the SDK's AuthUIConfig in one static pass. Each request
 * field is copied onto an AuthUIConfig.Builder, with color strings converted by Color.parseColor
 * and numeric sizes narrowed to int, and builder.create() returns the result. Optional values
 * (image paths, offsets, some sizes, privacy arrays) are written only when present, so the
 * builder's own defaults stay in force otherwise. Checkbox size, protocol gravity and page
 * animations are fixed here rather than read from the request. No state is kept between calls.
 */
package cn.solbedor.mobile.aliyunphoneauth.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import cn.solbedor.mobile.aliyunphoneauth.model.AuthUIConfigRequest;

import com.mobile.auth.gatewayauth.AuthUIConfig;

public class AuthUIConfigUtils {
    /**
     * Every color getter passed to Color.parseColor must return a string that method accepts, such
     * as "#1E90FF" or a named color like "red"; otherwise it throws IllegalArgumentException and
     * no config is returned. Numeric getters are narrowed with (int), which truncates toward zero,
     * so a size of 14.9 becomes 14.
     */
    public static AuthUIConfig builderAuthUIConfig(AuthUIConfigRequest authUIConfigRequest) {

        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
        builder.setStatusBarColor(Color.parseColor(authUIConfigRequest.getStatusBarColor()));
        builder.setLightColor(authUIConfigRequest.getLightColor());
        builder.setNavColor(Color.parseColor(authUIConfigRequest.getNavColor()));
        builder.setNavText(authUIConfigRequest.getNavText());
        builder.setNavTextColor(Color.parseColor(authUIConfigRequest.getNavTextColor()));
        builder.setNavTextSizeDp((int) authUIConfigRequest.getNavTextSize());

        // Image paths are set only when non-null and non-empty (TextUtils.isEmpty covers both), so
        // an empty path leaves the builder's default image untouched.
        if (!TextUtils.isEmpty(authUIConfigRequest.getNavReturnImgPath())) {
            builder.setNavReturnImgPath(authUIConfigRequest.getNavReturnImgPath());
        }

        builder.setNavReturnHidden(authUIConfigRequest.isNavReturnHidden());
        builder.setNavHidden(authUIConfigRequest.isNavHidden());
        builder.setStatusBarHidden(authUIConfigRequest.isStatusBarHidden());

        builder.setWebViewStatusBarColor(Color.parseColor(authUIConfigRequest.getWebViewStatusBarColor()));
        builder.setWebNavColor(Color.parseColor(authUIConfigRequest.getWebNavColor()));
        builder.setWebNavTextColor(Color.parseColor(authUIConfigRequest.getWebNavTextColor()));
        builder.setWebNavTextSizeDp((int) authUIConfigRequest.getWebNavTextSize());

        if (!TextUtils.isEmpty(authUIConfigRequest.getWebNavReturnImgPath())) {
            builder.setWebNavReturnImgPath(authUIConfigRequest.getWebNavReturnImgPath());
        }

        builder.setBottomNavColor(Color.parseColor(authUIConfigRequest.getBottomNavColor()));
        builder.setLogoHidden(authUIConfigRequest.isLogoHidden());
        if (!TextUtils.isEmpty(authUIConfigRequest.getLogoImgPath())) {
            builder.setLogoImgPath(authUIConfigRequest.getLogoImgPath());
        }
        builder.setLogoWidth((int) authUIConfigRequest.getLogoWidth());
        builder.setLogoHeight((int) authUIConfigRequest.getLogoHeight());
        // Offsets are applied only when strictly positive, so a request value of 0 or below never
        // reaches the builder; for example, logoOffsetY 0 keeps the default and 30.5 sets 30. The
        // same guard applies to the slogan, number field, login button, privacy and switch offsets
        // below, and to the button width and height.
        if (authUIConfigRequest.getLogoOffsetY() > 0) {
            builder.setLogoOffsetY((int) authUIConfigRequest.getLogoOffsetY());
        }
        if (authUIConfigRequest.getLogoOffsetY_B() > 0) {
            builder.setLogoOffsetY_B((int) authUIConfigRequest.getLogoOffsetY_B());
        }

        builder.setSloganText(authUIConfigRequest.getSloganText());
        builder.setSloganTextColor(Color.parseColor(authUIConfigRequest.getSloganTextColor()));
        builder.setSloganTextSizeDp((int) authUIConfigRequest.getSloganTextSize());
        if (authUIConfigRequest.getSloganOffsetY() > 0) {
            builder.setSloganOffsetY((int) authUIConfigRequest.getSloganOffsetY());
        }
        if (authUIConfigRequest.getSloganOffsetY_B() > 0) {
            builder.setSloganOffsetY_B((int) authUIConfigRequest.getSloganOffsetY_B());
        }


        builder.setNumberColor(Color.parseColor(authUIConfigRequest.getNumberColor()));
        builder.setNumberSizeDp((int) authUIConfigRequest.getNumberSize());
        // Unlike the Y offsets, this X offset is written unconditionally, so 0 or a negative value
        // does reach the builder.
        builder.setNumberFieldOffsetX((int) authUIConfigRequest.getNumberFieldOffsetX());
        if (authUIConfigRequest.getNumFieldOffsetY() > 0) {
            builder.setNumFieldOffsetY((int) authUIConfigRequest.getNumFieldOffsetY());
        }
        if (authUIConfigRequest.getNumFieldOffsetY_B() > 0) {
            builder.setNumFieldOffsetY_B((int) authUIConfigRequest.getNumFieldOffsetY_B());
        }

        builder.setLogBtnText(authUIConfigRequest.getLogBtnText());
        builder.setLogBtnTextColor(Color.parseColor(authUIConfigRequest.getLogBtnTextColor()));
        builder.setLogBtnTextSizeDp((int) authUIConfigRequest.getLogBtnTextSize());

        if (authUIConfigRequest.getLogBtnWidth() > 0) {
            builder.setLogBtnWidth((int) authUIConfigRequest.getLogBtnWidth());
        }

        if (authUIConfigRequest.getLogBtnHeight() > 0) {
            builder.setLogBtnHeight((int) authUIConfigRequest.getLogBtnHeight());
        }

        builder.setLogBtnMarginLeftAndRight((int) authUIConfigRequest.getLogBtnMarginLeftAndRight());

        if (!TextUtils.isEmpty(authUIConfigRequest.getLogBtnBackgroundPath())) {
            builder.setLogBtnBackgroundPath(authUIConfigRequest.getLogBtnBackgroundPath());
        }

        if (authUIConfigRequest.getLogBtnOffsetX() > 0) {
            builder.setLogBtnOffsetX((int) authUIConfigRequest.getLogBtnOffsetX());
        }

        if (authUIConfigRequest.getLogBtnOffsetY() > 0) {
            builder.setLogBtnOffsetY((int) authUIConfigRequest.getLogBtnOffsetY());
        }

        if (authUIConfigRequest.getLogBtnOffsetY_B() > 0) {
            builder.setLogBtnOffsetY_B((int) authUIConfigRequest.getLogBtnOffsetY_B());
        }

        if (!TextUtils.isEmpty(authUIConfigRequest.getLoadingImgPath())) {
            builder.setLoadingImgPath(authUIConfigRequest.getLoadingImgPath());
        }

        // A privacy array is used only when non-empty, and then its first two entries are passed
        // as the builder's two arguments. A non-empty array therefore needs at least two entries,
        // or indexing [1] throws ArrayIndexOutOfBoundsException. An empty array skips the call.
        String[] appPrivacyOne = authUIConfigRequest.getAppPrivacyOne();
        if (appPrivacyOne.length > 0) {
            builder.setAppPrivacyOne(appPrivacyOne[0], appPrivacyOne[1]);
        }

        String[] appPrivacyTwo = authUIConfigRequest.getAppPrivacyTwo();
        if (appPrivacyTwo.length > 0) {
            builder.setAppPrivacyTwo(appPrivacyTwo[0], appPrivacyTwo[1]);
        }

        String[] appPrivacyThree = authUIConfigRequest.getAppPrivacyThree();
        if (appPrivacyThree.length > 0) {
            builder.setAppPrivacyThree(appPrivacyThree[0], appPrivacyThree[1]);
        }

        // The color pair is parsed the same way, so both entries must be valid color strings, e.g.
        // ["#999999", "#1E90FF"].
        String[] appPrivacyColor = authUIConfigRequest.getAppPrivacyColor();
        if (appPrivacyColor.length > 0) {
            builder.setAppPrivacyColor(Color.parseColor(appPrivacyColor[0]), Color.parseColor(appPrivacyColor[1]));
        }

        if (authUIConfigRequest.getPrivacyOffsetX() > 0) {
            builder.setPrivacyOffsetX((int) authUIConfigRequest.getPrivacyOffsetX());
        }

        if (authUIConfigRequest.getPrivacyOffsetY() > 0) {
            builder.setPrivacyOffsetY((int) authUIConfigRequest.getPrivacyOffsetY());
        }

        if (authUIConfigRequest.getPrivacyOffsetY_B() > 0) {
            builder.setPrivacyOffsetY_B((int) authUIConfigRequest.getPrivacyOffsetY_B());
        }

        // Privacy state, text size and margin are written as given, with no positive check, unlike
        // the privacy offsets above.
        builder.setPrivacyState(authUIConfigRequest.isPrivacyState());
        builder.setPrivacyTextSize((int) authUIConfigRequest.getPrivacyTextSize());

        builder.setPrivacyMargin((int) authUIConfigRequest.getPrivacyMargin());
        builder.setPrivacyBefore(authUIConfigRequest.getPrivacyBefore());
        builder.setPrivacyEnd(authUIConfigRequest.getPrivacyEnd());
        builder.setCheckboxHidden(authUIConfigRequest.isCheckboxHidden());
        // Checkbox size and protocol alignment are fixed here and cannot be changed through the
        // request: 48 by 64, with the text at START and the layout at CENTER.
        builder.setCheckBoxWidth(48);
        builder.setCheckBoxHeight(64);
        builder.setProtocolGravity(Gravity.START);
        builder.setProtocolLayoutGravity(Gravity.CENTER);

        if (!TextUtils.isEmpty(authUIConfigRequest.getUncheckedImgPath())) {
            builder.setUncheckedImgPath(authUIConfigRequest.getUncheckedImgPath());
        }
        if (!TextUtils.isEmpty(authUIConfigRequest.getCheckedImgPath())) {
            builder.setCheckedImgPath(authUIConfigRequest.getCheckedImgPath());
        }

        builder.setVendorPrivacyPrefix(authUIConfigRequest.getVendorPrivacyPrefix());
        builder.setVendorPrivacySuffix(authUIConfigRequest.getVendorPrivacySuffix());

        builder.setLogBtnToastHidden(authUIConfigRequest.isLogBtnToastHidden());


        builder.setSwitchAccText(authUIConfigRequest.getSwitchAccText());
        builder.setSwitchAccTextColor(Color.parseColor(authUIConfigRequest.getSwitchAccTextColor()));
        builder.setSwitchAccTextSizeDp((int) authUIConfigRequest.getSwitchAccTextSize());
        builder.setSwitchAccHidden(authUIConfigRequest.isSwitchAccHidden());
        if (authUIConfigRequest.getSwitchOffsetY() > 0) {
            builder.setSwitchOffsetY((int) authUIConfigRequest.getSwitchOffsetY());
        }
        if (authUIConfigRequest.getSwitchOffsetY_B() > 0) {
            builder.setSwitchOffsetY_B((int) authUIConfigRequest.getSwitchOffsetY_B());
        }

        // The same in/out animation name pair is used for both opening and closing the auth page,
        // and create() builds the config from all the values set above.
        builder.setAuthPageActIn("alpha_in_fast", "alpha_out_fast");
        builder.setAuthPageActOut("alpha_in_fast", "alpha_out_fast");
        return builder.create();

    }

}
