// Stand-in for the AMap map SDK (map renderer): the map's controls and logo, kept as set.
package com.amap.api.maps;

public class UiSettings {
  private boolean scaleControlsEnabled;
  private boolean zoomControlsEnabled = true;
  private int logoPosition;
  private int logoBottomMargin;
  private int logoLeftMargin;

  /**
   * These are only kept here, while the real map redraws its controls.
   */
  public void setScaleControlsEnabled(boolean enabled) {
    scaleControlsEnabled = enabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public void setLogoPosition(int position) {
    logoPosition = position;
  }

  public void setLogoBottomMargin(int pixels) {
    logoBottomMargin = pixels;
  }

  public void setLogoLeftMargin(int pixels) {
    logoLeftMargin = pixels;
  }
}
