// Stand-in for React Native (host runtime, not runnable on a JVM): a Java module that JS calls.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
