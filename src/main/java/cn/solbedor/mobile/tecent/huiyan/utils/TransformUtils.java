/*
 * Converts between React Native bridge values and Java objects by going through JSON text with
 * fastjson. A ReadableMap becomes a HashMap, is written to JSON and parsed into the target class;
 * an object goes the other way into a JSON map. The list helpers apply these two single-item steps
 * to each element in order. Matching is by JSON property name, so a bridge key must match a bean
 * property name to be filled in.
 */
package cn.solbedor.mobile.tecent.huiyan.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransformUtils {

    public static @Nullable
    <T> T readableMap2Object(@Nullable ReadableMap readableMap, @NonNull Class<T> classType) {
        // A null map gives null, not an empty object.
        if (readableMap == null) {
            return null;
        }
        // The detour through a JSON string is what maps bridge keys onto the bean's setters.
        String json = JSON.toJSONString(readableMap.toHashMap());
        return JSONObject.parseObject(json, classType);
    }

    public static @Nullable
    <T> Map<String, Object> object2map(@NonNull T object) {
        // Serializes then parses back, so the result is a fastjson JSONObject whose keys are the
        // object's property names.
        return JSON.parseObject(JSON.toJSONString(object));
    }

    public static @Nullable
    <T> WritableArray listObject2nativeArray(@NonNull List<T> objects) {
        WritableArray writableArray = Arguments.createArray();
        for (T object : objects) {
            Map<String, Object> map = object2map(object);
            // Each element becomes a native map, and the array keeps the list's order.
            writableArray.pushMap(Arguments.makeNativeMap(map));
        }
        return writableArray;
    }


    public static @Nullable
    <T> List<T> readableArray2listObject(@NonNull ReadableArray readableArray, @NonNull Class<T> classType) {
        int size = readableArray.size();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Dynamic dynamic = readableArray.getDynamic(i);
            // Example: an array of a map, the string x and the number 5 gives a list of two, the
            // parsed map and x; numbers, booleans, nested arrays and nulls are skipped, so the
            // list can be shorter than the array.
            if (dynamic.getType() == ReadableType.Map) {
                ReadableMap readableMap = dynamic.asMap();
                list.add(readableMap2Object(readableMap, classType));
            } else if (dynamic.getType() == ReadableType.String) {
                // The cast is unchecked, so the string goes in as is whatever T is.
                list.add((T) dynamic.asString());
            }
        }
        return list;
    }


}
