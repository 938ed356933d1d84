// Stand-in for the AMap search SDK (search server): one place of the place list (see Places); a nearby search sets its
// distance (metres) and direction from the searched point.
package com.amap.api.services.core;

public class PoiItem {
  final String[] row;
  private int distance = -1;
  private String direction = "";

  PoiItem(String[] row) {
    this.row = row;
  }

  public String getPoiId() {
    return row[Places.ID];
  }

  public String getTitle() {
    return row[Places.NAME];
  }

  /** The street address. */
  public String getSnippet() {
    return row[Places.STREET] + row[Places.NUMBER];
  }

  public String getTypeDes() {
    return row[Places.TYPE];
  }

  public LatLonPoint getLatLonPoint() {
    return new LatLonPoint(Double.parseDouble(row[Places.LAT]), Double.parseDouble(row[Places.LNG]));
  }

  public String getProvinceName() {
    return row[Places.PROVINCE];
  }

  public String getCityName() {
    return row[Places.CITY];
  }

  public String getAdName() {
    return row[Places.DISTRICT];
  }

  public String getPostcode() {
    return row[Places.POSTCODE];
  }

  public int getDistance() {
    return distance;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public String getDirection() {
    return direction;
  }

  public void setDirection(String direction) {
    this.direction = direction;
  }
}
