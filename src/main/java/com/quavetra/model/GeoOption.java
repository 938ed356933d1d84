/*
 * Holds the city and address of a geocoding request, filled from a React Native options map whose
 * keys must match these field names.
 */
package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

public class GeoOption {

    public String city;
    public String address;

    /**
     * Returns null when options is null.
     */
    public static GeoOption from(ReadableMap options) {
        return TransformUtils.readableMap2Object(options, GeoOption.class);
    }

    @Override
    public String toString() {
        return "GeoOption{" +
                "city='" + city + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
