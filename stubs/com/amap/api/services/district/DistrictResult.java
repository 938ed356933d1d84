// Stand-in for the AMap search SDK (search server): the districts found.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictResult {
  private final ArrayList<DistrictItem> districts;

  public DistrictResult(ArrayList<DistrictItem> districts) {
    this.districts = districts;
  }

  /**
   * This is always success here, while the real result carries the search's outcome.
   */
  public AMapException getAMapException() {
    return new AMapException(AMapException.CODE_AMAP_SUCCESS);
  }

  public ArrayList<DistrictItem> getDistrict() {
    return districts;
  }
}
