/*
 * Helpers around Android notification channels and settings for the push module.
 * areNotificationsEnabled checks the app-wide switch and, on API 26+, the default channel,
 * creating it first if absent. createNotificationChannel builds a channel from a
 * CreateNotificationChannelConfig. openNotificationSetting sends the user to the system settings
 * screen. Channel code runs only on API 26+, where channels exist.
 */
package cn.solbedor.mobile.pushx.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import cn.solbedor.mobile.pushx.model.CreateNotificationChannelConfig;

public class NotificationUtil {

    /**
     * The status check creates and watches the channel with this exact id, so changing the string
     * makes it track a new channel.
     */
    public static final String DEFAULT_CHANNEL_ID = "xg-channle-id";
    public static final String DEFAULT_CHANNEL_NAME = "message";

    public static boolean areNotificationsEnabled(Context context){
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){//8.0以下走此种
            return manager.areNotificationsEnabled();
        }else{
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
            // Checking status has a side effect: a missing default channel is created at high
            // importance, then fetched again so the returned object is the one the system
            // registered.
            if(channel == null){
                channel = new NotificationChannel(DEFAULT_CHANNEL_ID,DEFAULT_CHANNEL_NAME,NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                channel = notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
            }
            // True only when the app switch is on and the channel is not set to none; app on but
            // channel at IMPORTANCE_NONE gives false.
            return manager.areNotificationsEnabled() && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
    }

    public static void createNotificationChannel(Context context,CreateNotificationChannelConfig config) {
        Log.d("tmp", "createNotificationChannel() called with: context = [" + context + "], config = [" + config + "]");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // config must be non-null on API 26+; every channel made here has high importance.
            NotificationChannel channel = new NotificationChannel(config.id, config.name, NotificationManager.IMPORTANCE_HIGH);
            //vibration 震动频率
            if (config.vibration != null) {
                channel.setVibrationPattern(config.vibration);
            }
            //ringRaw
            if (!TextUtils.isEmpty(config.ringRaw)) {
                channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + config.ringRaw), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            //lockscreenVisibility
            if (config.lockscreenVisibility != null) {
                switch (config.lockscreenVisibility) {
                    case "secret":
                        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                        break;
                    case "public":
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        break;
                    case "private":
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                        break;
                }
            }
            // For an id that already exists the platform keeps that channel's vibration, sound and
            // visibility, so those settings take effect only on first creation.
            notificationManager.createNotificationChannel(channel);
        }
    }

    //跳转到系统设置页面
    public static void openNotificationSetting(Activity activity) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lollipop and later open per-app notification settings; Gingerbread up to Lollipop falls
        // back to the app details page, and older versions do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 直接跳转到应用通知设置的代码：
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            // Android 5.0 to 7.1 read these two instead.
            localIntent.putExtra("app_package", activity.getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(localIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(localIntent);
        }

    }

}
