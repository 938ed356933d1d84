/*
 * Lets AMapView add, remove and fit the camera to overlay children.
 */
package com.quavetra.viewmanager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface IOverlayView {

    void append(AMap map);

    void remove(AMap map);

    List<LatLng> getBounds();
}
