// Stand-in for React Native (host runtime, not runnable on a JVM): an activity that asks for permissions on a module's behalf.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
  boolean shouldShowRequestPermissionRationale(String permission);

  void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
