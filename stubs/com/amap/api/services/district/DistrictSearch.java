// Stand-in for the AMap search SDK (search server): finds districts by name or ad code with their
// sub-districts; answers on the main looper.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.Places;

public class DistrictSearch {
  private DistrictSearchQuery query;
  private OnDistrictSearchListener listener;

  public interface OnDistrictSearchListener {
    void onDistrictSearched(DistrictResult result);
  }

  public DistrictSearch(Context context) {
  }

  public void setQuery(DistrictSearchQuery query) {
    this.query = query;
  }

  public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
    this.listener = listener;
  }

  public void searchDistrictAsyn() {
    DistrictResult result = new DistrictResult(Places.districts(query.getKeywords(), query.isShowBoundary()));
    Places.post(() -> listener.onDistrictSearched(result));
  }
}
