/*
 * A React Native view event that carries a type string and a data map to one view's JavaScript
 * handler, always under the name topChange.
 */
package com.renladex.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class RNViewEvent extends Event {

    protected String _type;
    protected ReadableMap _data;

    public RNViewEvent(int viewTag, String type, ReadableMap data) {
        super(viewTag);
        _type = type;
        _data = data;
    }

    @Override
    public String getEventName() {
        return "topChange";
    }

    @Override
    public boolean canCoalesce() {
        // Returning false stops coalescing, so every event is delivered, even consecutive ones for
        // the same view.
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // The payload is {tag, type, data}; the view tag is repeated inside it so JavaScript can
        // tell which view sent the event.
        WritableMap event = Arguments.createMap();
        event.putInt("tag", getViewTag());
        event.putString("type", _type);
        event.putMap("data", _data);

        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
