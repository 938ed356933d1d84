// Stand-in for React Native (host runtime, not runnable on a JVM): an array sent over the bridge.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
  void pushDouble(double value);

  void pushMap(ReadableMap map);
}
