/*
 * Registers AiAsrModule with React Native: each call to createNativeModules builds one new module
 * for the given context, and the package supplies no view managers.
 */
package cn.solbedor.mobile.tecent.asr;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AiAsrPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new AiAsrModule(reactContext));
  }
  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext mReactContext) {
    // The list is empty because this package adds no native UI components.
    return Collections.emptyList();
  }
}
