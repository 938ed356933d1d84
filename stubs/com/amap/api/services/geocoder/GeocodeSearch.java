// Stand-in for the AMap search SDK (search server): finds places for an address and the address at a
// point (in AMap's coordinates), answering on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
  public static final String AMAP = "autonavi";
  private OnGeocodeSearchListener listener;

  public interface OnGeocodeSearchListener {
    void onRegeocodeSearched(RegeocodeResult result, int rCode);

    void onGeocodeSearched(GeocodeResult result, int rCode);
  }

  public GeocodeSearch(Context context) {
  }

  public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
    this.listener = listener;
  }

  public void getFromLocationNameAsyn(GeocodeQuery query) {
    // Looked up at once from Places and always reported as success; AMap asks its server, which
    // can report errors.
    GeocodeResult result = new GeocodeResult(query, Places.geocode(query.getLocationName(), query.getCity()));
    Places.post(() -> listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
  }

  public void getFromLocationAsyn(RegeocodeQuery query) {
    RegeocodeResult result = new RegeocodeResult(query,
        Places.regeocode(query.getPoint(), query.getRadius(), "all".equals(query.getExtensions())));
    Places.post(() -> listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
  }
}
