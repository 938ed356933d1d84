// Stand-in for React Native (host runtime, not runnable on a JVM): a manager for views without children.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
