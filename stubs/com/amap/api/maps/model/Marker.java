// Stand-in for the AMap map SDK (map renderer): a marker on the map; a tap near it goes to the marker-click listeners.
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {
  private final String id;
  private final Collection<Object> overlays;
  private LatLng position;

  public Marker(String id, MarkerOptions options, Collection<Object> overlays) {
    this.id = id;
    this.position = options.getPosition();
    this.overlays = overlays;
  }

  public String getId() {
    return id;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }

  /** Takes the marker off the map. */
  public void remove() {
    overlays.remove(this);
  }
}
