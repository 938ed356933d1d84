// Stand-in for the AMap map SDK (map renderer): where a marker goes, kept until it is added.
package com.amap.api.maps.model;

public class MarkerOptions {
  private LatLng position;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }
}
