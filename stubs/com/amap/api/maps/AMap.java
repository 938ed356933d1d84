// Stand-in for the AMap map SDK (map renderer): the map of one TextureMapView. It keeps the camera
// (moves apply at once and call the camera listener's change and finish), the overlays (circles and
// markers with ids; clear removes them), UI settings, map type and my-location settings, and calls
// its listeners. My location comes from the location stand-in (AMapLocationClient).
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
  /** Placeholder colours of the map types 1 to 5 (normal, satellite, night, navigation, bus). */
  private static final int[] MAP_TYPE_COLORS = {0xFFEDE8DC, 0xFF3D5A3A, 0xFF1E2838, 0xFFDCE6F2, 0xFFF3ECD2};
  /** How near (dp) a tap must be to a marker to hit it. */
  private static final float MARKER_TOUCH_DP = 24;
  private final TextureMapView view;
  private final List<Object> overlays = new ArrayList<>();
  private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
  private final UiSettings uiSettings = new UiSettings();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
  private int nextId = 1;
  private int mapType = 1;
  private boolean buildingsEnabled = true;
  private boolean loaded;
  private MyLocationStyle myLocationStyle = new MyLocationStyle();
  private AMapLocationClient locationClient;
  private Location myLocation;
  private OnCameraChangeListener cameraChangeListener;
  private OnMapLoadedListener mapLoadedListener;
  private OnMapClickListener mapClickListener;
  private OnMapLongClickListener mapLongClickListener;
  private OnMapTouchListener mapTouchListener;
  private OnMyLocationChangeListener myLocationChangeListener;
  private OnMarkerClickListener markerClickListener;

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
  }

  public interface OnMapLoadedListener {
    void onMapLoaded();
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  public interface OnMapLongClickListener {
    void onMapLongClick(LatLng point);
  }

  public interface OnMapTouchListener {
    void onTouch(MotionEvent event);
  }

  public interface OnMyLocationChangeListener {
    void onMyLocationChange(Location location);
  }

  public interface OnMarkerClickListener {
    /** True when the click is consumed. */
    boolean onMarkerClick(Marker marker);
  }

  AMap(TextureMapView view) {
    this.view = view;
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    cameraChangeListener = listener;
  }

  public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    mapLoadedListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }

  public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    mapLongClickListener = listener;
  }

  public void setOnMapTouchListener(OnMapTouchListener listener) {
    mapTouchListener = listener;
  }

  public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    myLocationChangeListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void addOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListeners.add(listener);
  }

  public void removeOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListeners.remove(listener);
    if (markerClickListener == listener) {
      markerClickListener = null;
    }
  }

  // ---------------------------------------------------------------- camera

  public void moveCamera(CameraUpdate update) {
    camera = update.change.apply(camera, view.getWidth(), view.getHeight());
    if (cameraChangeListener != null) {
      cameraChangeListener.onCameraChange(camera);
      cameraChangeListener.onCameraChangeFinish(camera);
    }
    view.invalidate();
  }

  /** Applied at once, as moveCamera. */
  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public Projection getProjection() {
    return new Projection(camera, view.getWidth(), view.getHeight());
  }

  // ---------------------------------------------------------------- overlays and settings

  public Circle addCircle(CircleOptions options) {
    Circle circle = new Circle("Circle" + nextId++, options, overlays);
    overlays.add(circle);
    view.invalidate();
    return circle;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker("Marker" + nextId++, options, overlays);
    overlays.add(marker);
    view.invalidate();
    return marker;
  }

  /** Removes every circle and marker. */
  public void clear() {
    overlays.clear();
    view.invalidate();
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  /**
   * This stub only stores the flag and nothing it draws reads it, whereas AMap shows or hides its
   * 3D buildings.
   */
  public void showBuildings(boolean enabled) {
    buildingsEnabled = enabled;
  }

  public void setMapType(int type) {
    mapType = type;
    view.invalidate();
  }

  // ---------------------------------------------------------------- my location

  public void setMyLocationStyle(MyLocationStyle style) {
    // This stub only stores the style and draws no location marker, whereas AMap uses the style to
    // show and follow the blue location dot.
    myLocationStyle = style;
  }

  /** While enabled, each fix of the location stand-in becomes my location and goes to its listener. */
  public void setMyLocationEnabled(boolean enabled) {
    if (enabled && locationClient == null) {
      AMapLocationClientOption option = new AMapLocationClientOption();
      option.setOnceLocation(false);
      option.setNeedAddress(false);
      locationClient = new AMapLocationClient(view.getContext());
      locationClient.setLocationOption(option);
      locationClient.setLocationListener(location -> {
        myLocation = location;
        if (myLocationChangeListener != null) {
          myLocationChangeListener.onMyLocationChange(location);
        }
      });
      locationClient.startLocation();
    } else if (!enabled && locationClient != null) {
      locationClient.stopLocation();
      locationClient = null;
    }
  }

  public boolean isMyLocationEnabled() {
    return locationClient != null;
  }

  public Location getMyLocation() {
    return myLocation;
  }

  // ---------------------------------------------------------------- the view's input and drawing

  void loaded() {
    if (!loaded && mapLoadedListener != null) {
      loaded = true;
      mapLoadedListener.onMapLoaded();
    }
  }

  void touch(MotionEvent event) {
    if (mapTouchListener != null) {
      mapTouchListener.onTouch(event);
    }
  }

  /** A tap on a marker goes to the marker-click listeners, any other to the map click listener. */
  void tap(float x, float y, boolean longPress) {
    Projection projection = getProjection();
    LatLng point = projection.fromScreenLocation(new Point(Math.round(x), Math.round(y)));
    if (longPress) {
      if (mapLongClickListener != null) {
        mapLongClickListener.onMapLongClick(point);
      }
      return;
    }
    Marker hit = null;
    // A tap hits the marker whose point is nearest, up to 24 dp away, whereas AMap tests the
    // bounds of the marker's icon.
    double nearest = MARKER_TOUCH_DP * view.getResources().getDisplayMetrics().density;
    for (Object overlay : overlays) {
      if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
        Point at = projection.toScreenLocation(((Marker) overlay).getPosition());
        double distance = Math.hypot(at.x - x, at.y - y);
        if (distance <= nearest) {
          hit = (Marker) overlay;
          nearest = distance;
        }
      }
    }
    if (hit != null) {
      List<OnMarkerClickListener> listeners = new ArrayList<>(markerClickListeners);
      if (markerClickListener != null) {
        listeners.add(markerClickListener);
      }
      // Every listener is called and each return value is ignored, so a false answer leads to
      // nothing more here, whereas in AMap a false answer lets the default marker behaviour run.
      for (OnMarkerClickListener listener : listeners) {
        listener.onMarkerClick(hit);
      }
    } else if (mapClickListener != null) {
      mapClickListener.onMapClick(point);
    }
  }

  void draw(Canvas canvas) {
    // This stub paints one flat colour for each map type and draws markers as red dots, whereas
    // AMap draws map tiles and marker icons.
    canvas.drawColor(MAP_TYPE_COLORS[Math.floorMod(mapType - 1, MAP_TYPE_COLORS.length)]);
    Projection projection = getProjection();
    float density = view.getResources().getDisplayMetrics().density;
    for (Object overlay : overlays) {
      if (overlay instanceof Circle && ((Circle) overlay).getOptions().getCenter() != null) {
        CircleOptions circle = ((Circle) overlay).getOptions();
        Point center = projection.toScreenLocation(circle.getCenter());
        float radius = (float) (circle.getRadius() / 111320 * Projection.scale(camera.zoom));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle(center.x, center.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circle.getStrokeWidth());
        paint.setColor(circle.getStrokeColor());
        canvas.drawCircle(center.x, center.y, radius, paint);
      } else if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
        Point at = projection.toScreenLocation(((Marker) overlay).getPosition());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(at.x, at.y, 8 * density, paint);
      }
    }
  }
}
