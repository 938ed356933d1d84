/*
 * React Native module exposed to JavaScript as TencentWill. Its init call starts the will-mode
 * face verification flow through TecentManager and settles the caller's promise with the outcome.
 */
package cn.solbedor.mobile.tecent.huiyan;

import cn.solbedor.mobile.tecent.huiyan.manager.TecentManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class TencentWillModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public TencentWillModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "TencentWill";
    }


    @ReactMethod
    public void init(ReadableMap readableMap, Promise promise) {
        // Passing true selects initWillSdk in TecentManager.init. The promise resolves with null
        // on success and rejects with the SDK error code and description.
        TecentManager.initByWrap(reactContext,true,readableMap,promise);
    }
}
