// Stand-in for the AMap search SDK (search server): an address to find, in a city (name, city code or ad code).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
  private final String locationName;
  private final String city;

  public GeocodeQuery(String locationName, String city) {
    this.locationName = locationName;
    this.city = city;
  }

  public String getLocationName() {
    return locationName;
  }

  public String getCity() {
    return city;
  }
}
