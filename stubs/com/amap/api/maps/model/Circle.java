// Stand-in for the AMap map SDK (map renderer): a circle on the map; its setters change the options it was added with.
package com.amap.api.maps.model;

import java.util.Collection;

public class Circle {
  private final String id;
  private final CircleOptions options;
  private final Collection<Object> overlays;

  public Circle(String id, CircleOptions options, Collection<Object> overlays) {
    this.id = id;
    this.options = options;
    this.overlays = overlays;
  }

  public String getId() {
    return id;
  }

  public CircleOptions getOptions() {
    return options;
  }

  public void setCenter(LatLng center) {
    options.center(center);
  }

  public void setRadius(double radius) {
    options.radius(radius);
  }

  public void setFillColor(int color) {
    options.fillColor(color);
  }

  public void setStrokeColor(int color) {
    options.strokeColor(color);
  }

  public void setStrokeWidth(float width) {
    options.strokeWidth(width);
  }

  public void setZIndex(float zIndex) {
    options.zIndex(zIndex);
  }

  public void setStrokeDottedLineType(int type) {
    options.setStrokeDottedLineType(type);
  }

  /** Takes the circle off the map. */
  public void remove() {
    overlays.remove(this);
  }
}
