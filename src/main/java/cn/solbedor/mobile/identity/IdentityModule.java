/*
 * Exposes face verification to JavaScript as a native module. init installs the identity platform
 * against the current activity, and getMetaInfo reads device info; both run on the UI queue thread
 * and reject when no activity is attached. personIdentity converts the JS options to a
 * FaceVerifyConfig and passes the verify id to the IdentityManager singleton, turning its callback
 * into a promise resolve or reject.
 */
package cn.solbedor.mobile.identity;

import cn.solbedor.mobile.identity.manager.FaceVerifyConfig;
import cn.solbedor.mobile.identity.manager.IdentityManager;
import cn.solbedor.mobile.identity.utils.SimpleCallback;
import cn.solbedor.mobile.identity.utils.TransformUtils;

import com.aliyun.identity.platform.api.IdentityPlatform;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class IdentityModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;

    public IdentityModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

    }

    @Override
    public String getName() {
        // JavaScript reaches the module through NativeModules under this name.
        return "AliyunIdentity";
    }


    /**
     * 初始化
     * @param promise
     */

    @ReactMethod
    public void init(final Promise promise) {
        // install runs on the UI queue thread, and the promise resolves with true only after it
        // returns there; without an attached activity the call is rejected at once.
        if (reactContext != null && reactContext.getCurrentActivity() != null) {
            reactContext.runOnUiQueueThread(() -> {
                IdentityPlatform.getInstance().install(reactContext.getCurrentActivity());
                promise.resolve(true);
            });
        } else {
            promise.reject(new Exception("reactContext 为空不能初始化"));
        }
    }


    /**
     * 获取设备信息
     * @param promise
     */

    @ReactMethod
    public void getMetaInfo(final Promise promise) {
        if (reactContext != null && reactContext.getCurrentActivity() != null) {
            reactContext.runOnUiQueueThread(() -> {
                promise.resolve(IdentityPlatform.getMetaInfo(reactContext.getCurrentActivity()));
            });
        } else {

            promise.reject(new Exception("reactContext 为空不能获取设备信息"));
        }
    }
    /**
     * 人脸识别
     * @param verifyId
     * @param options
     * @param promise
     */

    @ReactMethod
    public void personIdentity(String verifyId, ReadableMap options, final Promise promise) {
        // A null options map yields a null config, which is passed on as is, and the callback's
        // error message becomes the rejection's Exception message.
        FaceVerifyConfig config = TransformUtils.readableMap2Object(options, FaceVerifyConfig.class);
        IdentityManager.getInstance().faceVerify(verifyId, config, new SimpleCallback<ReadableMap>() {
            @Override
            public void onSuccess(ReadableMap readableMap) {
                super.onSuccess(readableMap);
                promise.resolve(readableMap);
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                promise.reject(new Exception(errorMessage));
            }
        });
    }

    /**
     * 乘法
     */
    @ReactMethod
    public void multiply(int a, int b, Promise promise) {
        // This is plain int multiplication, so results past Integer.MAX_VALUE wrap; for example,
        // 65536 * 65536 resolves 0.
        promise.resolve(a * b);
    }


}
