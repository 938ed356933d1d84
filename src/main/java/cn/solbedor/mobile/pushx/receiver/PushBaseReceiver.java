package cn.solbedor.mobile.pushx.receiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;

/**
 * The push SDK's receiver with empty bodies for the results the app does not handle, so that
 * PushMessageReceiver overrides only the messages it forwards.
 */
public abstract class PushBaseReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, String token) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }
}
