/*
 * Exposes a React Native module named FileViewer with an init method and an open method, both of
 * which first pass through initTbsX5. initTbsX5 reports on a SimpleCallback: it succeeds at once
 * if the QbSdk core is already initialized, hands off to OpenFileUtils when both storage
 * permissions are held, and otherwise reports denial. open reads a "path" entry and, on the UI
 * queue thread, picks a viewer by MIME type: image types go to an external activity, and
 * everything else goes to the QbSdk file reader. Regaining window focus also triggers
 * initialization, but that result is ignored.
 */
package com.solbedor.mobile;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WindowFocusChangeListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.solbedor.mobile.utils.OpenFileUtils;

import java.util.HashMap;

public class FileViewerModule extends ReactContextBaseJavaModule {
  private final ReactApplicationContext reactContext;

  public FileViewerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;

    // Lets the core become initialized whenever focus returns and permissions are present, without
    // a JS call; both callbacks are left empty.
    reactContext.addWindowFocusChangeListener(new WindowFocusChangeListener() {
      @Override
      public void onWindowFocusChange(boolean hasFocus) {
        if (hasFocus) {
          initTbsX5(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }
          });
        }
      }
    });
  }

  /**
   * Synchronized so that focus events and JS calls do not interleave the check-then-initialize
   * sequence on this module.
   */
  synchronized private void initTbsX5(PermissionUtils.SimpleCallback callback) {
    if (QbSdk.isTbsCoreInited()) {
      callback.onGranted();

      return;
    }

    // Both permissions must already be granted; none are requested here, and a missing one goes
    // straight to onDenied.
    if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      OpenFileUtils.initTbsX5(reactContext.getApplicationContext(), callback);
    } else {
      callback.onDenied();
    }
  }

  /**
   * Never rejects; JS distinguishes readiness by the true or false value.
   */
  @ReactMethod
  public void init(final Promise promise) {
    initTbsX5(new PermissionUtils.SimpleCallback() {
      @Override
      public void onGranted() {
        promise.resolve(true);
      }

      @Override
      public void onDenied() {
        promise.resolve(false);
      }
    });
  }

  @ReactMethod
  public void open(ReadableMap map, final Promise promise) {
    final Bundle bundle = Arguments.toBundle(map);
    if (bundle == null) {
      promise.reject("500", "");
      return;
    }

    initTbsX5(new PermissionUtils.SimpleCallback() {
      @Override
      public void onGranted() {
        // The "" default folds a missing key and an empty value into one rejection path.
        String filePath = bundle.getString("path", "");
        if (TextUtils.isEmpty(filePath)) {
          promise.reject("500", "文件路径为空,不能打开");
          return;
        }

        // Opening a viewer touches activities, so the work moves off whichever thread delivered
        // the callback.
        reactContext.runOnUiQueueThread(new Runnable() {
          @Override
          public void run() {
            chooseOpenWayByFileType(filePath, promise);
          }
        });
      }

      @Override
      public void onDenied() {
        promise.reject("500", "");
      }
    });
  }

  private void chooseOpenWayByFileType(String filePath, Promise promise) {
    String mimeType = OpenFileUtils.getMimeType(filePath);
    // Substring match, so "image/png" contains "image" and is opened as an image, while
    // "application/pdf" goes to the file reader.
    if (mimeType.contains("image")) {
      openImage(filePath, promise);
    } else {
      openFileByTbs(filePath, promise);
    }
  }

  private void openImage(String filePath, Promise promise) {
    Intent intent = OpenFileUtils.getFileIntent(filePath, "image/*");
    // Rejects when no intent could be built or no activity is current.
    if (intent != null && reactContext.getCurrentActivity() != null) {
      reactContext.getCurrentActivity().startActivity(intent);
      promise.resolve(null);
    } else {
      promise.reject(new Exception("打开图片失败"));
    }
  }

  private void openFileByTbs(String filePath, final Promise promise) {
    HashMap<String, String> params = new HashMap<>();
    params.put("local", "true");
    params.put("topBarBgColor", "");

    // The promise resolves with whatever string the reader reports and is never rejected on this
    // path.
    QbSdk.openFileReader(reactContext.getCurrentActivity(), filePath, params, new ValueCallback<String>() {
      @Override
      public void onReceiveValue(String value) {
        promise.resolve(value);
      }
    });
  }

  @Override
  public String getName() {
    // JS reaches this module under this name.
    return "FileViewer";
  }
}
