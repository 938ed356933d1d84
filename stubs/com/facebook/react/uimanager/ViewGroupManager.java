// Stand-in for React Native (host runtime, not runnable on a JVM): a manager for views that hold JS children.
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, Object> {
  public void addView(T parent, View child, int index) {
    parent.addView(child, index);
  }

  public void removeViewAt(T parent, int index) {
    parent.removeViewAt(index);
  }
}
