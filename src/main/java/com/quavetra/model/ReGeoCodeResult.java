/*
 * Builds a reverse-geocoding result from an AMap RegeocodeResult: address parts come from its
 * address, the location from the query that produced it, nearby POIs become PoiDetail records, and
 * numeric codes are parsed from strings.
 */
package com.quavetra.model;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quavetra.utils.IntegerUtils;

import java.util.ArrayList;
import java.util.List;

public class ReGeoCodeResult {
    public String address;
    /**
     * Stored as an int, so the SDK's code text is parsed by IntegerUtils.parseInt with 0 passed as
     * the fallback.
     */
    public int cityCode;
    public LatLng location;
    /**
     * Holds PoiDetail entries; it stays null, not empty, when the address has no POI list.
     */
    public List<Object> poiList;
    public String streetNumber;
    public String street;
    public String town;
    public String district;
    public String city;
    public String province;
    public String countryName;
    public int countryCode;
    public int adCode;
    /**
     * Neither direction nor distance is assigned in from(), so both remain null there.
     */
    public String direction;
    public String distance;

    public static ReGeoCodeResult from(RegeocodeResult regeocodeResult) {
        ReGeoCodeResult resultData = new ReGeoCodeResult();
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        resultData.address = regeocodeAddress.getFormatAddress();
        resultData.cityCode = IntegerUtils.parseInt(regeocodeAddress.getCityCode(), 0);
        // The location is the point the query asked about, not a point read from the returned
        // address.
        LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
        resultData.location = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        // Without this check a missing POI list would break the loop; skipping it leaves poiList
        // null.
        if (regeocodeAddress.getPois() != null) {
            resultData.poiList = new ArrayList<>();
            for (PoiItem item : regeocodeAddress.getPois()
            ) {
                resultData.poiList.add(PoiDetail.from(item));
            }
        }
        // The street number object is read twice here, so the address must carry one.
        resultData.streetNumber = regeocodeAddress.getStreetNumber().getNumber();
        resultData.street = regeocodeAddress.getStreetNumber().getStreet();
        resultData.town = regeocodeAddress.getTownship();
        resultData.district = regeocodeAddress.getDistrict();
        resultData.city = regeocodeAddress.getCity();
        resultData.province = regeocodeAddress.getProvince();
        resultData.countryName = regeocodeAddress.getCountry();
        // Country code and ad code are parsed the same way as cityCode, with 0 as the fallback.
        resultData.countryCode = IntegerUtils.parseInt(regeocodeAddress.getCountryCode(), 0);
        resultData.adCode = IntegerUtils.parseInt(regeocodeAddress.getAdCode(), 0);
        return resultData;
    }

    @Override
    public String toString() {
        return "ReGeoCodeResult{" +
                "address='" + address + '\'' +
                ", cityCode=" + cityCode +
                ", location=" + location +
                ", poiList=" + poiList +
                ", streetNumber='" + streetNumber + '\'' +
                ", street='" + street + '\'' +
                ", town='" + town + '\'' +
                ", district='" + district + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", countryName='" + countryName + '\'' +
                ", countryCode=" + countryCode +
                ", adCode=" + adCode +
                ", direction='" + direction + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
