/*
 * Exercises the Amap module and the AMapView, CircleMarker and Marker views through AppDriver,
 * using fixed places whose names, addresses and codes the tests expect back. Location fixes are
 * fed in with app.location. Results come back as RESOLVE, EVENT or VIEW-EVENT lines, which last,
 * count and resolved read as JSON. View tests mount a map and add overlays with the map's tag as
 * parent. They then check camera status events, a drawn pixel, and screen points from the
 * projection of the map's TextureMapView.
 */
package cn.solbedor.zhipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/** The Amap module (location, search, distance, conversion) and the AMapView, CircleMarker and Marker views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest {
  /**
   * Two points about 1.6 km apart, used as centre, overlay positions and distance ends.
   */
  private static final Map<String, Object> TIANANMEN = Map.of("latitude", 39.9032, "longitude", 116.3978);
  private static final Map<String, Object> WANGFUJING = Map.of("latitude", 39.9140, "longitude", 116.4108);
  private final AppDriver app = new AppDriver(false);

  @Before
  public void start() {
    app.launch();
    app.click("tv_agree");
  }

  @After
  public void close() {
    app.close();
  }

  /** The JSON of the last printed line that starts with the prefix (and holds the text). */
  private Object last(String prefix, String... text) {
    // Scans from the end, so a repeated event yields its newest payload. The optional text narrows
    // the match, and the JSON is the rest of the line after the prefix.
    List<String> lines = app.linesFrom(0);
    for (int i = lines.size() - 1; i >= 0; i--) {
      if (lines.get(i).startsWith(prefix) && (text.length == 0 || lines.get(i).contains(text[0]))) {
        return JSON.parse(lines.get(i).substring(prefix.length()));
      }
    }
    throw new AssertionError("no " + prefix + " in " + lines);
  }

  private long count(String prefix) {
    return app.linesFrom(0).stream().filter(l -> l.startsWith(prefix)).count();
  }

  private JSONObject resolved(String line) {
    assertTrue(line, line.startsWith("RESOLVE "));
    // Eight characters is the length of "RESOLVE ".
    return JSON.parseObject(line.substring(8));
  }

  @Test
  public void getLocationAnswersTheLastFixAtOnceAndLocatesWithoutOne() {
    // The first fix is kept, and getLocation answers from it, reverse geocoded to a place name and
    // address.
    app.location(39.9032, 116.3978);
    JSONObject first = resolved(app.call("Amap.getLocation", Map.of()));
    assertEquals(39.9032, first.getDoubleValue("latitude"), 1e-9);
    assertEquals("天安门广场", first.getString("POIName"));
    assertEquals("北京市东城区东华门街道东长安街", first.getString("address"));

    app.location(30.2459, 120.1423);
    // A newer fix leaves getLocation answering the kept one, while location asks for a fresh fix;
    // reGeocode false leaves out the address.
    assertEquals(39.9032, resolved(app.call("Amap.getLocation", Map.of())).getDoubleValue("latitude"), 1e-9);
    JSONObject fresh = resolved(app.call("Amap.location", Map.of("reGeocode", false)));
    assertEquals(30.2459, fresh.getDoubleValue("latitude"), 1e-9);
    assertFalse(fresh.toString(), fresh.containsKey("address"));
  }

  @Test
  public void locationWithoutFixRejectsAfterTheTimeout() {
    // DONE comes back at once. locationTimeout 2 is in seconds, so there is no REJECT at 1.5 s and
    // one ending in timeout by 2.1 s.
    assertEquals("DONE", app.call("Amap.location", Map.of("locationTimeout", 2)));
    app.waitMs(1500);
    assertEquals(0, count("REJECT"));
    app.waitMs(600);
    assertTrue(app.lines.toString(), app.lines.get(app.lines.size() - 1).matches("REJECT \\S+ timeout"));
  }

  @Test
  public void startLocationSendsEachFixUntilStopped() {
    app.call("Amap.startLocation", Map.of("locatingWithReGeocode", true, "distanceFilter", 500));
    app.location(39.9032, 116.3978);
    assertEquals(1, count("EVENT OnReceiveLocation"));
    assertEquals("天安门广场", ((JSONObject) last("EVENT OnReceiveLocation ")).getString("POIName"));
    // 0.0008 degrees of latitude is about 90 m, inside the 500 m filter, so no event. The next
    // point, about 1.6 km away, passes it.
    app.location(39.9040, 116.3978);
    assertEquals("a fix within the distance filter", 1, count("EVENT OnReceiveLocation"));
    app.location(39.9140, 116.4108);
    assertEquals(2, count("EVENT OnReceiveLocation"));
    assertEquals("王府井百货大楼", ((JSONObject) last("EVENT OnReceiveLocation ")).getString("POIName"));

    assertEquals("RESOLVE null", app.call("Amap.stopLocation"));
    // After stopLocation a new fix sends nothing.
    app.location(30.2459, 120.1423);
    assertEquals(2, count("EVENT OnReceiveLocation"));

    // A later start without a distance filter reports near fixes too.
    app.call("Amap.startLocation", Map.of());
    app.location(30.2460, 120.1423);
    // The count goes from 2 to 4, so two events follow the restart and a move of about 11 m.
    assertEquals(4, count("EVENT OnReceiveLocation"));
  }

  @Test
  public void geocodeAndReverseGeocode() {
    app.call("Amap.geocode", Map.of("address", "天安门广场", "city", "北京"));
    JSONArray found = (JSONArray) last("EVENT OnGeoCodeFinishEvent ");
    assertEquals(1, found.size());
    assertEquals("北京市东城区东华门街道东长安街", found.getJSONObject(0).getString("formattedAddress"));

    // A 500 m radius around the second point finds it first; a point at sea gets city code 0.
    JSONObject near = resolved(app.call("Amap.reverseGeoCode", Map.of("location", WANGFUJING, "radius", 500)));
    assertEquals(10, near.getIntValue("cityCode"));
    assertEquals("王府井百货大楼", near.getJSONArray("poiList").getJSONObject(0).getString("name"));
    assertEquals(near, last("EVENT OnReverseGeoCodeFinishEvent "));
    JSONObject atSea = resolved(app.call("Amap.reverseGeoCode",
      Map.of("location", Map.of("latitude", 29.0, "longitude", 124.0), "radius", 1000)));
    assertEquals(0, atSea.getIntValue("cityCode"));
  }

  private JSONArray poiSearch(Map<String, Object> option) {
    app.call("Amap.poiSearch", option);
    return (JSONArray) last("EVENT OnPOIFinishEvent ");
  }

  /**
   * Joins one field of every item with commas, which makes the order part of each assertion.
   */
  private static String names(JSONArray items, String key) {
    StringBuilder names = new StringBuilder();
    for (int i = 0; i < items.size(); i++) {
      names.append(i > 0 ? "," : "").append(items.getJSONObject(i).getString(key));
    }
    return names.toString();
  }

  @Test
  public void poiSearchesSuggestionsAndDistricts() {
    assertEquals("王府井百货大楼,三里屯太古里", names(poiSearch(Map.of("searchType", "inCity", "city", "北京",
      "keyword", "购物", "cityLimit", true)), "name"));
    // With one result per page, page 1 yields a single name.
    assertEquals("三里屯太古里", names(poiSearch(Map.of("searchType", "inCity", "city", "010",
      "tags", List.of("060000"), "pageCapacity", 1, "pageNum", 1)), "name"));
    JSONArray nearBy = poiSearch(Map.of("searchType", "nearBy", "location", TIANANMEN, "radius", 1000));
    assertEquals("天安门广场,前门烤鸭店", names(nearBy, "name"));
    // The second nearby hit is about 585 m from the centre, within 5 m.
    assertEquals(585, nearBy.getJSONObject(1).getIntValue("distance"), 5);
    assertEquals("三里屯太古里,国贸大厦", names(poiSearch(Map.of("searchType", "inBound", "bound",
      Map.of("northeast", Map.of("latitude", 39.95, "longitude", 116.47), "southwest", Map.of("latitude", 39.90, "longitude", 116.44)))), "name"));
    assertEquals("北京站", names(poiSearch(Map.of("searchType", "poiDetail", "poiUid", "P0003")), "name"));
    // An unknown uid gives a null payload rather than an empty list.
    assertEquals(null, poiSearch(Map.of("searchType", "poiDetail", "poiUid", "nothing")));

    app.call("Amap.starSug", Map.of("keyword", "西湖", "city", "杭州"));
    JSONArray tips = (JSONArray) last("EVENT OnSugFinishEvent ");
    assertEquals("西湖,西湖边咖啡馆", names(tips, "key"));
    assertEquals("浙江省杭州市西湖区", tips.getJSONObject(0).getString("district"));

    app.call("Amap.districtSearch", "杭州");
    JSONObject city = ((JSONArray) last("EVENT districtSearchFinish ")).getJSONObject(0);
    assertEquals("330100", city.getString("adcod"));
    assertEquals(1, city.getJSONArray("polylines").size());
    assertEquals("西湖区", names(city.getJSONArray("districts"), "nam"));
  }

  @Test
  public void distanceAndCoordinateConversion() {
    JSONArray distances = JSON.parseArray(app.call("Amap.calculateDistance", TIANANMEN,
      List.of(WANGFUJING, TIANANMEN)).substring(8));
    // From the first point to the second is about 1634.5 m, within 1 m, and from a point to itself
    // 0.
    assertEquals(1634.5, distances.getDoubleValue(0), 1);
    assertEquals(0, distances.getDoubleValue(1), 1e-6);

    // A GPS point moves by about +0.0014 latitude and +0.0062 longitude. A BD09LL point moves by
    // about -0.0063 on both. COMMON returns the input unchanged, and an unknown type rejects.
    JSONObject gps = resolved(app.call("Amap.locationConvert", Map.of("latitude", 39.9087, "longitude", 116.3975), "GPS"));
    assertEquals(39.91010, gps.getDoubleValue("latitude"), 1e-4);
    assertEquals(116.40374, gps.getDoubleValue("longitude"), 1e-4);
    JSONObject baidu = resolved(app.call("Amap.locationConvert", Map.of("latitude", 39.9151, "longitude", 116.4039), "BD09LL"));
    assertEquals(39.90876, baidu.getDoubleValue("latitude"), 1e-4);
    assertEquals(116.39753, baidu.getDoubleValue("longitude"), 1e-4);
    assertEquals("RESOLVE {\"latitude\":39.9087,\"longitude\":116.3975}",
      app.call("Amap.locationConvert", Map.of("latitude", 39.9087, "longitude", 116.3975), "COMMON"));
    assertTrue(app.call("Amap.locationConvert", TIANANMEN, "WGS").startsWith("REJECT"));
  }

  private AMap map(int tag) {
    // The AMap comes from the TextureMapView child of the mounted view, which may hold other
    // children too.
    ViewGroup view = (ViewGroup) app.ui().resolveView(tag);
    for (int i = 0; i < view.getChildCount(); i++) {
      if (view.getChildAt(i) instanceof TextureMapView) {
        return ((TextureMapView) view.getChildAt(i)).getMap();
      }
    }
    throw new AssertionError("no map view");
  }

  private JSONObject lastStatus(int tag) {
    // The data of the map's newest onMapStatusChangeFinish event, carrying the camera target and
    // zoom.
    return ((JSONObject) last("VIEW-EVENT " + tag + " topChange ", "onMapStatusChangeFinish")).getJSONObject("data");
  }

  @Test
  public void mapViewPropsSetTheCameraAndType() {
    int tag = app.mount("AMapView", Map.of("centerOf", TIANANMEN, "zoomLevel", 14, "mapType", 1), 1);
    assertEquals(39.9032, lastStatus(tag).getJSONObject("target").getDoubleValue("latitude"), 1e-9);
    assertEquals(14, lastStatus(tag).getIntValue("zoom"));
    View view = app.ui().resolveView(tag);
    Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(shot));
    // Map type 1 is checked by the colour of the pixel at (0, 0).
    assertEquals("the satellite map's colour", 0xFF3D5A3A, shot.getPixel(0, 0));
    long events = count("VIEW-EVENT");
    app.mount("Marker", Map.of("latlng", WANGFUJING), tag);
    // Adding a marker prints no VIEW-EVENT while centerOf is set, so the camera is not moved to
    // fit it.
    assertEquals("a set centre keeps the camera", events, count("VIEW-EVENT"));
    // The test passes only if the map accepts a null logoPosition without failing.
    app.update(tag, removed("logoPosition"));
  }

  /** Props as React sends them when the component no longer sets them. */
  private static Map<String, Object> removed(String name) {
    // Map.of rejects null values, so a HashMap carries the null.
    Map<String, Object> props = new java.util.HashMap<>();
    props.put(name, null);
    return props;
  }

  @Test
  public void overlaysFitTheCameraAndTapsReachTheMap() {
    // Without a set centre the camera fits the overlays. Its target lands midway between the
    // circle and the marker, and the marker sits below the 100 px top padding.
    int tag = app.mount("AMapView", Map.of("markersPaddingTop", 100), 1);
    int circle = app.mount("CircleMarker", Map.of("latlng", TIANANMEN, "radius", 300), tag);
    app.update(circle, removed("strokeDottedLineType"));
    int marker = app.mount("Marker", Map.of("latlng", WANGFUJING), tag);
    JSONObject target = lastStatus(tag).getJSONObject("target");
    assertEquals((39.9032 + 39.9140) / 2, target.getDoubleValue("latitude"), 0.01);
    assertEquals((116.3978 + 116.4108) / 2, target.getDoubleValue("longitude"), 1e-6);
    Point at = map(tag).getProjection().toScreenLocation(new LatLng(39.9140, 116.4108));
    assertTrue("below the top padding: " + at, at.y >= 100);

    int before = app.lines.size();
    // Two pixels left of the marker's screen point still counts as a marker click, reported on the
    // marker's own tag with null data.
    app.press(tag, at.x - 2, at.y, false);
    assertTrue(app.linesFrom(before).toString(), app.linesFrom(before).contains("VIEW-EVENT " + marker
      + " topChange {\"data\":null,\"tag\":" + marker + ",\"type\":\"onMapMarkerClick\"}"));
    app.press(tag, 10, 10, false);
    assertEquals("onMapClick", ((JSONObject) last("VIEW-EVENT " + tag + " topChange ")).getString("type"));
    before = app.lines.size();
    // A long press reports onMapLongClick as the first new line.
    app.press(tag, 10, 10, true);
    assertTrue(app.linesFrom(before).toString(), app.linesFrom(before).get(0).contains("\"type\":\"onMapLongClick\""));

    // clear removes the overlays, so the same spot now gives a map click whose data is the tapped
    // coordinate.
    app.command(tag, "clear", List.of());
    app.press(tag, at.x - 2, at.y, false);
    JSONObject click = (JSONObject) last("VIEW-EVENT " + tag + " topChange ");
    assertEquals("onMapClick", click.getString("type"));
    assertEquals(39.9140, click.getJSONObject("data").getDoubleValue("latitude"), 0.001);
  }
}
