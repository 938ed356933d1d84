// Stand-in for the AMap map SDK (map renderer): the rectangle spanned by points.
package com.amap.api.maps.model;

public class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public static final class Builder {
    private double south = 90;
    private double west = 180;
    private double north = -90;
    private double east = -180;

    public Builder include(LatLng point) {
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      west = Math.min(west, point.longitude);
      east = Math.max(east, point.longitude);
      return this;
    }

    /** The bounds of the included points; null when none was included. */
    public LatLngBounds build() {
      return south > north ? null : new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
