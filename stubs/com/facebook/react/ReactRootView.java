// Stand-in for React Native (host runtime, not runnable on a JVM): the view JS renders into. Starting the
// app attaches it to the instance manager as root tag 1 and asks JS to run the named component.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class ReactRootView extends FrameLayout {
  private ReactInstanceManager reactInstanceManager;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
    reactInstanceManager = manager;
    manager.attachRootView(this);
    WritableMap params = Arguments.createMap();
    // The view's id, -1 unless set, not a tag assigned by the UI manager as in React Native.
    params.putInt("rootTag", getId());
    manager.getCurrentReactContext().getJSModule(AppRegistry.class).runApplication(moduleName, params);
  }

  public void unmountReactApplication() {
    if (reactInstanceManager != null) {
      reactInstanceManager.detachRootView(this);
      reactInstanceManager = null;
    }
  }
}
