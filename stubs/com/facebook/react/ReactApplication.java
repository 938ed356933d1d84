// Stand-in for React Native (host runtime, not runnable on a JVM): an application that owns the React host.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
