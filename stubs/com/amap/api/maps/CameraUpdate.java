// Stand-in for the AMap map SDK (map renderer): a change of the camera, applied for the size of the map view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
  interface Change {
    CameraPosition apply(CameraPosition camera, int width, int height);
  }

  final Change change;

  CameraUpdate(Change change) {
    this.change = change;
  }
}
