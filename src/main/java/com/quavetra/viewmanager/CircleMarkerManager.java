/*
 * Exposes CircleMarker to React Native as CircleMarker and passes each prop to its setter. Colors
 * are parsed from strings with Color.parseColor, and the dotted line style is mapped from a name
 * to a number.
 */
package com.quavetra.viewmanager;

import android.graphics.Color;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class CircleMarkerManager extends SimpleViewManager<CircleMarker> {
    @Override
    protected CircleMarker createViewInstance(ThemedReactContext reactContext) {
        return new CircleMarker(reactContext);
    }

    @ReactProp(name = "latlng")
    public void setLatLng(CircleMarker marker, ReadableMap value) {
        marker.setLatLng(value.getDouble("latitude"), value.getDouble("longitude"));
    }

    @ReactProp(name = "radius")
    public void setRadius(CircleMarker marker, double value) {
        marker.setRadius(value);
    }

    @ReactProp(name = "fillColor")
    public void setFillColor(CircleMarker marker, String value) {
        // parseColor reads strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for ones it cannot read.
        marker.setFillColor(Color.parseColor(value));
    }

    @ReactProp(name = "strokeColor")
    public void setStrokeColor(CircleMarker marker, String value) {
        marker.setStrokeColor(Color.parseColor(value));
    }

    @ReactProp(name = "strokeWidth")
    public void setStrokeWidth(CircleMarker marker, float value) {
        marker.setStrokeWidth(value);
    }

    @ReactProp(name = "strokeDottedLineType")
    public void setStrokeDottedLineType(CircleMarker marker, String value) {
        // Unknown strings and a removed value (null) fall back to -1, the same value as "default".
        int type = -1;
        switch (value == null ? "default" : value) {
            case "default": type = -1; break;
            case "dottedLineSquare": type = 0; break;
            case "dottedLineCircle": type = 1; break;
        }
        marker.setStrokeDottedLineType(type);
    }

    @ReactProp(name = "zIndex")
    @Override
    public void setZIndex(CircleMarker marker, float value) {
        marker.setZIndex(value);
    }

    @Override
    public String getName() {
        return "CircleMarker";
    }
}
