// Stand-in for React Native (host runtime, not runnable on a JVM): a view event for the view with a tag.
package com.facebook.react.uimanager.events;

public abstract class Event {
  private final int viewTag;

  protected Event(int viewTag) {
    this.viewTag = viewTag;
  }

  public final int getViewTag() {
    return viewTag;
  }

  public boolean canCoalesce() {
    return true;
  }

  public abstract String getEventName();

  public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
