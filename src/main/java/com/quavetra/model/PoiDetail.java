/*
 * Converts one AMap point of interest into a public-field record, renaming SDK fields to this
 * module's names: title becomes name, snippet becomes address, ad name becomes area and type
 * description becomes tag.
 */
package com.quavetra.model;

import com.amap.api.services.core.PoiItem;

public class PoiDetail {
    public String name;
    public String uid;
    public String address;
    public String province;
    public String city;
    public String area;
    public String postCode;
    public String tag;
    public String direction;
    public int distance;
    public LatLng location;

    public static PoiDetail from(PoiItem poi) {
        PoiDetail data = new PoiDetail();
        data.name = poi.getTitle();
        data.uid = poi.getPoiId();
        data.address = poi.getSnippet();
        data.province = poi.getProvinceName();
        data.city = poi.getCityName();
        data.area = poi.getAdName();
        data.postCode = poi.getPostcode();
        data.tag = poi.getTypeDes();
        data.direction = poi.getDirection();
        // Copied as the int the SDK reports, with no unit conversion.
        data.distance = poi.getDistance();
        // The POI's LatLonPoint is copied into this package's LatLng, so every POI passed in must
        // carry a point.
        data.location = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
        return data;
    }

    @Override
    public String toString() {
        // String fields are quoted in this text; distance and location are not.
        return "PoiDetail{" +
                "name='" + name + '\'' +
                ", uid='" + uid + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", postCode='" + postCode + '\'' +
                ", tag='" + tag + '\'' +
                ", direction='" + direction + '\'' +
                ", distance=" + distance +
                ", location=" + location +
                '}';
    }
}
