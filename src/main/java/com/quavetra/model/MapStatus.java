/*
 * Captures the camera state of an AMap map (bearing, tilt, zoom and target) plus where the target
 * falls on screen and the visible bounds, the last two read from the map's Projection.
 */
package com.quavetra.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public class MapStatus {
    public double rotate;
    public LatLng target;
    public double overlook;
    public double zoom;
    public Point targetScreen;
    public LatLngBounds bound;

    public static MapStatus from(CameraPosition position, Projection proj) {
        MapStatus status = new MapStatus();
        status.rotate = position.bearing;
        status.target = new LatLng(position.target.latitude,position.target.longitude);
        status.overlook = position.tilt;
        status.zoom = position.zoom;
        // toScreenLocation gives the target's pixel position for the projection's current view, so
        // position and proj should come from the same camera state.
        status.targetScreen = proj.toScreenLocation(position.target);
        status.bound = proj.getVisibleRegion().latLngBounds;
        return status;
    }

    @Override
    public String toString() {
        // The bound field is left out of this text.
        return "MapStatus{" +
                "rotate=" + rotate +
                ", target=" + target +
                ", overlook=" + overlook +
                ", zoom=" + zoom +
                ", targetScreen=" + targetScreen +
                '}';
    }
}
