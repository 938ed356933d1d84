// Stand-in for React Native (host runtime, not runnable on a JVM): builds the React context with
// every package's modules and view managers (plus the host's UI manager and permissions modules),
// passes the host activity's lifecycle, results, focus and back presses to it, and attaches root
// views.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.permissions.PermissionsModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  private final ReactApplicationContext reactContext;
  private DefaultHardwareBackBtnHandler backBtnHandler;

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  /**
   * The context is built here, at once; React Native builds it in the background only when asked
   * to create it.
   */
  ReactInstanceManager(Application application, Activity currentActivity, List<ReactPackage> packages,
                       LifecycleState initialLifecycleState) {
    reactContext = new ReactApplicationContext(application);
    CatalystInstance instance = new CatalystInstance();
    reactContext.initializeWithInstance(instance);
    List<ViewManager> viewManagers = new ArrayList<>();
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        instance.registerModule(module);
      }
      viewManagers.addAll(reactPackage.createViewManagers(reactContext));
    }
    // Added here for every app; React Native takes these from its core and main packages.
    instance.registerModule(new UIManagerModule(reactContext, viewManagers));
    instance.registerModule(new PermissionsModule(reactContext));
    if (initialLifecycleState == LifecycleState.RESUMED && currentActivity != null) {
      reactContext.onHostResume(currentActivity);
    }
  }

  public ReactContext getCurrentReactContext() {
    return reactContext;
  }

  public void attachRootView(ReactRootView rootView) {
    reactContext.getNativeModule(UIManagerModule.class).addRootView(rootView);
  }

  public void detachRootView(ReactRootView rootView) {
    reactContext.getNativeModule(UIManagerModule.class).removeRootView();
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    backBtnHandler = defaultBackButtonImpl;
    reactContext.onHostResume(activity);
  }

  public void onHostPause(Activity activity) {
    reactContext.onHostPause();
  }

  public void onHostDestroy(Activity activity) {
    reactContext.onHostDestroy();
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    reactContext.onActivityResult(activity, requestCode, resultCode, data);
  }

  public void onWindowFocusChange(boolean hasFocus) {
    reactContext.onWindowFocusChange(hasFocus);
  }

  /** JS hears hardwareBackPress; with no JS handler here, the host's default handling follows. */
  public void onBackPressed() {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("hardwareBackPress", null);
    if (backBtnHandler != null) {
      backBtnHandler.invokeDefaultOnBackPressed();
    }
  }

  /** Developer support is off in this app, so there is no dev menu to show. */
  public void showDevOptionsDialog() {
  }
}
