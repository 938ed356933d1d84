// Stand-in for the AMap location SDK (location device): reads Android's location manager (GPS and
// network providers) once or continuously as its option says, keeps the last fix and hands each fix
// to its listener, with the address of the place there (from the search stand-in's place list) when
// the option asks for one. On start the providers' latest known fix counts as the first fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class AMapLocationClient {
  private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
  /** How near (metres) a POI must be to name the place of a fix. */
  private static final float ADDRESS_RADIUS = 200;
  private final LocationManager locationManager;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final LocationListener providerListener = this::onFix;
  private AMapLocationClientOption option = new AMapLocationClientOption();
  private AMapLocationListener listener;
  private AMapLocation lastLocation;
  /** The last provider fix taken since start; the same fix from the other provider is dropped. */
  private Location lastFix;
  private boolean started;

  public AMapLocationClient(Context context) {
    locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
  }

  /**
   * Empty in this stub, so a client works whether or not privacy consent was reported, unlike
   * AMap's SDK, which refuses to create a client before it.
   */
  public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
  }

  public static void updatePrivacyAgree(Context context, boolean isAgree) {
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public AMapLocation getLastKnownLocation() {
    return lastLocation;
  }

  public void startLocation() {
    stopLocation();
    started = true;
    Location latest = null;
    for (String provider : PROVIDERS) {
      locationManager.requestLocationUpdates(provider, 0, 0, providerListener, Looper.getMainLooper());
      Location known = locationManager.getLastKnownLocation(provider);
      if (known != null && (latest == null || known.getTime() > latest.getTime())) {
        latest = known;
      }
    }
    if (latest != null) {
      Location first = latest;
      handler.post(() -> onFix(first));
    }
  }

  public void stopLocation() {
    started = false;
    lastFix = null;
    locationManager.removeUpdates(providerListener);
    handler.removeCallbacksAndMessages(null);
  }

  private void onFix(Location fix) {
    if (!started || (lastFix != null && lastFix.getTime() == fix.getTime()
        && lastFix.getLatitude() == fix.getLatitude() && lastFix.getLongitude() == fix.getLongitude())) {
      return;
    }
    if (lastFix != null && AMapUtils.calculateLineDistance(new LatLng(lastFix.getLatitude(), lastFix.getLongitude()),
        new LatLng(fix.getLatitude(), fix.getLongitude())) < option.getDeviceModeDistanceFilter()) {
      return;
    }
    lastFix = fix;
    AMapLocation location = new AMapLocation(fix);
    if (option.isNeedAddress()) {
      location.setAddress(Places.regeocode(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), ADDRESS_RADIUS, true));
    }
    lastLocation = location;
    if (option.isOnceLocation()) {
      stopLocation();
    }
    if (listener != null) {
      listener.onLocationChanged(location);
    }
  }
}
