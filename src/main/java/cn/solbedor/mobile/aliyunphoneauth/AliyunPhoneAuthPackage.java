/*
 * Plugs one native module into React Native. The bridge asks this package for modules and view
 * managers, and each call returns a new module bound to the given application context.
 */
package cn.solbedor.mobile.aliyunphoneauth;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers only AliyunPhoneAuthModule with the bridge; this package adds no view managers.
 */
public class AliyunPhoneAuthPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The type argument keeps the fixed-size list typed as List<NativeModule>.
        return Arrays.<NativeModule>asList(new AliyunPhoneAuthModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable shared empty list, so nothing may be added to it.
        return Collections.emptyList();
    }
}
