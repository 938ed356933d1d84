// Stand-in for React Native (host runtime, not runnable on a JVM): the context modules and views share:
// the current activity, its lifecycle, activity results and window focus handed to listeners, the
// UI queue (the main looper) and the module registry with the JS modules.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.common.LifecycleState;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<>();
  private final CopyOnWriteArraySet<ActivityEventListener> activityListeners = new CopyOnWriteArraySet<>();
  private final CopyOnWriteArraySet<WindowFocusChangeListener> focusListeners = new CopyOnWriteArraySet<>();
  private final Handler uiHandler = new Handler(Looper.getMainLooper());
  private LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;
  private WeakReference<Activity> currentActivity;
  private CatalystInstance catalystInstance;

  public ReactContext(Context base) {
    super(base);
  }

  public void initializeWithInstance(CatalystInstance instance) {
    catalystInstance = instance;
  }

  public CatalystInstance getCatalystInstance() {
    return catalystInstance;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return catalystInstance.getJSModule(jsInterface);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    return catalystInstance.getNativeModule(nativeModuleInterface);
  }

  public Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }

  /** A listener added while the host is resumed hears onHostResume at once, on the UI queue. */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    lifecycleListeners.add(listener);
    if (lifecycleState == LifecycleState.RESUMED) {
      runOnUiQueueThread(() -> {
        if (lifecycleListeners.contains(listener)) {
          listener.onHostResume();
        }
      });
    }
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    lifecycleListeners.remove(listener);
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityListeners.add(listener);
  }

  public void addWindowFocusChangeListener(WindowFocusChangeListener listener) {
    focusListeners.add(listener);
  }

  public void onHostResume(Activity activity) {
    lifecycleState = LifecycleState.RESUMED;
    currentActivity = new WeakReference<>(activity);
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    lifecycleState = LifecycleState.BEFORE_RESUME;
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    lifecycleState = LifecycleState.BEFORE_CREATE;
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostDestroy();
    }
    currentActivity = null;
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    // An exception from one listener skips the rest here; React Native catches each one and hands
    // it to its exception handler.
    for (ActivityEventListener listener : activityListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void onWindowFocusChange(boolean hasFocus) {
    for (WindowFocusChangeListener listener : focusListeners) {
      listener.onWindowFocusChange(hasFocus);
    }
  }

  /** Queues the runnable on the UI thread (the main looper), as the host's UI queue does. */
  public void runOnUiQueueThread(Runnable runnable) {
    uiHandler.post(runnable);
  }
}
