// Stand-in for the AMap map SDK (map renderer): map arithmetic.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
  private static final double EARTH_RADIUS = 6371008.8;

  /** Great-circle distance in metres on a sphere of the earth's mean radius (haversine formula). */
  public static float calculateLineDistance(LatLng from, LatLng to) {
    double lat1 = Math.toRadians(from.latitude);
    double lat2 = Math.toRadians(to.latitude);
    double sinLat = Math.sin((lat2 - lat1) / 2);
    double sinLng = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
    double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
    return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
  }
}
