// Stand-in for the AMap search SDK (search server): the address at a point (a place row of Places; all parts empty
// where no place is, as at sea).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
  private final String[] row;
  private final List<PoiItem> pois;

  public RegeocodeAddress(String[] row, List<PoiItem> pois) {
    this.row = row;
    this.pois = pois;
  }

  public String getFormatAddress() {
    return Places.format(row);
  }

  public String getCountry() {
    return row[Places.PROVINCE].isEmpty() ? "" : "中国";
  }

  /** ISO 3166 numeric code of the country. */
  public String getCountryCode() {
    return row[Places.PROVINCE].isEmpty() ? "" : "156";
  }

  public String getProvince() {
    return row[Places.PROVINCE];
  }

  public String getCity() {
    return row[Places.CITY];
  }

  public String getCityCode() {
    return row[Places.CITY_CODE];
  }

  public String getDistrict() {
    return row[Places.DISTRICT];
  }

  public String getAdCode() {
    return row[Places.AD_CODE];
  }

  public String getTownship() {
    return row[Places.TOWNSHIP];
  }

  public StreetNumber getStreetNumber() {
    return new StreetNumber(row[Places.STREET], row[Places.NUMBER]);
  }

  /** The POIs within the query's radius, nearest first; null unless the query asked for "all". */
  public List<PoiItem> getPois() {
    return pois;
  }
}
