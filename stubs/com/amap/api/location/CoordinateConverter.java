// Stand-in for the AMap location SDK (location device): converts GPS (WGS-84) and Baidu (BD-09)
// points to AMap's GCJ-02 with the published formulas (GCJ-02 shifts only points inside China).
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
  private static final double A = 6378245.0;
  private static final double EE = 0.00669342162296594323;
  private static final double X_PI = Math.PI * 3000.0 / 180.0;
  private CoordType from;
  private DPoint point;

  /**
   * This stub has only two source types, while the AMap SDK's CoordType also lists others, such as
   * GOOGLE, MAPBAR and ALIYUN, which this stub cannot convert.
   */
  public enum CoordType {
    BAIDU, GPS
  }

  /**
   * The context is ignored here.
   */
  public CoordinateConverter(Context context) {
  }

  public CoordinateConverter from(CoordType type) {
    from = type;
    return this;
  }

  public CoordinateConverter coord(DPoint point) throws Exception {
    this.point = point;
    return this;
  }

  /** Throws when the source type or the point is not set. */
  public DPoint convert() throws Exception {
    if (from == null || point == null) {
      throw new IllegalStateException("coordinate type or point not set");
    }
    double lat = point.getLatitude();
    double lng = point.getLongitude();
    if (from == CoordType.BAIDU) {
      double x = lng - 0.0065;
      double y = lat - 0.006;
      double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
      double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
      return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
    if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
      return new DPoint(lat, lng);
    }
    double dLat = shiftLat(lng - 105.0, lat - 35.0);
    double dLng = shiftLng(lng - 105.0, lat - 35.0);
    double radLat = lat / 180.0 * Math.PI;
    double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
    double sqrtMagic = Math.sqrt(magic);
    dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
    dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
    return new DPoint(lat + dLat, lng + dLng);
  }

  private static double shiftLat(double x, double y) {
    return -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
        + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
  }

  private static double shiftLng(double x, double y) {
    return 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
        + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
        + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
  }
}
