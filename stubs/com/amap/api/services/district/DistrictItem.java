// Stand-in for the AMap search SDK (search server): a district with its centre, boundary (when asked for) and
// sub-districts.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class DistrictItem {
  private final String[] row;
  private final boolean withBoundary;
  private final ArrayList<DistrictItem> subDistricts;

  public DistrictItem(String[] row, boolean withBoundary, ArrayList<DistrictItem> subDistricts) {
    this.row = row;
    this.withBoundary = withBoundary;
    this.subDistricts = subDistricts;
  }

  public String getAdcode() {
    return row[Places.D_AD_CODE];
  }

  public String getCitycode() {
    return row[Places.D_CITY_CODE];
  }

  public String getName() {
    return row[Places.D_NAME];
  }

  public String getLevel() {
    return row[Places.D_LEVEL];
  }

  public LatLonPoint getCenter() {
    return new LatLonPoint(Double.parseDouble(row[Places.D_LAT]), Double.parseDouble(row[Places.D_LNG]));
  }

  /** Boundary rings of "longitude,latitude" pairs joined by ";". */
  public String[] districtBoundary() {
    return withBoundary ? new String[] {row[Places.D_BOUNDARY]} : new String[0];
  }

  public ArrayList<DistrictItem> getSubDistrict() {
    return subDistricts;
  }
}
