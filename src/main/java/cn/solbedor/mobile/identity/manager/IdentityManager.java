/*
 * Wraps the identity platform's verify call behind a lazily created singleton. faceVerify turns
 * the options from JavaScript into string extension parameters and starts verification. It reports
 * through a SimpleCallback: a map holding code and message on a pass, and only the message
 * otherwise.
 */
package cn.solbedor.mobile.identity.manager;

import cn.solbedor.mobile.identity.utils.SimpleCallback;

import com.aliyun.identity.platform.api.IdentityCallback;
import com.aliyun.identity.platform.api.IdentityPlatform;
import com.aliyun.identity.platform.api.IdentityResponse;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that runs the identity SDK's verification on the activity installed by init.
 */
public class IdentityManager {

    private static IdentityManager inst;
    private static final Object s_lockObj = new Object();

    private IdentityManager() {}

    public static IdentityManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check keeps two
        // threads that both passed the outer check from each building one.
        if (null == inst) {
            synchronized (s_lockObj) {
                if (null == inst) {
                    inst = new IdentityManager();
                }
            }
        }
        return inst;
    }

    /**
     * 人脸认证：选项作为扩展参数交给 SDK，通过时回调结果（code、message），否则回调错误信息
     */
    public void faceVerify(String verifyId, FaceVerifyConfig config, final SimpleCallback<ReadableMap> callback) {
        Map<String, String> extParams = new HashMap<>();
        if (config != null) {
            for (Map.Entry<String, Object> entry : config.entrySet()) {
                // Every option value becomes text through String.valueOf, so the number 3 becomes
                // "3", true becomes "true", and a null value becomes the string "null".
                extParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        IdentityPlatform.getInstance().verify(verifyId, extParams, new IdentityCallback() {
            @Override
            public boolean response(IdentityResponse response) {
                // Only PASSED counts as success. Every other code goes to onError with just the
                // message, so the caller never learns which code failed.
                if (IdentityResponse.PASSED == response.code) {
                    WritableMap result = Arguments.createMap();
                    result.putInt("code", response.code);
                    result.putString("message", response.message);
                    callback.onSuccess(result);
                } else {
                    callback.onError(response.message);
                }
                return true;
            }
        });
    }
}
