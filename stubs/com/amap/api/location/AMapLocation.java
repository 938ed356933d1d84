// Stand-in for the AMap location SDK (location device): a fix with its address (when one was asked for; else the address
// parts are null).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocation extends Location {
  private String address;
  private String country;
  private String province;
  private String city;
  private String cityCode;
  private String district;
  private String street;
  private String streetNum;
  private String poiName;
  private String aoiName;

  public AMapLocation(Location fix) {
    super(fix);
  }

  /** Takes the address parts of the place at the fix; the nearest POI there names it. */
  void setAddress(RegeocodeAddress place) {
    address = place.getFormatAddress();
    country = place.getCountry();
    province = place.getProvince();
    city = place.getCity();
    cityCode = place.getCityCode();
    district = place.getDistrict();
    street = place.getStreetNumber().getStreet();
    streetNum = place.getStreetNumber().getNumber();
    PoiItem poi = place.getPois().isEmpty() ? null : place.getPois().get(0);
    poiName = poi == null ? "" : poi.getTitle();
    aoiName = "";
  }

  public String getAddress() {
    return address;
  }

  public String getCountry() {
    return country;
  }

  public String getProvince() {
    return province;
  }

  public String getCity() {
    return city;
  }

  public String getCityCode() {
    return cityCode;
  }

  public String getDistrict() {
    return district;
  }

  public String getStreet() {
    return street;
  }

  public String getStreetNum() {
    return streetNum;
  }

  public String getPoiName() {
    return poiName;
  }

  public String getAoiName() {
    return aoiName;
  }
}
