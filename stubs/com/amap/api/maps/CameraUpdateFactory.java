// Stand-in for the AMap map SDK (map renderer): makes camera changes. Zoom levels run from 3 to 20; at level z the
// map is 256 * 2^z pixels for 360 degrees (see Projection).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
  static final float MIN_ZOOM = 3;
  static final float MAX_ZOOM = 20;

  public static CameraUpdate newLatLng(LatLng target) {
    return new CameraUpdate((camera, width, height) -> new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, clamp(zoom), camera.tilt, camera.bearing));
  }

  /** Shows the bounds as large as they fit inside the view less the padding (pixels), centred there. */
  public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
    return new CameraUpdate((camera, width, height) -> {
      // Latitude spans fit linearly here, unlike AMap's Mercator map, where high-latitude bounds
      // need more pixels.
      float zoom = clamp((float) Math.min(
          fit(width - paddingLeft - paddingRight, bounds.northeast.longitude - bounds.southwest.longitude),
          fit(height - paddingTop - paddingBottom, bounds.northeast.latitude - bounds.southwest.latitude)));
      double scale = Projection.scale(zoom);
      LatLng target = new LatLng(
          (bounds.southwest.latitude + bounds.northeast.latitude) / 2 + (paddingTop - paddingBottom) / 2.0 / scale,
          (bounds.southwest.longitude + bounds.northeast.longitude) / 2 - (paddingLeft - paddingRight) / 2.0 / scale);
      return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    });
  }

  /** The zoom level at which a span of degrees fills the pixels. */
  private static double fit(int pixels, double degrees) {
    return degrees <= 0 ? MAX_ZOOM : Math.log(Math.max(pixels, 1) * 360 / (256 * degrees)) / Math.log(2);
  }

  private static float clamp(float zoom) {
    return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
  }
}
