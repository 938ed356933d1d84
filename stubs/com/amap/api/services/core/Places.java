// Stand-in for the AMap search SDK (search server): the server's answers, from a small list of
// places in GCJ-02 degrees: a few districts with centres and boundaries, POIs with address parts,
// codes and types, and one point at sea with no city code. Answers come later on the main looper;
// nothing found is an empty answer.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public final class Places {
  /** Columns of a place. */
  public static final int ID = 0, NAME = 1, TYPE = 2, TYPE_CODE = 3, LAT = 4, LNG = 5, PROVINCE = 6, CITY = 7,
      CITY_CODE = 8, DISTRICT = 9, AD_CODE = 10, TOWNSHIP = 11, STREET = 12, NUMBER = 13, POSTCODE = 14;
  /** Columns of a district; its boundary is one ring of "longitude,latitude" pairs joined by ";". */
  public static final int D_AD_CODE = 0, D_PARENT = 1, D_NAME = 2, D_LEVEL = 3, D_CITY_CODE = 4, D_PROVINCE = 5,
      D_CITY = 6, D_LAT = 7, D_LNG = 8, D_BOUNDARY = 9;

  private static final String[][] POIS = {
    {"P0001", "天安门广场", "风景名胜", "110000", "39.903179", "116.397755", "北京市", "北京市", "010", "东城区", "110101", "东华门街道", "东长安街", "", "100006"},
    {"P0002", "王府井百货大楼", "购物服务", "060000", "39.914160", "116.410940", "北京市", "北京市", "010", "东城区", "110101", "王府井街道", "王府井大街", "255号", "100006"},
    {"P0003", "北京站", "交通设施服务", "150000", "39.902800", "116.427100", "北京市", "北京市", "010", "东城区", "110101", "建国门街道", "毛家湾胡同", "甲13号", "100005"},
    {"P0004", "前门烤鸭店", "餐饮服务", "050000", "39.897900", "116.397700", "北京市", "北京市", "010", "东城区", "110101", "前门街道", "前门大街", "30号", "100051"},
    {"P0005", "三里屯太古里", "购物服务", "060000", "39.933700", "116.454700", "北京市", "北京市", "010", "朝阳区", "110105", "三里屯街道", "三里屯路", "19号", "100027"},
    {"P0006", "国贸大厦", "商务住宅", "120000", "39.909500", "116.459700", "北京市", "北京市", "010", "朝阳区", "110105", "建外街道", "建国门外大街", "1号", "100004"},
    {"P0007", "西湖", "风景名胜", "110000", "30.245900", "120.142300", "浙江省", "杭州市", "0571", "西湖区", "330106", "西湖街道", "龙井路", "1号", "310013"},
    {"P0008", "浙江大学玉泉校区", "科教文化服务", "140000", "30.263600", "120.123000", "浙江省", "杭州市", "0571", "西湖区", "330106", "灵隐街道", "浙大路", "38号", "310027"},
    {"P0009", "西湖边咖啡馆", "餐饮服务", "050000", "30.258200", "120.152400", "浙江省", "杭州市", "0571", "西湖区", "330106", "北山街道", "北山街", "8号", "310007"},
    {"P0010", "东海海域", "地名地址信息", "190000", "29.000000", "124.000000", "", "", "", "", "", "", "", "", ""},
  };

  private static final String[][] DISTRICTS = {
    {"110000", "", "北京市", "province", "010", "北京市", "北京市", "39.904989", "116.405285", "115.42,39.44;117.51,39.44;117.51,41.06;115.42,41.06"},
    {"110101", "110000", "东城区", "district", "010", "北京市", "北京市", "39.917544", "116.418757", "116.38,39.86;116.45,39.86;116.45,39.97;116.38,39.97"},
    {"110105", "110000", "朝阳区", "district", "010", "北京市", "北京市", "39.921489", "116.486409", "116.45,39.81;116.64,39.81;116.64,40.09;116.45,40.09"},
    {"330000", "", "浙江省", "province", "", "浙江省", "", "30.267446", "120.152791", "118.02,27.02;122.95,27.02;122.95,31.18;118.02,31.18"},
    {"330100", "330000", "杭州市", "city", "0571", "浙江省", "杭州市", "30.274084", "120.155070", "118.34,29.18;120.72,29.18;120.72,30.57;118.34,30.57"},
    {"330106", "330100", "西湖区", "district", "0571", "浙江省", "杭州市", "30.272934", "120.147376", "120.00,30.13;120.17,30.13;120.17,30.35;120.00,30.35"},
  };

  private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

  private Places() {
  }

  /**
   * Only the delivery waits. The search itself has already run on the caller's thread, while the
   * real SDK searches over the network in the background.
   */
  public static void post(Runnable answer) {
    new Handler(Looper.getMainLooper()).post(answer);
  }

  /** Province, city (when not the same) and district. */
  public static String region(String[] row) {
    return row[PROVINCE] + (row[CITY].equals(row[PROVINCE]) ? "" : row[CITY]) + row[DISTRICT];
  }

  public static String region(PoiItem poi) {
    return region(poi.row);
  }

  public static String format(String[] row) {
    return region(row) + row[TOWNSHIP] + row[STREET] + row[NUMBER];
  }

  /** Whether a place is in the city named by name, city code or ad code; no city is anywhere. */
  private static boolean inCity(String city, String cityName, String cityCode, String adCode) {
    if (city == null || city.isEmpty()) {
      return true;
    }
    if (city.matches("\\d+")) {
      return city.equals(cityCode) || (!adCode.isEmpty() && adCode.startsWith(city.replaceAll("0+$", "")));
    }
    return !cityName.isEmpty() && (cityName.startsWith(city) || city.startsWith(cityName));
  }

  private static boolean inCity(PoiItem poi, String city) {
    return inCity(city, poi.row[CITY], poi.row[CITY_CODE], poi.row[AD_CODE]);
  }

  private static double distance(LatLonPoint from, LatLonPoint to) {
    return AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
        new LatLng(to.getLatitude(), to.getLongitude()));
  }

  /** Whether any of the "|"-separated words is in the text; no word matches all. */
  private static boolean anyIn(String words, String text) {
    if (words == null || words.isEmpty()) {
      return true;
    }
    for (String word : words.split("\\|")) {
      if (!word.isEmpty() && text.contains(word)) {
        return true;
      }
    }
    return false;
  }

  /** The matching POIs: only in the city when limited to it, else those in the city first. */
  private static List<PoiItem> find(Predicate<String[]> match, String city, boolean cityLimit) {
    List<PoiItem> found = new ArrayList<>();
    for (String[] row : POIS) {
      PoiItem poi = new PoiItem(row);
      if (match.test(row) && (!cityLimit || inCity(poi, city))) {
        found.add(poi);
      }
    }
    found.sort(Comparator.comparing(poi -> inCity(poi, city) ? 0 : 1));
    return found;
  }

  /** POIs with a keyword in name, type or address and of one of the types (code or name). */
  public static List<PoiItem> search(String keywords, String types, String city, boolean cityLimit) {
    return find(row -> anyIn(keywords, row[NAME] + row[TYPE] + format(row)) && anyIn(types, row[TYPE_CODE] + row[TYPE]),
        city, cityLimit);
  }

  /** POIs whose name starts with the keyword. */
  public static List<PoiItem> tips(String keyword, String city, boolean cityLimit) {
    return find(row -> row[NAME].startsWith(keyword), city, cityLimit);
  }

  public static PoiItem poi(String id) {
    for (String[] row : POIS) {
      if (row[ID].equals(id)) {
        return new PoiItem(row);
      }
    }
    return null;
  }

  /** The POIs within the radius (metres) of the centre, nearest first, with distance and direction. */
  public static List<PoiItem> nearby(List<PoiItem> pois, LatLonPoint centre, double radius) {
    List<PoiItem> found = new ArrayList<>();
    for (PoiItem poi : pois) {
      LatLonPoint at = poi.getLatLonPoint();
      double metres = distance(centre, at);
      if (metres <= radius) {
        double bearing = Math.toDegrees(Math.atan2((at.getLongitude() - centre.getLongitude())
            * Math.cos(Math.toRadians(centre.getLatitude())), at.getLatitude() - centre.getLatitude()));
        poi.setDistance((int) Math.round(metres));
        poi.setDirection(DIRECTIONS[(int) Math.round((bearing + 360) / 45) % 8]);
        found.add(poi);
      }
    }
    found.sort(Comparator.comparingInt(PoiItem::getDistance));
    return found;
  }

  /** The POIs inside the rectangle the corners span. */
  public static List<PoiItem> inside(List<PoiItem> pois, List<LatLonPoint> corners) {
    double south = 90, north = -90, west = 180, east = -180;
    for (LatLonPoint corner : corners) {
      south = Math.min(south, corner.getLatitude());
      north = Math.max(north, corner.getLatitude());
      west = Math.min(west, corner.getLongitude());
      east = Math.max(east, corner.getLongitude());
    }
    List<PoiItem> found = new ArrayList<>();
    for (PoiItem poi : pois) {
      LatLonPoint at = poi.getLatLonPoint();
      if (at.getLatitude() >= south && at.getLatitude() <= north && at.getLongitude() >= west && at.getLongitude() <= east) {
        found.add(poi);
      }
    }
    return found;
  }

  /** A district as a place row: its centre and the address parts down to its own level. */
  private static String[] districtRow(String[] district) {
    return new String[] {"", district[D_NAME], "", "", district[D_LAT], district[D_LNG], district[D_PROVINCE], district[D_CITY],
        district[D_CITY_CODE], "district".equals(district[D_LEVEL]) ? district[D_NAME] : "", district[D_AD_CODE], "", "", "", ""};
  }

  private static boolean encloses(String boundary, double lat, double lng) {
    String[] ring = boundary.split(";");
    boolean inside = false;
    for (int i = 0, j = ring.length - 1; i < ring.length; j = i++) {
      String[] a = ring[i].split(",");
      String[] b = ring[j].split(",");
      double ax = Double.parseDouble(a[0]), ay = Double.parseDouble(a[1]);
      double bx = Double.parseDouble(b[0]), by = Double.parseDouble(b[1]);
      if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) {
        inside = !inside;
      }
    }
    return inside;
  }

  /**
   * The address at a point: that of the nearest POI within the radius, else that of the district
   * holding the point (the list has parents before children), else none; with the POIs within the
   * radius when asked for.
   */
  public static RegeocodeAddress regeocode(LatLonPoint point, float radius, boolean withPois) {
    List<PoiItem> pois = new ArrayList<>();
    for (String[] row : POIS) {
      pois.add(new PoiItem(row));
    }
    List<PoiItem> near = nearby(pois, point, radius);
    String[] row = near.isEmpty() ? null : near.get(0).row;
    for (int d = DISTRICTS.length - 1; d >= 0 && row == null; d--) {
      if (encloses(DISTRICTS[d][D_BOUNDARY], point.getLatitude(), point.getLongitude())) {
        row = districtRow(DISTRICTS[d]);
      }
    }
    if (row == null) {
      row = new String[POSTCODE + 1];
      Arrays.fill(row, "");
    }
    return new RegeocodeAddress(row, withPois ? near : null);
  }

  /**
   * Places at an address: the POIs in the city whose name the address holds, whose address holds
   * it, or whose street and number it holds; else the deepest district it names (an empty address
   * names the city).
   */
  public static List<GeocodeAddress> geocode(String address, String city) {
    boolean named = address != null && !address.isEmpty();
    String query = named ? address : city == null ? "" : city;
    List<GeocodeAddress> found = new ArrayList<>();
    for (String[] row : POIS) {
      if (named && inCity(new PoiItem(row), city) && (query.contains(row[NAME])
          || format(row).contains(query) || (!row[NUMBER].isEmpty() && query.contains(row[STREET] + row[NUMBER])))) {
        found.add(new GeocodeAddress(row, "poi"));
      }
    }
    for (int d = DISTRICTS.length - 1; d >= 0 && found.isEmpty() && !query.isEmpty(); d--) {
      String[] district = DISTRICTS[d];
      if ((query.contains(district[D_NAME]) || district[D_NAME].startsWith(query))
          && inCity(city, district[D_CITY].isEmpty() ? district[D_NAME] : district[D_CITY], district[D_CITY_CODE], district[D_AD_CODE])) {
        found.add(new GeocodeAddress(districtRow(district), district[D_LEVEL]));
      }
    }
    return found;
  }

  /** Districts whose name holds the keywords or whose ad code they are, with their sub-districts. */
  public static ArrayList<DistrictItem> districts(String keywords, boolean showBoundary) {
    ArrayList<DistrictItem> found = new ArrayList<>();
    for (String[] district : DISTRICTS) {
      if (keywords != null && !keywords.isEmpty()
          && (district[D_NAME].contains(keywords) || district[D_AD_CODE].equals(keywords))) {
        ArrayList<DistrictItem> subDistricts = new ArrayList<>();
        for (String[] sub : DISTRICTS) {
          if (sub[D_PARENT].equals(district[D_AD_CODE])) {
            subDistricts.add(new DistrictItem(sub, false, new ArrayList<>()));
          }
        }
        found.add(new DistrictItem(district, showBoundary, subDistricts));
      }
    }
    return found;
  }
}
