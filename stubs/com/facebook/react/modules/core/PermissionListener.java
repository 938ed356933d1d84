// Stand-in for React Native (host runtime, not runnable on a JVM): hears the answer to a permission request; true when it is done.
package com.facebook.react.modules.core;

public interface PermissionListener {
  boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
