// Stand-in for the AMap map SDK (map renderer): the look of a circle overlay, kept until it is added.
package com.amap.api.maps.model;

import android.graphics.Color;

public class CircleOptions {
  private LatLng center;
  private double radius;
  private int fillColor = Color.TRANSPARENT;
  private int strokeColor = Color.BLACK;
  private float strokeWidth = 10;
  private float zIndex;
  private int strokeDottedLineType = -1;

  public CircleOptions center(LatLng center) {
    this.center = center;
    return this;
  }

  public CircleOptions radius(double radius) {
    this.radius = radius;
    return this;
  }

  public CircleOptions fillColor(int color) {
    fillColor = color;
    return this;
  }

  public CircleOptions strokeColor(int color) {
    strokeColor = color;
    return this;
  }

  public CircleOptions strokeWidth(float width) {
    strokeWidth = width;
    return this;
  }

  public CircleOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public CircleOptions setStrokeDottedLineType(int type) {
    strokeDottedLineType = type;
    return this;
  }

  public LatLng getCenter() {
    return center;
  }

  public double getRadius() {
    return radius;
  }

  public int getFillColor() {
    return fillColor;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }
}
