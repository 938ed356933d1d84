// Stand-in for React Native (host runtime, not runnable on a JVM): a view event for the view with a tag.
package com.facebook.react.uimanager.events;

public abstract class Event {
  private int viewTag;

  protected Event() {
  }

  protected Event(int viewTag) {
    init(viewTag);
  }

  protected void init(int viewTag) {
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
