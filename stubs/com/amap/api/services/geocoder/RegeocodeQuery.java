// Stand-in for the AMap search SDK (search server): a point to name, with the radius (metres) to look for places in.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
  private final LatLonPoint point;
  private final float radius;
  /**
   * Unused here; AMap converts points given as GPS.
   */
  private final String latLonType;
  private String extensions = "base";

  public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    this.point = point;
    this.radius = radius;
    this.latLonType = latLonType;
  }

  public LatLonPoint getPoint() {
    return point;
  }

  public float getRadius() {
    return radius;
  }

  /** "all" asks for the POIs near the point too. */
  public void setExtensions(String extensions) {
    this.extensions = extensions;
  }

  public String getExtensions() {
    return extensions;
  }
}
