/*
 * A RegeocodeQuery that also carries the consumer to receive a result map; since a RegeocodeResult
 * hands its query back through getRegeocodeQuery(), casting that query recovers the consumer
 * through getCallback().
 */
package com.quavetra.utils;

import androidx.core.util.Consumer;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.Map;

public class RegeocodeCallbackQuery extends RegeocodeQuery {
    private Consumer<Map<String, Object>> callback;

    public RegeocodeCallbackQuery(LatLonPoint point, float radius, String latLonType, Consumer<Map<String, Object>> callback) {
        super(point, radius, latLonType);
        this.callback = callback;
    }

    public Consumer<Map<String, Object>> getCallback() {
        return callback;
    }
}
