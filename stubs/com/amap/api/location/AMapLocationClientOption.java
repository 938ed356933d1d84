// Stand-in for the AMap location SDK (location device): how the client locates: once or continuously, with or without an
// address, and the least distance (metres) between two continuous fixes.
package com.amap.api.location;

public class AMapLocationClientOption {
  private boolean onceLocation;
  private boolean needAddress = true;
  private boolean mockEnable = true;
  private AMapLocationPurpose locationPurpose;
  private float deviceModeDistanceFilter;

  public enum AMapLocationPurpose {
    SignIn, Transport, Sport
  }

  public AMapLocationClientOption setOnceLocation(boolean once) {
    onceLocation = once;
    return this;
  }

  public AMapLocationClientOption setNeedAddress(boolean need) {
    needAddress = need;
    return this;
  }

  public AMapLocationClientOption setMockEnable(boolean enable) {
    mockEnable = enable;
    return this;
  }

  public void setLocationPurpose(AMapLocationPurpose purpose) {
    locationPurpose = purpose;
  }

  public AMapLocationClientOption setDeviceModeDistanceFilter(float metres) {
    deviceModeDistanceFilter = metres;
    return this;
  }

  public boolean isOnceLocation() {
    return onceLocation;
  }

  public boolean isNeedAddress() {
    return needAddress;
  }

  public float getDeviceModeDistanceFilter() {
    return deviceModeDistanceFilter;
  }
}
