// Stand-in for React Native (host runtime, not runnable on a JVM): a JS function handed to Java.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
