/*
 * Shows and hides an overlay explaining why permissions are requested, driven by messages posted
 * to this handler. A WHAT_ADD message carries a Bundle with "title" and "desc" keys and builds a
 * top-aligned, transparent dialog over the top activity. A WHAT_REMOVE message dismisses it. The
 * dialog field is the shared state linking the two, so remove only affects the dialog from the
 * latest add.
 */
package cn.solbedor.mobile.permissions.explain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solbedor.mobile.permissions.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class PermissionHandler extends Handler {
    /**
     * Dialog from the latest addPermissionsDesc call, or null once removed or before any add.
     */
    private Dialog mPermissionDialog;

    public final static int WHAT_ADD = 1;
    public final static int WHAT_REMOVE = 2;
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_ADD:
                // msg.obj must be a Bundle; PermissionParse.parsePermissions builds one with
                // exactly these keys.
                Bundle data = (Bundle) msg.obj;
                addPermissionsDesc(data.getString("title"), data.getString("desc"));
                break;
            case WHAT_REMOVE:
                removePermissionDesc();
                break;
            default:
                break;
        }
    }

    /**
     * 自定义展示权限说明
     * @param title 标题
     * @param desc 说明内容
     */
    public void addPermissionsDesc(String title, String desc) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no activity to attach to, nothing is shown and mPermissionDialog stays as it was.
        if (activity == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();

        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.permission_description, null, false);
        LinearLayout container = view.findViewById(R.id.container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin equals the status bar height, so the card sits just below it, with 15dp
        // on each side.
        layoutParams.setMargins(dp2px(15), statusBarHeight, dp2px(15), 0);
        container.setLayoutParams(layoutParams);

        TextView permissionTitle = view.findViewById(R.id.title);
        // Width is screen width minus 60dp, e.g. a 1080px screen at density 3 gives 1080 - 180 =
        // 900px.
        permissionTitle.setWidth(ScreenUtils.getScreenWidth() - dp2px(60));
        permissionTitle.setText(title);

        TextView permissionDesc = view.findViewById(R.id.desc);
        permissionDesc.setText(desc);

        mPermissionDialog = new Dialog(activity);
        mPermissionDialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 不可以取消
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.setCanceledOnTouchOutside(false);

        Window window = mPermissionDialog.getWindow();
        // 不提示窗口变暗
        window.setDimAmount(0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 不获取焦点，不拦截触摸事件
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setGravity(Gravity.TOP);
        mPermissionDialog.show();
    }

    /**
     * 清除权限描述
     */
    public void removePermissionDesc() {
        // The null check makes removal a no-op when called twice or before any add.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
    }

    public static int getStatusBarHeight () {
        Resources resources = Resources.getSystem();
        // Looks up the framework's own dimension by name; the result is in pixels.
        int identifier = resources.getIdentifier("status_bar_height" ,"dimen", "android");
        return resources.getDimensionPixelSize(identifier);
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 15dp at density 2.75 gives 41.25 +
        // 0.5 = 41.75, cast to 41.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
