// Stand-in for the Tencent push SDK (push server): the receiver of the SDK's broadcasts. A message
// broadcast becomes onTextMessage; a notification broadcast is shown as a notification and then
// becomes onNotificationShowedResult.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
  public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
  public static final String ACTION_NOTIFICATION = "com.tencent.android.tpush.action.NOTIFICATION";
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
  public static final String EXTRA_PUSH_CHANNEL = "push_channel";
  public static final String EXTRA_MSG_ID = "msg_id";
  public static final String EXTRA_ACTION_TYPE = "action_type";
  public static final String EXTRA_TRACE_ID = "trace_id";
  public static final String EXTRA_TEMPLATE_ID = "template_id";
  public static final String EXTRA_ACTIVITY = "activity";

  public abstract void onTextMessage(Context context, XGPushTextMessage message);

  public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (ACTION_PUSH_MESSAGE.equals(action)) {
      onTextMessage(context, new XGPushTextMessage(intent));
    } else if (ACTION_NOTIFICATION.equals(action)) {
      int id = XGPushManager.showNotification(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT));
      onNotificationShowedResult(context, new XGPushShowedResult(intent, id));
    }
  }

  /** A number extra, whether sent as a number or as text; 0 when missing. */
  static long number(Intent intent, String name) {
    Object value = intent.getExtras() == null ? null : intent.getExtras().get(name);
    return value instanceof Number ? ((Number) value).longValue()
      : value == null ? 0 : Long.parseLong(value.toString());
  }
}
