/*
 * Snapshot of one AMap location fix, copied into public fields: coordinates, bearing, altitude and
 * the address parts of the fix, with the fix time kept as text.
 */
package com.quavetra.model;

import com.amap.api.location.AMapLocation;

public class LocationResponse {
    public double latitude;
    public double longitude;
    // 方向
    public double direction;
    public double altitude;
    public String address;
    public String country;
    public String province;
    public String cityCode;
    public String city;
    public String district;
    public String streetNumber;
    public String street;
    public String POIName;
    public String AOIName;
    public String time;

    public static LocationResponse from(AMapLocation location) {
        LocationResponse data =new LocationResponse();
        data.latitude = location.getLatitude();
        data.longitude = location.getLongitude();
        // The bearing is a float in the location API and is widened to double when stored as
        // direction.
        data.direction = (double) location.getBearing();
        data.altitude = location.getAltitude();
        data.address = location.getAddress();
        data.country = location.getCountry();
        data.province = location.getProvince();
        data.cityCode = location.getCityCode();
        data.city = location.getCity();
        data.district = location.getDistrict();
        data.streetNumber = location.getStreetNum();
        data.street = location.getStreet();
        data.POIName = location.getPoiName();
        data.AOIName = location.getAoiName();
        // The long fix time is turned into its decimal string, so 123456789 becomes "123456789";
        // callers must parse it back to compute with it.
        data.time = Long.toString(location.getTime());
        return data;
    }
}
