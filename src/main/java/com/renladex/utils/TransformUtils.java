/*
 * Converts between React Native bridge maps and arrays and Java objects by round-tripping them
 * through fastjson JSON strings.
 */
package com.renladex.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformUtils {
    /**
     * A null map returns null. Otherwise the map is serialized to JSON and parsed into cls, so
     * field matching follows fastjson's rules.
     */
    public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> cls) {
        if (readableMap == null) {
            return null;
        }

        HashMap<String, Object> map = readableMap.toHashMap();
        String json = JSON.toJSONString(map);
        return JSONObject.parseObject(json, cls);
    }

    /**
     * The object is serialized and then parsed back as a fastjson JSONObject, which is itself a
     * Map.
     */
    public static <T> Map<String, Object> object2map(T object) {
        String json = JSON.toJSONString(object);
        return JSON.parseObject(json);
    }

    public static <T> WritableArray listObject2nativeArray(List<T> list) {
        WritableArray writableArray = Arguments.createArray();
        for (T t : list) {
            // Each element is turned into a native map, so every element must serialize to a JSON
            // object.
            writableArray.pushMap(Arguments.makeNativeMap(object2map(t)));
        }
        return writableArray;
    }

    public static <T> List<T> readableArray2listObject(ReadableArray readableArray, Class<T> cls) {
        int size = readableArray.size();
        List<T> objects = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // If getMap yields null, readableMap2Object returns null, so the list gets a null at
            // that index.
            ReadableMap map = readableArray.getMap(i);
            objects.add(readableMap2Object(map, cls));
        }
        return objects;
    }
}
