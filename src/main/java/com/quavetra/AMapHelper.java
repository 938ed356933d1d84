/*
 * Static helpers that connect native map code to the React Native JavaScript side. Module-level
 * results go out as named device events through the RCTDeviceEventEmitter. View-bound events go
 * through the UI manager's event dispatcher so they reach one specific view. The string constants
 * are the event names the module emits, and JavaScript listeners must subscribe under them. Two
 * converters turn an Android Point into a bridge map with x and y keys, and back.
 */
package com.quavetra;

import android.graphics.Point;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;

public class AMapHelper {

    public static final String EVENT_ON_RECEIVE_LOCATION = "OnReceiveLocation";

    public static final String EVENT_ON_GEO_CODE_FINISH = "OnGeoCodeFinishEvent";

    public static final String EVENT_ON_REVERSE_GEO_CODE_FINISH = "OnReverseGeoCodeFinishEvent";

    public static final String EVENT_ON_POI_FINISH = "OnPOIFinishEvent";

    public static final String EVENT_DISTRICT_SEARCH_FINISH = "districtSearchFinish";

    public static final String EVENT_ON_SUG_FINISH = "OnSugFinishEvent";

    /**
     * Emits to every JavaScript listener registered under eventName. The module passes null data
     * to signal a failed search.
     */
    public static void dispatchEvent(ReactApplicationContext context, String eventName, Object data) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    public static void dispatchUIEvent(ThemedReactContext context, Event event) {
        // If the UI manager module or its dispatcher is unavailable, the event is dropped without
        // throwing.
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            EventDispatcher eventDispatcher = uiManager.getEventDispatcher();
            if (eventDispatcher != null) {
                eventDispatcher.dispatchEvent(event);
            }
        }
    }

    public static WritableMap pointToMap(Point point) {
        WritableMap map = Arguments.createMap();
        map.putInt("x", point.x);
        map.putInt("y", point.y);
        return map;
    }

    /**
     * Returns null unless both keys are present, so callers must check for null. For example, a
     * map {x: 10, y: 20} yields Point(10, 20).
     */
    public static Point mapToPoint(ReadableMap map) {
        if (map.hasKey("x") && map.hasKey("y")) {
            return new Point(map.getInt("x"), map.getInt("y"));
        }
        return null;
    }
}
