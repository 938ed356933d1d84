// Stand-in for the Tencent push SDK (push server): a notification the SDK has shown, read from its
// broadcast, with the id it was shown under.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {
  private final String title;
  private final String content;
  private final String customContent;
  private final int pushChannel;
  private final long msgId;
  private final int notifactionId;
  private final int notificationActionType;
  private final String traceId;
  private final String templateId;
  private final String activity;

  XGPushShowedResult(Intent intent, int notifactionId) {
    title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
    content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
    customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    pushChannel = (int) XGPushBaseReceiver.number(intent, XGPushBaseReceiver.EXTRA_PUSH_CHANNEL);
    msgId = XGPushBaseReceiver.number(intent, XGPushBaseReceiver.EXTRA_MSG_ID);
    this.notifactionId = notifactionId;
    notificationActionType = (int) XGPushBaseReceiver.number(intent, XGPushBaseReceiver.EXTRA_ACTION_TYPE);
    traceId = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TRACE_ID);
    templateId = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TEMPLATE_ID);
    activity = intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getCustomContent() {
    return customContent;
  }

  public int getPushChannel() {
    return pushChannel;
  }

  public long getMsgId() {
    return msgId;
  }

  public int getNotifactionId() {
    return notifactionId;
  }

  public int getNotificationActionType() {
    return notificationActionType;
  }

  public String getTraceId() {
    return traceId;
  }

  public String getTemplateId() {
    return templateId;
  }

  public String getActivity() {
    return activity;
  }
}
