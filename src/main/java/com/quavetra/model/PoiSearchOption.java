/*
 * Parameters of a POI search read from a React Native map; nested objects such as location and
 * bound map onto LatLng and the Bound class through the same JSON conversion.
 */
package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

public class PoiSearchOption {

    public String searchType;
    /**
     * Defaults of page 0 and 10 results per page are kept when the map leaves these keys out.
     */
    public int pageNum = 0;
    public int pageCapacity = 10;
    public LatLng location;
    public int radius;
    public Bound bound;
    public String city;
    public String keyword;
    public String poiUid;
    public boolean cityLimit;
    public String[] keywords;
    public String[] tags;
    public String tag;

    /**
     * Rectangle given by two corners; its field names must match the keys of the nested map.
     */
    public static class Bound {
        public LatLng southwest;
        public LatLng northeast;
    }

    public static PoiSearchOption from(ReadableMap options) {
        return TransformUtils.readableMap2Object(options, PoiSearchOption.class);
    }

}
