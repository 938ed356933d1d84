// Stand-in for React Native (host runtime, not runnable on a JVM): the host activity's lifecycle as modules see it.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
  void onHostResume();

  void onHostPause();

  void onHostDestroy();
}
