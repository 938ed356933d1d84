/*
 * Holds one map circle as a React child view: every setter records its value in a CircleOptions
 * and, once the circle exists, also updates the live circle. AMapView calls append to draw the
 * circle from those options and remove to delete it. Values set before append are therefore
 * applied at creation, and later ones in place. Camera fitting uses only the center.
 */
package com.quavetra.viewmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

public class CircleMarker extends View implements IOverlayView {
    /**
     * Keeps every prop, so a circle created by append, including one appended again after remove,
     * starts with the current values.
     */
    private final CircleOptions options = new CircleOptions();
    private Circle circle;

    public CircleMarker(Context context) {
        this(context, null);
    }

    public CircleMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLatLng(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        options.center(latLng);
        if (circle != null) {
            circle.setCenter(latLng);
        }
    }

    public void setRadius(double radius) {
        options.radius(radius);
        if (circle != null) {
            circle.setRadius(radius);
        }
    }

    public void setFillColor(int value) {
        options.fillColor(value);
        if (circle != null) {
            circle.setFillColor(value);
        }
    }

    public void setStrokeColor(int value) {
        options.strokeColor(value);
        if (circle != null) {
            circle.setStrokeColor(value);
        }
    }

    public void setStrokeWidth(float value) {
        options.strokeWidth(value);
        if (circle != null) {
            circle.setStrokeWidth(value);
        }
    }

    public void setZIndex(float value) {
        options.zIndex(value);
        if (circle != null) {
            circle.setZIndex(value);
        }
    }

    public void setStrokeDottedLineType(int value) {
        options.setStrokeDottedLineType(value);
        if (circle != null) {
            circle.setStrokeDottedLineType(value);
        }
    }

    @Override
    public void append(AMap map) {
        // Replaces the stored reference with the newly added circle.
        circle = map.addCircle(options);
    }

    @Override
    public void remove(AMap map) {
        if (circle != null) {
            circle.remove();
            // Cleared so later setters only update options until the next append.
            circle = null;
        }
    }

    @Override
    public List<LatLng> getBounds() {
        // Before latlng is set there is no center, and the list is empty.
        LatLng center = options.getCenter();
        if (center == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(center);
    }
}
