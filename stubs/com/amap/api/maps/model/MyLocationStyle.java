// Stand-in for the AMap map SDK (map renderer): how the map shows the user's location (kept, drawn as nothing).
package com.amap.api.maps.model;

public class MyLocationStyle {
  private int myLocationType;
  private long interval;
  private float strokeWidth;
  private int strokeColor;
  private int radiusFillColor;

  public MyLocationStyle myLocationType(int type) {
    myLocationType = type;
    return this;
  }

  public MyLocationStyle interval(long interval) {
    this.interval = interval;
    return this;
  }

  public MyLocationStyle strokeWidth(float width) {
    strokeWidth = width;
    return this;
  }

  public MyLocationStyle strokeColor(int color) {
    strokeColor = color;
    return this;
  }

  public MyLocationStyle radiusFillColor(int color) {
    radiusFillColor = color;
    return this;
  }
}
