// Stand-in for React Native (host runtime, not runnable on a JVM): the host window's focus as modules see it.
package com.facebook.react.bridge;

public interface WindowFocusChangeListener {
  void onWindowFocusChange(boolean hasFocus);
}
