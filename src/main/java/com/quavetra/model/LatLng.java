/*
 * A plain pair of doubles that JavaScript maps convert into; both fields are public and start at
 * 0.0.
 */
package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

/**
 * Mutable, with public fields and a no-argument constructor.
 */
public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Keys must match the field names latitude and longitude; a null map yields null.
     */
    public static LatLng from(ReadableMap options) {
        return TransformUtils.readableMap2Object(options, LatLng.class);
    }

    @Override
    public String toString() {
        // For example, new LatLng(1.5, 2) prints LatLng{latitude=1.5, longitude=2.0}.
        return "LatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
