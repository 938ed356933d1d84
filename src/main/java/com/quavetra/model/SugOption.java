/*
 * Holds the keyword, city, city-limit flag and location of a suggestion request, read from a React
 * Native map; from() returns null for a null map.
 */
package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

public class SugOption {

    public String city;
    public String keyword;
    public boolean cityLimit;
    public LatLng location;

    public static SugOption from(ReadableMap options) {
        return TransformUtils.readableMap2Object(options, SugOption.class);
    }

    @Override
    public String toString() {
        return "SugOption{" +
                "city='" + city + '\'' +
                ", keyword='" + keyword + '\'' +
                ", cityLimit=" + cityLimit +
                ", location=" + location +
                '}';
    }
}
