package cn.solbedor.mobile.pushx.receiver;

import com.tencent.android.tpush.XGPushBaseReceiver;

/**
 * The push SDK's receiver as the app extends it; PushMessageReceiver overrides the messages it
 * forwards.
 */
public abstract class PushBaseReceiver extends XGPushBaseReceiver {
}
