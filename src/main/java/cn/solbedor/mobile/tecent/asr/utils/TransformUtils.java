/*
 * Converts between React Native bridge maps and arrays and plain Java objects by serializing to
 * JSON text with fastjson and parsing it back into the target type.
 */
package cn.solbedor.mobile.tecent.asr.utils;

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

/**
 * Object和Map数据转换工具
 */
public class TransformUtils {

    /**
     * Serializes the map's HashMap form to JSON and lets fastjson bind it to clazz by field name;
     * a null map yields null instead of throwing.
     */
    public static <T> T readableMap2Object(ReadableMap map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        return JSONObject.parseObject(JSON.toJSONString(map.toHashMap()), clazz);
    }

    /**
     * Serializes the bean and parses it back as a JSONObject, which is a Map, so nested beans come
     * out as nested maps.
     */
    public static <T> Map<String, Object> object2map(T t) {
        return JSON.parseObject(JSON.toJSONString(t));
    }

    /**
     * Each element goes through object2map and is pushed as a native map, so every element must
     * serialize to a JSON object; the list itself must be non-null.
     */
    public static <T> WritableArray listObject2nativeArray(List<T> list) {
        WritableArray array = Arguments.createArray();
        for (T t : list) {
            array.pushMap(Arguments.makeNativeMap(object2map(t)));
        }
        return array;
    }

    public static <T> List<T> readableArray2listObject(ReadableArray array, Class<T> clazz) {
        int size = array.size();
        // Map 元素转成对象，String 元素原样放入，其他类型跳过
        List list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Dynamic dynamic = array.getDynamic(i);
            if (dynamic.getType() == ReadableType.Map) {
                list.add(readableMap2Object(dynamic.asMap(), clazz));
            } else if (dynamic.getType() == ReadableType.String) {
                list.add(dynamic.asString());
            }
        }
        return list;
    }

}
