/*
 * Location settings read from a React Native map; keys absent from the map keep the defaults
 * declared here, such as reGeocode true and a timeout of 10.
 */
package com.quavetra.model;

import com.facebook.react.bridge.ReadableMap;
import com.quavetra.utils.TransformUtils;

public class LocationConfig {
    public String appKey;
    public boolean reGeocode = true;
    public boolean locatingWithReGeocode;
    public int locationTimeout =10;
    public float distanceFilter;
    public boolean allowsBackgroundLocationUpdates;

    /**
     * Returns null when options is null.
     */
    public static LocationConfig from(ReadableMap options) {
        return TransformUtils.readableMap2Object(options, LocationConfig.class);

    }
}
