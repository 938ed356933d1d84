/*
 * Converts between React Native bridge maps or arrays and plain Java objects by round-tripping
 * through fastjson: maps become JSON text parsed into a target class, and objects become JSON text
 * parsed back into maps.
 */
package com.quavetra.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransformUtils {


    /**
     * Fields are matched by JSON key, so a class field with no matching key keeps the default its
     * declaration gives it.
     */
    public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> valueType) {
        if (readableMap == null) return null;
        Map<String, Object> map = readableMap.toHashMap();
        return JSONObject.parseObject(JSON.toJSONString(map), valueType);
    }

    /**
     * The result is a fastjson JSONObject, which implements Map; public fields such as those of
     * the model classes become its keys.
     */
    public static <T> Map<String, Object> object2map(T t) {
        return JSON.parseObject(JSON.toJSONString(t));
    }

    public static <T> WritableArray listObject2nativeArray(List<T> items) {
        WritableArray array = Arguments.createArray();
        for (T t : items
        ) {
            // Each element becomes its own native map, with nested objects converted by
            // makeNativeMap.
            array.pushMap(Arguments.makeNativeMap(object2map(t)));
        }
        return array;
    }

    public static <T> List<T> readableArray2listObject(ReadableArray readableArray, Class<T> valueType) {
        final int size = readableArray.size();
        List<T> array = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // A null map from getMap yields a null list element, because readableMap2Object
            // returns null for null input.
            array.add(readableMap2Object(readableArray.getMap(i), valueType));
        }
        return array;
    }
}
