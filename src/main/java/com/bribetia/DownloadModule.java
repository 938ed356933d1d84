/*
 * Registers a React Native module named "Download" with one bridge method that resolves a promise
 * with the product of two integers.
 */
package com.bribetia;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = DownloadModule.NAME)
public class DownloadModule extends ReactContextBaseJavaModule {
  public static final String NAME = "Download";

  public DownloadModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }


  // Example method
  @ReactMethod
  public void multiply(int a, int b, Promise promise) {
    // Java int multiplication wraps on overflow, so 65536 * 65536 resolves to 0.
    promise.resolve(a * b);
  }

  /**
   * Bound through JNI to a loaded native library; a call made before that library is loaded throws
   * UnsatisfiedLinkError.
   */
  public static native int nativeMultiply(int a, int b);
}
