// Stand-in for the Tencent push SDK (push server): the receiver of the SDK's broadcasts. A message
// broadcast becomes onTextMessage; a notification broadcast is shown as a notification and then
// becomes onNotificationShowedResult; the registration results become their callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
  public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
  public static final String ACTION_NOTIFICATION = "com.tencent.android.tpush.action.NOTIFICATION";
  public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.action.REGISTER_RESULT";
  public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.tpush.action.UNREGISTER_RESULT";
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
  public static final String EXTRA_PUSH_CHANNEL = "push_channel";
  public static final String EXTRA_MSG_ID = "msg_id";
  public static final String EXTRA_ACTION_TYPE = "action_type";
  public static final String EXTRA_TRACE_ID = "trace_id";
  public static final String EXTRA_TEMPLATE_ID = "template_id";
  public static final String EXTRA_ACTIVITY = "activity";
  public static final String EXTRA_ERROR_CODE = "error_code";
  public static final String EXTRA_TOKEN = "token";

  public abstract void onRegisterResult(Context context, int errorCode, String token);

  public abstract void onUnregisterResult(Context context, int errorCode);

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
    } else if (ACTION_REGISTER_RESULT.equals(action)) {
      onRegisterResult(context, (int) number(intent, EXTRA_ERROR_CODE), intent.getStringExtra(EXTRA_TOKEN));
    } else if (ACTION_UNREGISTER_RESULT.equals(action)) {
      onUnregisterResult(context, (int) number(intent, EXTRA_ERROR_CODE));
    }
  }

  /** A number extra, whether sent as a number or as text; 0 when missing. */
  static long number(Intent intent, String name) {
    Object value = intent.getExtras() == null ? null : intent.getExtras().get(name);
    return value instanceof Number ? ((Number) value).longValue()
      : value == null ? 0 : Long.parseLong(value.toString());
  }
}
