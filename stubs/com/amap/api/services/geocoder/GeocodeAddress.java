// Stand-in for the AMap search SDK (search server): a place found for an address, at the level it was found (poi,
// district, city or province).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeAddress {
  private final String[] row;
  private final String level;

  public GeocodeAddress(String[] row, String level) {
    this.row = row;
    this.level = level;
  }

  public LatLonPoint getLatLonPoint() {
    return new LatLonPoint(Double.parseDouble(row[Places.LAT]), Double.parseDouble(row[Places.LNG]));
  }

  public String getLevel() {
    return level;
  }

  public String getFormatAddress() {
    return Places.format(row);
  }

  public String getCountry() {
    return row[Places.PROVINCE].isEmpty() ? "" : "中国";
  }

  public String getProvince() {
    return row[Places.PROVINCE];
  }

  public String getCity() {
    return row[Places.CITY];
  }

  public String getDistrict() {
    return row[Places.DISTRICT];
  }

  public String getAdcode() {
    return row[Places.AD_CODE];
  }

  public String getTownship() {
    return row[Places.TOWNSHIP];
  }

  /**
   * This is always empty here, while the real SDK gives the server's value.
   */
  public String getNeighborhood() {
    return "";
  }

  public String getBuilding() {
    return "";
  }

  public String getPostcode() {
    return row[Places.POSTCODE];
  }
}
