// Stand-in for the Tencent push SDK (push server): a pass-through message, read from the SDK's
// broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
  private final String title;
  private final String content;
  private final String customContent;
  private final int pushChannel;

  XGPushTextMessage(Intent intent) {
    title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
    content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
    customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    pushChannel = (int) XGPushBaseReceiver.number(intent, XGPushBaseReceiver.EXTRA_PUSH_CHANNEL);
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
}
