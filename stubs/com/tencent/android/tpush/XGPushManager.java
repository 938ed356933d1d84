// Stand-in for the Tencent push SDK (push server): registration makes a token from the access id
// and key; accounts, tags and attributes are kept in memory and change only while registered;
// notifications it shows are kept until cancelled. Every answer is posted on the main looper, and
// each change is logged under the tag "XGPush".
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class XGPushManager {
  public static final int ERROR_ACCESS = 10001;
  public static final int ERROR_NOT_REGISTERED = 10002;
  static final String CHANNEL_ID = "xg-channle-id";
  private static TreeMap<Integer, String> accounts;
  private static TreeSet<String> tags;
  private static TreeMap<String, String> attributes;
  private static TreeSet<Integer> notifications;

  public static class AccountInfo {
    public int accountType;
    public String accountName;

    public AccountInfo(int accountType, String accountName) {
      this.accountType = accountType;
      this.accountName = accountName;
    }
  }

  /**
   * The token here is a SHA-1 of the access id, access key and package name worked out on the
   * device, so the same settings always give the same token. The real SDK instead obtains its
   * token from Tencent's push server.
   */
  public static void registerPush(final Context context, final XGIOperateCallback callback) {
    final String token;
    if (XGPushConfig.accessId == null || TextUtils.isEmpty(XGPushConfig.accessKey)) {
      token = null;
    } else {
      token = XGPushConfig.digest(XGPushConfig.accessId + ":" + XGPushConfig.accessKey + ":" + context.getPackageName());
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (token == null) {
          Log.i(XGPushConfig.TAG, "register failed: no access id or key");
          callback.onFail(null, ERROR_ACCESS, "access id or access key not set");
        } else {
          XGPushConfig.token = token;
          Log.i(XGPushConfig.TAG, "registered " + token);
          callback.onSuccess(token, 0);
        }
      }
    });
  }

  public static void unregisterPush(final Context context, final XGIOperateCallback callback) {
    XGPushConfig.token = null;
    Log.i(XGPushConfig.TAG, "unregistered");
    answer(callback, true);
  }

  public static void upsertAccounts(Context context, List<AccountInfo> accountInfos, XGIOperateCallback callback) {
    if (registered(callback)) {
      for (AccountInfo accountInfo : accountInfos) {
        accounts().put(accountInfo.accountType, accountInfo.accountName);
      }
      changed("accounts " + accounts(), callback);
    }
  }

  public static void delAccounts(Context context, Set<Integer> accountTypes, XGIOperateCallback callback) {
    if (registered(callback)) {
      accounts().keySet().removeAll(accountTypes);
      changed("accounts " + accounts(), callback);
    }
  }

  public static void clearAccounts(Context context, XGIOperateCallback callback) {
    if (registered(callback)) {
      accounts().clear();
      changed("accounts " + accounts(), callback);
    }
  }

  public static void appendTags(Context context, String operateName, Set<String> tagSet, XGIOperateCallback callback) {
    if (registered(callback)) {
      tags().addAll(tagSet);
      changed("tags " + tags(), callback);
    }
  }

  public static void delTags(Context context, String operateName, Set<String> tagSet, XGIOperateCallback callback) {
    if (registered(callback)) {
      tags().removeAll(tagSet);
      changed("tags " + tags(), callback);
    }
  }

  public static void clearTags(Context context, String operateName, XGIOperateCallback callback) {
    if (registered(callback)) {
      tags().clear();
      changed("tags " + tags(), callback);
    }
  }

  public static void upsertAttributes(Context context, String operateName, Map<String, String> attributeMap, XGIOperateCallback callback) {
    if (registered(callback)) {
      attributes().putAll(attributeMap);
      changed("attributes " + attributes(), callback);
    }
  }

  public static void delAttributes(Context context, String operateName, Set<String> keys, XGIOperateCallback callback) {
    if (registered(callback)) {
      attributes().keySet().removeAll(keys);
      changed("attributes " + attributes(), callback);
    }
  }

  public static void clearAndAppendAttributes(Context context, String operateName, Map<String, String> attributeMap, XGIOperateCallback callback) {
    if (registered(callback)) {
      attributes().clear();
      attributes().putAll(attributeMap);
      changed("attributes " + attributes(), callback);
    }
  }

  public static void clearAttributes(Context context, String operateName, XGIOperateCallback callback) {
    if (registered(callback)) {
      attributes().clear();
      changed("attributes " + attributes(), callback);
    }
  }

  public static void cancelNotifaction(Context context, int id) {
    notificationManager(context).cancel(id);
    notifications().remove(id);
    Log.i(XGPushConfig.TAG, "notifications " + notifications());
  }

  public static void cancelAllNotifaction(Context context) {
    for (int id : notifications()) {
      notificationManager(context).cancel(id);
    }
    notifications().clear();
    Log.i(XGPushConfig.TAG, "notifications " + notifications());
  }

  /** Shows a notification message on the SDK's channel; returns its id. */
  static int showNotification(Context context, String title, String content) {
    NotificationManager manager = notificationManager(context);
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      if (manager.getNotificationChannel(CHANNEL_ID) == null) {
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "message", NotificationManager.IMPORTANCE_HIGH));
      }
      builder = new Notification.Builder(context, CHANNEL_ID);
    } else {
      builder = new Notification.Builder(context);
    }
    int id = notifications().isEmpty() ? 1 : notifications().last() + 1;
    manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
      .setContentTitle(title).setContentText(content).build());
    notifications().add(id);
    Log.i(XGPushConfig.TAG, "notifications " + notifications());
    return id;
  }

  private static NotificationManager notificationManager(Context context) {
    return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  private static boolean registered(XGIOperateCallback callback) {
    if (XGPushConfig.token == null) {
      answer(callback, false);
    }
    return XGPushConfig.token != null;
  }

  private static void changed(String state, XGIOperateCallback callback) {
    Log.i(XGPushConfig.TAG, state);
    answer(callback, true);
  }

  private static void answer(final XGIOperateCallback callback, final boolean success) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (success) {
          callback.onSuccess(null, 0);
        } else {
          callback.onFail(null, ERROR_NOT_REGISTERED, "push not registered");
        }
      }
    });
  }

  private static TreeMap<Integer, String> accounts() {
    return accounts == null ? accounts = new TreeMap<>() : accounts;
  }

  private static TreeSet<String> tags() {
    return tags == null ? tags = new TreeSet<>() : tags;
  }

  private static TreeMap<String, String> attributes() {
    return attributes == null ? attributes = new TreeMap<>() : attributes;
  }

  private static TreeSet<Integer> notifications() {
    return notifications == null ? notifications = new TreeSet<>() : notifications;
  }
}
