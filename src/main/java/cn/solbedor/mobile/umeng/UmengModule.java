/*
 * Exposes Umeng analytics to JavaScript as a React Native native module. Each @ReactMethod
 * forwards its arguments, after light conversion, to static UMConfigure or MobclickAgent calls.
 * The module keeps only the React context, which it passes wherever the SDK takes a Context. init,
 * channel and getOaid answer through a Promise, the other bridge methods return nothing, and the
 * static preInit overloads run without a module instance.
 */
package cn.solbedor.mobile.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.solbedor.mobile.umeng.utils.TransformUtils;
import cn.solbedor.mobile.umeng.utils.UmengUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public UmengModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name in NativeModules.
        return "Umeng";
    }

    @ReactMethod
    public void init(String appKey, String channel, Promise promise) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to
        // UmengUtils.getChannel().
        if (TextUtils.isEmpty(channel)) {
            channel = UmengUtils.getChannel();
        }
        UMConfigure.init(reactContext.getApplicationContext(), appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Log.w("test", "Umeng init status: " + UMConfigure.getInitStatus());
        // Resolves with null whatever status was logged above, so callers learn only that init
        // ran, not that it succeeded.
        promise.resolve(null);
    }

    @ReactMethod
    public void channel(Promise promise) {
        promise.resolve(UmengUtils.getChannel());
    }

    @ReactMethod
    public void logEnabled(boolean enable) {
        UMConfigure.setLogEnabled(enable);
    }

    @ReactMethod
    public void event(String eventId) {
        MobclickAgent.onEvent(this.reactContext, eventId);
    }

    @ReactMethod
    public void eventWithLabel(String eventId, String label) {
        MobclickAgent.onEvent(this.reactContext, eventId, label);
    }

    @ReactMethod
    public void eventWithParameters(String eventId, ReadableMap parameters) {
        MobclickAgent.onEventObject(this.reactContext, eventId, parameters.toHashMap());
    }

    @ReactMethod
    public void eventWithCounter(String eventId, ReadableMap parameters, int counter) {
        // Only String values are kept for onEventValue; numbers, booleans and nested values are
        // dropped, so {page: "home", count: 2} sends just {page: "home"}, with counter as the
        // value.
        HashMap<String, Object> map = parameters.toHashMap();
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry: map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                params.put(entry.getKey(), (String) value);
            }
        }
        MobclickAgent.onEventValue(this.reactContext, eventId, params, counter);
    }

    @ReactMethod
    public void pageBegin(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @ReactMethod
    public void pageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @ReactMethod
    public void profileSignInWithPUID(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @ReactMethod
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @ReactMethod
    public void profileSignInWithPUIDWithProvider(String userId, String provider) {
        MobclickAgent.onProfileSignIn(userId, provider);
    }

    @ReactMethod
    public void firstLaunchEvent(ReadableArray eventIds) {
        List<String> list = TransformUtils.readableArray2listObject(eventIds, String.class);
        MobclickAgent.setFirstLaunchEvent(this.reactContext, list);
    }

    @ReactMethod
    public void getOaid(Promise promise) {
        // The promise is resolved only inside the listener, with the oaid string it receives, so
        // the JS call completes only when the SDK calls back.
        UMConfigure.getOaid(reactContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                promise.resolve(oaid);
            }
        });
    }

    /**
     * Static so it can run with any Context before a module exists; unlike init, the app key
     * always comes from UmengUtils.getKey().
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, UmengUtils.getKey(), UmengUtils.getChannel());
    }

    /**
     * Same as the one-argument overload, except that a non-empty channel replaces
     * UmengUtils.getChannel().
     */
    public static void preInit(Context context, String channel) {
        if (TextUtils.isEmpty(channel)) {
            channel = UmengUtils.getChannel();
        }
        UMConfigure.preInit(context, UmengUtils.getKey(), channel);
    }

}
