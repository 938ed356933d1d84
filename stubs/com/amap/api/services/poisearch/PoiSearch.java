// Stand-in for the AMap search SDK (search server): finds POIs by keywords, types and city, within a
// circle (nearest first) or a rectangle when bound, one page at a time (pages count from 0), or one
// POI by id; answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
  private final Query query;
  private SearchBound bound;
  private OnPoiSearchListener listener;

  public interface OnPoiSearchListener {
    void onPoiSearched(PoiResult result, int rCode);

    void onPoiItemSearched(PoiItem item, int rCode);
  }

  public PoiSearch(Context context, Query query) {
    this.query = query;
  }

  public void setOnPoiSearchListener(OnPoiSearchListener listener) {
    this.listener = listener;
  }

  public void setBound(SearchBound bound) {
    this.bound = bound;
  }

  public void searchPOIAsyn() {
    // Found at once in Places and always reported as success; AMap asks its server, which can
    // report errors.
    List<PoiItem> found = Places.search(query.query, query.category, query.city, query.cityLimit);
    if (bound != null) {
      found = bound.corners != null ? Places.inside(found, bound.corners) : Places.nearby(found, bound.centre, bound.radius);
    }
    int from = Math.min(found.size(), query.pageNum * query.pageSize);
    PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
    Places.post(() -> listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
  }

  public void searchPOIIdAsyn(String poiId) {
    PoiItem item = Places.poi(poiId);
    Places.post(() -> listener.onPoiItemSearched(item,
        item != null ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_NOT_FOUND));
  }

  /** Keywords and types ("|"-separated), city (name, city code or ad code), page. */
  public static class Query {
    final String query;
    final String category;
    final String city;
    boolean cityLimit;
    int pageSize = 20;
    int pageNum;

    public Query(String query, String category, String city) {
      this.query = query;
      this.category = category;
      this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
      this.cityLimit = cityLimit;
    }

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
      this.pageNum = pageNum;
    }
  }

  /** A circle (centre, radius in metres) or the rectangle spanned by corner points. */
  public static class SearchBound {
    final LatLonPoint centre;
    final int radius;
    final List<LatLonPoint> corners;

    public SearchBound(LatLonPoint centre, int radiusInMeters) {
      this.centre = centre;
      this.radius = radiusInMeters;
      this.corners = null;
    }

    public SearchBound(List<LatLonPoint> corners) {
      this.centre = null;
      this.radius = 0;
      this.corners = corners;
    }
  }
}
