// Stand-in for the AMap search SDK (search server): a district to find by name or ad code.
package com.amap.api.services.district;

public class DistrictSearchQuery {
  private String keywords;
  private boolean showBoundary;

  public void setKeywords(String keywords) {
    this.keywords = keywords;
  }

  public String getKeywords() {
    return keywords;
  }

  public void setShowBoundary(boolean showBoundary) {
    this.showBoundary = showBoundary;
  }

  public boolean isShowBoundary() {
    return showBoundary;
  }
}
