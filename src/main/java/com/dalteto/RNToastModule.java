/*
 * Exposes a React Native native module registered as RNToast. Its show method turns a JavaScript
 * options map into a Bundle and hands that Bundle to Toasty on the UI queue thread.
 */
package com.dalteto;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNToastModule.REACT_CLASS)
public class RNToastModule extends ReactContextBaseJavaModule {

  public static final String REACT_CLASS = "RNToast";
  /**
   * Kept so that show can build the toast with this context and also post work to its UI queue
   * thread.
   */
  private final ReactApplicationContext reactContext;

  public RNToastModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  @NonNull
  public String getName() {
    return REACT_CLASS;
  }


  @ReactMethod
  public void show(ReadableMap options) {
      final Bundle bundle = Arguments.toBundle(options);
      // A null bundle, as produced from a null options map, ends the call without showing
      // anything.
      if (bundle == null) {
          return;
      }
      // Toasty inflates views and creates a Toast, so that work is posted to the UI queue thread
      // instead of running on the thread that invokes this bridge method.
      reactContext.runOnUiQueueThread(new Runnable() {
          @Override
          public void run() {
              Toasty.create(reactContext, bundle).show();
          }
      });

  }

}
