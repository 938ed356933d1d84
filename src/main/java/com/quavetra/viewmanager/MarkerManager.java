/*
 * Creates one Marker view for each JavaScript Marker element and passes its latlng prop on to it.
 */
package com.quavetra.viewmanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Manages Marker children of AMapView.
 */
public class MarkerManager extends SimpleViewManager<Marker> {
    @Override
    protected Marker createViewInstance(ThemedReactContext reactContext) {
        return new Marker(reactContext);
    }

    @ReactProp(name = "latlng")
    public void setLatLng(Marker marker, ReadableMap value) {
        // Both keys are read as numbers; for example, {latitude: 39.9, longitude: 116.4} stores
        // that position and moves a live marker there.
        marker.setLatLng(value.getDouble("latitude"), value.getDouble("longitude"));
    }

    @Override
    public String getName() {
        return "Marker";
    }
}
