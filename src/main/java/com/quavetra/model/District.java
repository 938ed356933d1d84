/*
 * Copies one district item from the AMap search service into a tree of plain public-field objects,
 * recursing into each sub-district so the whole hierarchy below the given item is converted in one
 * call.
 */
package com.quavetra.model;

import com.amap.api.services.district.DistrictItem;

import java.util.ArrayList;
import java.util.List;

public class District {
    public String adcod;
    public String citycod;
    public String nam;
    public LatLng center;
    public String leve;
    public String[] polylines;
    public List<District> districts;

    public static District from(DistrictItem item) {
        District result = new District();
        result.adcod = item.getAdcode();
        result.citycod = item.getCitycode();
        result.nam = item.getName();
        result.leve = item.getLevel();
        // The centre's latitude and longitude are copied into this package's LatLng type, so the
        // item must carry a centre.
        result.center = new LatLng(item.getCenter().getLatitude(),item.getCenter().getLongitude());
        result.polylines = item.districtBoundary();
        result.districts = new ArrayList<>();
        // Each child becomes its own District with its own list, so leaf districts end with an
        // empty list rather than null.
        for (DistrictItem d : item.getSubDistrict()
        ) {
            result.districts.add(District.from(d));
        }
        return result;
    }
}
