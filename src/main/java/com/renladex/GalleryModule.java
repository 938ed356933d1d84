/*
 * Lets JavaScript open GalleryActivity full screen and wait for it to close. showFullScreen
 * converts the given map into PropsModel.Props, puts it into the intent, registers this module on
 * the shared event bus and stores the promise before starting the activity for a result. The
 * activity listener set up in the constructor resolves that stored promise when a result with this
 * module's request code arrives. While registered, GalleryActivityEvent objects posted on the bus
 * are handed to RNHelper.dispatchEvent together with the React context.
 */
package com.renladex;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.common.eventbus.Subscribe;
import com.renladex.event.EventBus;
import com.renladex.event.GalleryActivityEvent;
import com.renladex.model.PropsModel;
import com.renladex.ui.GalleryActivity;
import com.renladex.utils.RNHelper;
import com.renladex.utils.TransformUtils;

public class GalleryModule extends ReactContextBaseJavaModule {
  private static final String TAG = "GalleryModule";
  private static final String NAME = "NirvanaGallery";
  /**
   * Only results carrying this code settle the stored promise; results for other requests are
   * ignored.
   */
  private static final int REQUEST_CODE_GALLERY_ACTIVITY = 28478;

  public GalleryModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Added once per module instance, so one listener serves every showFullScreen call.
    reactContext.addActivityEventListener(new BaseActivityEventListener() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == REQUEST_CODE_GALLERY_ACTIVITY) {
          // The promise resolves with null whatever the result code, and clearing it afterwards
          // stops a later result from resolving it a second time.
          if (showFullscreenFinishCallback != null) {
            showFullscreenFinishCallback.resolve(null);
            showFullscreenFinishCallback = null;
          }
        }
      }
    });
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  /**
   * Holds at most one pending promise; a second showFullScreen before a result replaces it.
   */
  private Promise showFullscreenFinishCallback;

  @ReactMethod
  public void showFullScreen(ReadableMap params, Promise promise) {
    PropsModel.Props p = TransformUtils.readableMap2Object(params, PropsModel.Props.class);
    ReactApplicationContext reactApplicationContext = getReactApplicationContext();
    Intent intent = new Intent(reactApplicationContext, GalleryActivity.class);
    intent.putExtra(C.ARG_PROPS, p);
    Activity activity = reactApplicationContext.getCurrentActivity();
    // Checked before registering on the bus or storing the promise, so a rejected call leaves no
    // state behind.
    if (activity == null) {
      promise.reject(new Exception("no current activity"));
      return;
    }
    EventBus.getInstance().register(this);
    showFullscreenFinishCallback = promise;
    activity.startActivityForResult(intent, REQUEST_CODE_GALLERY_ACTIVITY, null);
  }

  @Subscribe
  public void onGalleryActivityEvent(GalleryActivityEvent event) {
    RNHelper.dispatchEvent(getReactApplicationContext(), event.event, event.args);
  }

}
