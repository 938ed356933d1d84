/*
 * Registers AMapView with React Native under the name AMapView and turns each prop into a call on
 * the view, converting JS maps and strings into the types the view takes. The only command, clear,
 * is published by name through getCommandsMap and dispatched by number in receiveCommand. When
 * React drops a view, its map is destroyed through AMapView.onDestroy.
 */
package com.quavetra.viewmanager;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.quavetra.model.LatLng;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AMapViewManager extends ViewGroupManager<AMapView> {
    /**
     * Must equal the number getCommandsMap publishes for "clear".
     */
    private static final int COMMAND_CLEAR = 1;

    @Override
    protected AMapView createViewInstance(ThemedReactContext reactContext) {
        return new AMapView(reactContext);
    }

    @Override
    public void receiveCommand(AMapView root,
                               int commandId, @Nullable ReadableArray args) {
        // Any other command id is ignored, and args are never read.
        switch (commandId) {
            case COMMAND_CLEAR:
                root.clear();
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("clear", COMMAND_CLEAR);
        return map;
    }

    @Override
    public void onDropViewInstance(AMapView view) {
        // The map is destroyed after the base class has dropped the view.
        super.onDropViewInstance(view);
        view.onDestroy();
    }

    @Override
    public String getName() {
        return "AMapView";
    }

    @ReactProp(name = "markerClickEnable")
    public void setMarkerClick(AMapView amapView, boolean value) {
        amapView.markerClickEnable(value);
    }

    @ReactProp(name = "showZoomControl")
    public void showZoomControl(AMapView amapView, boolean value) {
        amapView.showZoomControl(value);
    }

    @ReactProp(name = "centerOf")
    public void setCenter(AMapView amapView, Dynamic value) {
        // A null prop clears the stored center so the view fits the camera to overlays again;
        // otherwise the project's LatLng model parses the map and is copied into the map SDK's
        // LatLng.
        if (value.isNull()) {
            amapView.setCenter(null);
        } else {
            LatLng latLng = LatLng.from(value.asMap());
            amapView.setCenter(new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude));
        }
        // Releases the Dynamic once its value has been read.
        value.recycle();
    }

    @ReactProp(name = "zoomLevel")
    public void setZoomLevel(AMapView amapView, float value) {
        amapView.setZoomLevel(value);
    }

    @ReactProp(name = "viewPadding")
    public void setViewPadding(AMapView amapView, ReadableMap viewpadding) {
        // A removed prop (null) is skipped; the four keys are read as ints, and the view only logs
        // them.
        if (viewpadding != null) {
            int left = viewpadding.getInt("left");
            int top = viewpadding.getInt("top");
            int right = viewpadding.getInt("right");
            int bottom = viewpadding.getInt("bottom");
            amapView.setViewPadding(left, top, right, bottom);
        }
    }

    @ReactProp(name = "buildingsEnabled")
    public void setBuildingsEnable(AMapView aMapView, boolean value) {
        aMapView.setBuildingsEnabled(value);
    }

    @ReactProp(name = "compassPosition")
    public void setCompassPosition(AMapView aMapView, ReadableMap value) {
        // The incoming map is not read; the view receives null and only logs a warning.
        aMapView.setCompassPosition(null);
    }

    @ReactProp(name = "showScaleControl")
    public void setScaleControl(AMapView aMapView, boolean value) {
        aMapView.showScaleControl(value);
    }

    @ReactProp(name = "showsUserLocation")
    public void setLocationEnabled(AMapView aMapView, boolean value) {
        aMapView.setLocationEnabled(value);
    }

    @ReactProp(name = "zoomControlPosition")
    public void setZoomControlPosition(AMapView aMapView, ReadableMap value) {
        // The incoming map is not read; the view receives null and only logs a warning.
        aMapView.setZoomControlsPosition(null);
    }

    @ReactProp(name = "mapType")
    public void setMapType(AMapView aMapView, int value) {
        // Passed unchanged; AMapView adds one before handing it to the map.
        aMapView.setMapType(value);
    }

    @ReactProp(name = "logoPosition")
    public void setLogoPosition(AMapView aMapView, String value) {
        // Unrecognised strings leave the logo position unchanged; a removed value (null) puts the
        // logo back at the bottom left.
        switch (value == null ? "bottom-left" : value) {
            case "bottom-left": aMapView.setLogoPosition(0); break;
            case "bottom-center": aMapView.setLogoPosition(1); break;
            case "bottom-right": aMapView.setLogoPosition(2); break;
        }
    }

    @ReactProp(name = "logoBottomMargin")
    public void setLogoBottomMargin(AMapView aMapView, float value) {
        aMapView.setLogoBottomMargin(value);
    }

    @ReactProp(name = "logoLeftMargin")
    public void setLogoLeftMargin(AMapView aMapView, float value) {
        aMapView.setLogoLeftMargin(value);
    }

    @ReactProp(name = "markersPaddingTop")
    public void setMarkersPaddingTop(AMapView aMapView, float value) {
        // Values are in dp; AMapView converts them to pixels and uses them at its next camera fit.
        aMapView.setMarkersPaddingTop(value);
    }

    @ReactProp(name = "markersPaddingBottom")
    public void setMarkersPaddingBottom(AMapView aMapView, float value) {
        aMapView.setMarkersPaddingBottom(value);
    }

    @ReactProp(name = "markersPaddingLeft")
    public void setMarkersPaddingLeft(AMapView aMapView, float value) {
        aMapView.setMarkersPaddingLeft(value);
    }

    @ReactProp(name = "markersPaddingRight")
    public void setMarkersPaddingRight(AMapView aMapView, float value) {
        aMapView.setMarkersPaddingRight(value);
    }
}
