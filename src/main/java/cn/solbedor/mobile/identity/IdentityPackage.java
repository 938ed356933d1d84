/*
 * Registers the module with React Native: createNativeModules returns a single IdentityModule
 * built on the given context, and createViewManagers returns an empty list, so no native views are
 * added.
 */
package cn.solbedor.mobile.identity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class IdentityPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new IdentityModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(
                // 使用此方法将原生组件添加到模块中
        );
    }

}
