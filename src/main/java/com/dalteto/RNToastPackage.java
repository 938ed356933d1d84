/*
 * Registers the toast bridge with React Native. Each call to createNativeModules builds a new
 * RNToastModule for the given context, and no view managers are supplied.
 */
package com.dalteto;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNToastPackage implements ReactPackage {

  @NonNull
  @Override
  public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new RNToastModule(reactContext));
  }

  @NonNull
  @Override
  public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
    // The list is empty because the toast is shown through the module's show call and not as a
    // view in the React tree.
    return Collections.emptyList();
  }
}
