/*
 * Forwards push SDK callbacks to React Native. A pass-through message is copied into a WritableMap
 * and emitted as onPassthroughReceive, and a shown notification as onNotificationReceive, both
 * through PushxModule.instance.sendEventMethod. While the module instance is null nothing is
 * emitted, so callbacks arriving before it exists are dropped.
 */
package cn.solbedor.mobile.pushx.receiver;

import android.content.Context;

import cn.solbedor.mobile.pushx.PushxModule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class PushMessageReceiver extends PushBaseReceiver {

    // 透传消息
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xGPushTextMessage) {
        if (context == null || xGPushTextMessage == null || PushxModule.instance == null) {
            return;
        }
        WritableMap data = Arguments.createMap();
        data.putString("title",xGPushTextMessage.getTitle());
        data.putString("content",xGPushTextMessage.getContent());
        data.putString("customContent",xGPushTextMessage.getCustomContent());
        // pushChannel is converted to a string whatever its type, so JS always reads text for this
        // key.
        data.putString("pushChannel",""+String.valueOf(xGPushTextMessage.getPushChannel()));
        PushxModule.instance.sendEventMethod("onPassthroughReceive",data);
    }

    //通知展示
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xGPushShowedResult) {
        if (context == null || xGPushShowedResult == null || PushxModule.instance == null) {
            return;
        }
        WritableMap data = Arguments.createMap();
        data.putString("title",xGPushShowedResult.getTitle());
        data.putString("content",xGPushShowedResult.getContent());
        data.putString("customContent",xGPushShowedResult.getCustomContent());
        data.putString("pushChannel",""+String.valueOf(xGPushShowedResult.getPushChannel()));

        // Numeric ids are turned into strings by concatenation, so JS receives text such as
        // "12345" instead of a number that could lose precision for long values.
        data.putString("msgId",""+xGPushShowedResult.getMsgId());
        data.putString("notificationId",""+xGPushShowedResult.getNotifactionId());
        data.putString("notificationActionType",""+xGPushShowedResult.getNotificationActionType());
        data.putString("traceId",xGPushShowedResult.getTraceId());
        data.putString("templateId",xGPushShowedResult.getTemplateId());
        // The notification's activity value reaches JS under the key command.
        data.putString("command",xGPushShowedResult.getActivity());
        PushxModule.instance.sendEventMethod("onNotificationReceive",data);
    }
}
