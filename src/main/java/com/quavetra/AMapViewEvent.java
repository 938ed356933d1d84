/*
 * Wraps a typed payload as a React Native view event addressed to one view tag. Every instance
 * uses the same event name, so JavaScript tells events apart by the type field in the dispatched
 * map, which also carries the tag and the data.
 */
package com.quavetra;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class AMapViewEvent extends Event {

    protected String _type;
    protected Object _data;

    public AMapViewEvent(int viewTag, String type, Object data) {
        super(viewTag);
        this._type = type;
        this._data = data;
    }

    @Override
    public String getEventName() {
        return "topChange";
    }

    @Override
    public boolean canCoalesce() {
        // Returning false keeps every event, so rapid successive events are never merged.
        return false;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        try {
            WritableMap map = Arguments.createMap();
            map.putInt("tag", getViewTag());
            map.putString("type", _type);
            // The cast requires data to be a WritableMap.
            map.putMap("data", _data != null ? (WritableMap) _data : null);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
