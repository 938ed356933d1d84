// Stand-in for the AMap map SDK (map renderer): maps points to the view linearly: the camera target is the view's
// centre and a degree of latitude or longitude is 256 * 2^zoom / 360 pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
  private final CameraPosition camera;
  private final int width;
  private final int height;

  Projection(CameraPosition camera, int width, int height) {
    this.camera = camera;
    this.width = width;
    this.height = height;
  }

  /** Pixels per degree at a zoom level. */
  static double scale(float zoom) {
    // The stub is linear in latitude and ignores tilt and bearing, unlike the real SDK's Mercator
    // projection.
    return 256 * Math.pow(2, zoom) / 360;
  }

  public Point toScreenLocation(LatLng point) {
    double scale = scale(camera.zoom);
    return new Point((int) Math.round(width / 2.0 + (point.longitude - camera.target.longitude) * scale),
        (int) Math.round(height / 2.0 - (point.latitude - camera.target.latitude) * scale));
  }

  public LatLng fromScreenLocation(Point point) {
    double scale = scale(camera.zoom);
    return new LatLng(camera.target.latitude - (point.y - height / 2.0) / scale,
        camera.target.longitude + (point.x - width / 2.0) / scale);
  }

  public VisibleRegion getVisibleRegion() {
    return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
  }
}
