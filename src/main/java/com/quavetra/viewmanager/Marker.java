/*
 * A React view that stands for one map marker. setLatLng records the position in options and moves
 * the live marker if there is one. append creates the map marker from those options, and remove
 * takes it off the map and drops the reference. getBounds answers from options, so it works
 * whether or not the marker is on the map.
 */
package com.quavetra.viewmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.List;

/**
 * Marker overlay. Props are kept in options so they survive until append, and are also pushed live
 * to the marker while it is on the map.
 */
public class Marker extends View implements IOverlayView {
    /**
     * The only record of props set before append or after remove.
     */
    private final MarkerOptions options = new MarkerOptions();
    /**
     * Null until append, and null again after remove.
     */
    private com.amap.api.maps.model.Marker marker;

    public Marker(Context context) {
        this(context, null);
    }

    public Marker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Marker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLatLng(double latitude, double longitude) {
        // This is the map library's LatLng, not com.quavetra.model.LatLng.
        LatLng latLng = new LatLng(latitude, longitude);
        options.position(latLng);
        if (marker != null) {
            marker.setPosition(latLng);
        }
    }

    public com.amap.api.maps.model.Marker getMarker() {
        return marker;
    }

    @Override
    public void append(AMap map) {
        // Built from the current options, so a position set before append takes effect here.
        marker = map.addMarker(options);
    }

    @Override
    public void remove(AMap map) {
        // The null check makes remove a no-op before append, or when it is called twice.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    @Override
    public List<LatLng> getBounds() {
        // No position set yet gives an empty list rather than a null entry.
        LatLng position = options.getPosition();
        if (position == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(position);
    }
}
