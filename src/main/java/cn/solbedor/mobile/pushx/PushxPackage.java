/*
 * Connects one native module to the React Native bridge. Every createNativeModules call returns a
 * new instance bound to the given application context.
 */
package cn.solbedor.mobile.pushx;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers only PushxModule with the bridge; this package adds no view managers.
 */
public class PushxPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // The type argument fixes the element type as NativeModule for the fixed-size list.
        return Arrays.<NativeModule>asList(new PushxModule(reactApplicationContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // Immutable and shared, so callers must not add to it.
        return Collections.emptyList();
    }
}
