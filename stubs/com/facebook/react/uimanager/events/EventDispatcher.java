// Stand-in for React Native (host runtime, not runnable on a JVM): sends view events to JS.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

public class EventDispatcher {
  private final ReactContext reactContext;

  public EventDispatcher(ReactContext reactContext) {
    this.reactContext = reactContext;
  }

  public void dispatchEvent(Event event) {
    // This sends each event at once; React Native queues events and may coalesce them first.
    event.dispatch(reactContext.getJSModule(RCTEventEmitter.class));
  }
}
