/*
 * Flattens one geocoding address from the AMap search service into a plain object with one public
 * field per address part, so callers can read or serialize it without the SDK types.
 */
package com.quavetra.model;

import com.amap.api.services.geocoder.GeocodeAddress;

public class GeoCodeResult {
    /**
     * Unlike the other model classes, this field uses the AMap maps LatLng rather than this
     * package's LatLng, so its serialized shape follows that class.
     */
    public com.amap.api.maps.model.LatLng location;
    public String level;
    public String city;
    /**
     * Not assigned in from(), so it stays null on results built there.
     */
    public String cityCode;
    public String formattedAddress;
    public String province;
    public String district;
    public String adcode;
    public String township;
    public String neighborhood;
    public String building;
    public String country;
    public String postcode;

    public static GeoCodeResult from(GeocodeAddress address) {
        GeoCodeResult result = new GeoCodeResult();
        // The search service's LatLonPoint is converted to a maps LatLng, with both coordinates
        // read from the same point.
        result.location = new com.amap.api.maps.model.LatLng(address.getLatLonPoint().getLatitude(),address.getLatLonPoint().getLongitude());
        result.level = address.getLevel();
        result.city = address.getCity();
        result.formattedAddress = address.getFormatAddress();
        result.province = address.getProvince();
        result.district = address.getDistrict();
        result.adcode = address.getAdcode();
        result.township = address.getTownship();
        result.neighborhood = address.getNeighborhood();
        result.building = address.getBuilding();
        result.country = address.getCountry();
        result.postcode = address.getPostcode();
        return result;
    }
}
