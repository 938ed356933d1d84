// Stand-in for React Native (host runtime, not runnable on a JVM): the host's core
// "PermissionsAndroid" module, through which JS asks for runtime permissions. It asks through the
// current PermissionAwareActivity and answers each permission with granted, denied or
// never_ask_again.
package com.facebook.react.modules.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionsModule extends ReactContextBaseJavaModule {
  private int nextRequestCode;

  public PermissionsModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "PermissionsAndroid";
  }

  @ReactMethod
  public void requestMultiplePermissions(ReadableArray permissions, Promise promise) {
    WritableMap result = Arguments.createMap();
    List<String> missing = new ArrayList<>();
    for (int i = 0; i < permissions.size(); i++) {
      String permission = permissions.getString(i);
      if (getReactApplicationContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
        result.putString(permission, "granted");
      } else {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      promise.resolve(result);
      return;
    }
    // With no current activity, or one that is not a PermissionAwareActivity, this stub throws
    // from the call, unlike React Native, which rejects the promise instead.
    Activity activity = getCurrentActivity();
    ((PermissionAwareActivity) activity).requestPermissions(missing.toArray(new String[0]), nextRequestCode++,
      (requestCode, asked, grantResults) -> {
        for (int i = 0; i < asked.length; i++) {
          result.putString(asked[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted"
            : activity.shouldShowRequestPermissionRationale(asked[i]) ? "denied" : "never_ask_again");
        }
        promise.resolve(result);
        return true;
      });
  }
}
