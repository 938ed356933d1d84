/*
 * Copies one AMap input tip into a record of name, district, point, POI id and address, renaming
 * the tip's name to key.
 */
package com.quavetra.model;

import com.amap.api.services.help.Tip;

public class SugResult {
    public String key;
    /**
     * City and tag are not assigned in from(), so they stay null there.
     */
    public String city;
    public String district;
    public LatLng location;
    public String uid;
    public String tag;
    public String address;

    public static SugResult from(Tip item) {
        SugResult data = new SugResult();
        data.key = item.getName();
        data.district = item.getDistrict();
        // A tip without a point leaves location null instead of failing, so readers must allow a
        // null location.
        data.location = item.getPoint() == null ? null : new LatLng(item.getPoint().getLatitude(), item.getPoint().getLongitude());
        data.uid = item.getPoiID();
        data.address = item.getAddress();
        return data;
    }

    @Override
    public String toString() {
        return "SugResult{" +
                "key='" + key + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", location=" + location +
                ", uid='" + uid + '\'' +
                ", tag='" + tag + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
