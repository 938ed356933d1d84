/*
 * Builds a custom Android Toast from a configuration Bundle, with a nested style Bundle driving
 * colors, sizes and opacity. create makes the Toast and inflates toast_layout. Helpers then style
 * the background container, the optional network icon and the message text, before create attaches
 * the view and picks a gravity. A static field remembers the latest toast so that each new one
 * cancels its predecessor. The Toast is returned unshown, so the caller must call show.
 */
package com.dalteto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.dalteto.imagehelper.NetImageView;

public class Toasty {

    private Toasty() {
    }


    /**
     * Shared across all calls, so the toast from the latest create is the only one this class has
     * not cancelled.
     */
    private static Toast lastToast;


    public static Toast create(Context context, Bundle config) {

        // Every helper reads from this nested bundle, so the config is expected to carry one under
        // the key style.
        Bundle styleConfig = config.getBundle("style");

        int duration = getToastDuration(config);
        // makeText supplies a Toast with the chosen duration, and its default view is replaced by
        // the inflated layout below.
        Toast currentToast = Toast.makeText(context, "", duration);
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        updateRootView(styleConfig, toastLayout);

        // This call must follow updateRootView, because a present icon URL overwrites the 20/12 dp
        // padding set there with 20 dp on every side.
        updateImageView(config, styleConfig, toastLayout);

        updateTextView(config, styleConfig, toastLayout);

        currentToast.setView(toastLayout);

        setToastGravity(config, currentToast);

        // Cancelling the previous toast before storing the new one keeps rapid calls from queueing
        // a backlog of toasts.
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = currentToast;

        return currentToast;


    }


    private static void updateRootView(Bundle styleConfig, View toastLayout) {
        LinearLayout llRoot = toastLayout.findViewById(R.id.toast_root);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // An unparseable color string makes Color.parseColor throw, which aborts the whole create
        // call.
        drawable.setColor(Color.parseColor(styleConfig.getString("backgroundColor", "#323232")));
        drawable.setCornerRadius((float) styleConfig.getDouble("borderRadius", 8.0d));
        // Opacity is a 0 to 1 fraction scaled to the 0 to 255 alpha range, so the default 0.95
        // gives (int) 242.25 = 242.
        drawable.setAlpha((int) (255 * styleConfig.getDouble("opacity", 0.95d)));
        llRoot.setBackground(drawable);

        llRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        llRoot.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(12)
                , SizeUtils.dp2px(20), SizeUtils.dp2px(12));
        // minWidth is given in dp, 100 by default, and is converted to pixels for the current
        // screen density.
        llRoot.setMinimumWidth(
                SizeUtils.dp2px((float) styleConfig.getDouble("minWidth", 100D)));
    }


    private static void updateImageView(Bundle config, Bundle styleConfig, View toastLayout) {
        LinearLayout llRoot = toastLayout.findViewById(R.id.toast_root);
        NetImageView ivIcon = toastLayout.findViewById(R.id.toast_icon);

        LinearLayout.LayoutParams iconParams =
                (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        iconParams.width = SizeUtils.dp2px((float) styleConfig.getDouble("iconWidth", 42D));
        iconParams.height = SizeUtils.dp2px((float) styleConfig.getDouble("iconHeight", 42D));
        ivIcon.setLayoutParams(iconParams);

        String iconUrl = config.getString("iconUrl", "");
        // A missing or empty iconUrl hides the icon with GONE, so the icon takes no space in the
        // layout.
        if (TextUtils.isEmpty(iconUrl)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            llRoot.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(20)
                    , SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            ivIcon.setVisibility(View.VISIBLE);
            // Loading runs asynchronously, so the toast can appear before the image arrives.
            ivIcon.setNetImageUrl(iconUrl);
        }
    }


    private static void updateTextView(Bundle config, Bundle styleConfig, View toastLayout) {
        TextView tvMessage = toastLayout.findViewById(R.id.toast_text);
        tvMessage.setText(config.getString("message", ""));
        // fontSize is applied in scaled pixels, so it follows the user's font scale setting.
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (float) styleConfig.getDouble("fontSize", 14D));
        tvMessage.setTextColor(Color.parseColor(styleConfig.getString("textColor", "#ffffff")));
        // maxWidth caps the text width, 160 dp by default, so that long messages wrap inside the
        // toast.
        tvMessage.setMaxWidth(
                SizeUtils.dp2px((float) styleConfig.getDouble("maxWidth", 160D)));

    }


    private static int getToastDuration(Bundle config) {
        double duration = config.getDouble("duration", 0d);
        // Maps the duration in milliseconds onto Android's two lengths. A missing value (0) or
        // 2000 gives LENGTH_SHORT, while 3500 gives LENGTH_LONG.
        return duration <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;

    }


    private static void setToastGravity(Bundle config, Toast currentToast) {
        String position = config.getString("position", "center");
        // A value other than top, center or bottom matches no case and leaves the Toast's default
        // gravity in place.
        switch (position) {
            case "top":
                // Top and bottom placements sit 60 dp in from their edge, while center uses no
                // offset.
                currentToast.setGravity(Gravity.TOP, 0, SizeUtils.dp2px(60));
                break;
            case "center":
                currentToast.setGravity(Gravity.CENTER, 0, 0);
                break;
            case "bottom":
                currentToast.setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(60));
                break;
        }
    }


}
