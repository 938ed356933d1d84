/*
 * Exposes GalleryView to JavaScript as the native component "GalleryView". Each property setter
 * converts its value, turning arrays and maps into GallerySource objects through TransformUtils,
 * and passes it on to the view. After each batch of property updates, the manager posts a call
 * that makes the view create its fragment with the current activity's support fragment manager and
 * the view's own id. When React drops a view instance, the view's onDestroy runs after the base
 * class cleanup.
 */
package com.renladex;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.renladex.model.GallerySource;
import com.renladex.ui.GalleryView;
import com.renladex.utils.TransformUtils;

public class GalleryViewManager extends SimpleViewManager<GalleryView> {
  public static final String REACT_CLASS = "GalleryView";
  private static final String TAG = "GalleryViewManager";
  /**
   * The application context given at construction, used only to find the current activity; views
   * are built from the themed context React passes to createViewInstance.
   */
  private final ReactApplicationContext reactContext;

  public GalleryViewManager(ReactApplicationContext context) {
    super();
    reactContext = context;
  }

  @NonNull
  @Override
  public GalleryView createViewInstance(@NonNull ThemedReactContext reactContext) {
    return new GalleryView(reactContext);
  }

  @Override
  protected void onAfterUpdateTransaction(@NonNull GalleryView view) {
    super.onAfterUpdateTransaction(view);
    Log.d(TAG, "onAfterUpdateTransaction: " + view.getId());
    // A zero delay still defers createFragment to a later pass of the view's message queue, after
    // the update transaction has returned; every prop batch schedules another call.
    view.postDelayed(() -> createFragment(view), 0);
  }

  private void createFragment(GalleryView view) {
    // Requires the current activity to be a FragmentActivity, because the cast throws
    // ClassCastException otherwise.
    FragmentActivity activity = (FragmentActivity) reactContext.getCurrentActivity();
    // The view's React id is passed as the container id for the fragment.
    view.createFragment(activity.getSupportFragmentManager(), view.getId());
  }

  //Drop时 destroy
  @Override
  public void onDropViewInstance(@NonNull GalleryView view) {
    super.onDropViewInstance(view);
    view.onDestroy();
  }

  @NonNull
  @Override
  public String getName() {
    return REACT_CLASS;
  }


  @ReactProp(name = "fullscreen")
  public void setFullscreen(GalleryView view, boolean fullscreen) {
    view.setFullscreen(fullscreen);
  }

  @ReactProp(name = "data")
  public void setData(GalleryView view, ReadableArray data) {
    // Each element of the JavaScript array becomes one GallerySource in the list handed to the
    // view.
    view.setData(TransformUtils.readableArray2listObject(data, GallerySource.class));
  }

  @ReactProp(name = "initialIndex")
  public void setInitialIndex(GalleryView view, int index) {
    view.setInitialIndex(index);
  }

  @ReactProp(name = "errorImageSource")
  public void setErrorImageSource(GalleryView view, ReadableMap data) {
    // A single map is converted into one GallerySource.
    view.setErrorImageSource(TransformUtils.readableMap2Object(data, GallerySource.class));
  }

  @ReactProp(name = "repeat")
  public void setRepeat(GalleryView view, boolean repeat) {
    view.setRepeat(repeat);
  }

  @ReactProp(name = "autoPlayDuration")
  public void setAutoPlayDuration(GalleryView view, int seconds) {
    // The value is in seconds, as JavaScript sends it.
    view.setAutoPlayDuration(seconds);
  }

  @ReactProp(name = "autoFullScreen")
  public void setAutoFullScreen(GalleryView view, boolean autoFullScreen) {
    view.setAutoFullScreen(autoFullScreen);
  }


  @ReactProp(name = "allowSaveImage")
  public void setAllowSaveImage(GalleryView view, boolean allow) {
    view.setAllowSaveImage(allow);
  }

  @ReactProp(name = "pageControlStyle")
  public void setpageControlStyle(GalleryView view, String pageControlStyle) {
    view.setPageControlStyle(pageControlStyle);
  }

  @ReactProp(name = "currentPageIndicatorTintColor")
  public void setCurrentPageIndicatorTintColor(GalleryView view, String currentPageIndicatorTintColor) {
    view.setCurrentPageIndicatorTintColor(currentPageIndicatorTintColor);
  }

  @ReactProp(name = "pageIndicatorTintColor")
  public void setPageIndicatorTintColor(GalleryView view, String pageIndicatorTintColor) {
    view.setPageIndicatorTintColor(pageIndicatorTintColor);
  }

  @ReactProp(name = "hiddenIndicator")
  public void setHiddenIndicator(GalleryView view, boolean hidden) {
    view.setHiddenIndicator(hidden);
  }
}
