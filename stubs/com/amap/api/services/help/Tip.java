// Stand-in for the AMap search SDK (search server): a suggestion for typed text: a POI with its region and address.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class Tip {
  private final PoiItem poi;

  public Tip(PoiItem poi) {
    this.poi = poi;
  }

  public String getName() {
    return poi.getTitle();
  }

  /** Province, city and district. */
  public String getDistrict() {
    return Places.region(poi);
  }

  public LatLonPoint getPoint() {
    return poi.getLatLonPoint();
  }

  public String getPoiID() {
    return poi.getPoiId();
  }

  public String getAddress() {
    return poi.getSnippet();
  }
}
