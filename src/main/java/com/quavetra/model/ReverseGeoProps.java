/*
 * Input of a reverse-geocode request read from a React Native map: the point to look up and a
 * radius that stays 1000 when the map has no radius key.
 */
package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

public class ReverseGeoProps {

    public int radius = 1000;
    public LatLng location;

    /**
     * Returns null when options is null.
     */
    public static ReverseGeoProps from(ReadableMap options) {
        return TransformUtils.readableMap2Object(options, ReverseGeoProps.class);
    }

    @Override
    public String toString() {
        return "ReverseGeoProps{" +
                "location=" + location +
                ", radius=" + radius +
                '}';
    }
}
