/*
 * Builds a custom-styled Toast from a Bundle. The top-level keys are message, iconUrl, duration
 * and position, and a nested "style" bundle holds colors, sizes and opacity. create inflates the
 * layout, styles the background, icon and text in that order, sets the position, and then cancels
 * the toast it made before. The shared lastToast means only the newest toast stays on screen, and
 * create should be called on the UI thread, as RNToastModule does.
 */
package cn.solbedor.toast;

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

import cn.solbedor.toast.imagehelper.NetImageView;

public class Toasty {


    private Toasty() {

    }

    /**
     * Holds the toast from the latest create call. The next create cancels it before taking its
     * place.
     */
    private static Toast lastToast;

    public static Toast create(Context context, Bundle properties) {

        // properties must hold a "style" bundle, because each update helper reads from it
        // directly.
        Bundle style = properties.getBundle("style");

        // The text is left empty because the custom view set below shows the content.
        Toast toast = Toast.makeText(context, "", getToastDuration(properties));

        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        updateRootView(style, toastRoot);

        updateImageView(properties, style, toastRoot);

        updateTextView(properties, style, toastRoot);

        toast.setView(toastRoot);
        //设置toast位置
        setToastGravity(properties, toast);

        //取消上一个toast
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;

        return toast;
    }

    /**
     * 设置底部布局的背景
     */
    private static void updateRootView(Bundle style, View toastRoot) {
        LinearLayout toast_root = toastRoot.findViewById(R.id.toast_root);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        // Color.parseColor accepts strings like "#RRGGBB" or "#AARRGGBB". The default is dark
        // grey.
        drawable.setColor(Color.parseColor(style.getString("backgroundColor", "#323232")));
        drawable.setCornerRadius((float) style.getDouble("borderRadius", 8));
        // Maps opacity from 0–1 to alpha from 0–255. For example, the default 0.95 gives (int)
        // 242.25, which is 242.
        drawable.setAlpha((int) (style.getDouble("opacity", 0.95) * 255));
        toast_root.setBackground(drawable);
        toast_root.setGravity(Gravity.CENTER_HORIZONTAL);
        toast_root.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12));
    }

    private static void updateImageView(Bundle properties, Bundle style, View toastRoot) {
        LinearLayout toast_root = toastRoot.findViewById(R.id.toast_root);
        NetImageView toast_icon = toastRoot.findViewById(R.id.toast_icon);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toast_icon.getLayoutParams();
        //set icon size
        layoutParams.width = SizeUtils.dp2px((float) style.getDouble("iconWidth", 42));
        layoutParams.height = SizeUtils.dp2px((float) style.getDouble("iconHeight", 42));

        toast_icon.setLayoutParams(layoutParams);

        //set icon
        String iconUrl = properties.getString("iconUrl", "");
        if (TextUtils.isEmpty(iconUrl)) {
            toast_icon.setVisibility(View.GONE);
        } else {
            // With an icon, the vertical padding grows to 20dp and replaces the 12dp set in
            // updateRootView. So updateRootView must run before this method.
            toast_root.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(20), SizeUtils.dp2px(12), SizeUtils.dp2px(20));
            toast_icon.setVisibility(View.VISIBLE);
            toast_icon.setNetImageUrl(iconUrl);
        }
    }

    private static void updateTextView(Bundle properties, Bundle style, View toastRoot) {
        String msg = properties.getString("message", "");
        TextView toast_text = toastRoot.findViewById(R.id.toast_text);
        toast_text.setText(msg);
        //set font size
        toast_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) style.getDouble("fontSize", 14));
        //set font color
        toast_text.setTextColor(Color.parseColor(style.getString("textColor", "#ffffff")));
        //设置最大宽度
        toast_text.setMaxWidth(SizeUtils.dp2px((float) style.getDouble("maxWidth", 160)));
    }

    private static int getToastDuration(Bundle properties) {
        // duration is in milliseconds. Missing or at most 2000 gives the short length, and for
        // example 3000 gives the long length, since Toast only has these two.
        double duration = properties.getDouble("duration", 0);
        if (duration <= 2000) {
            return Toast.LENGTH_SHORT;
        } else {
            return Toast.LENGTH_LONG;
        }
    }

    private static void setToastGravity(Bundle properties, Toast toast) {
        String position = properties.getString("position", "center");
        // "top" and "bottom" place the toast 60dp from that edge. Any other unknown value leaves
        // the toast's default gravity.
        switch (position) {
            case "bottom":
                toast.setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(60));
                break;
            case "top":
                toast.setGravity(Gravity.TOP, 0, SizeUtils.dp2px(60));
                break;
            case "center":
                toast.setGravity(Gravity.CENTER, 0, 0);
                break;
        }
    }

}
