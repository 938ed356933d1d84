/*
 * Converts between React Native bridge values and Java objects through fastjson: maps and objects
 * are serialized to a JSON string and parsed back into the target shape. Arrays are handled
 * element by element using the map conversions.
 */
package cn.solbedor.mobile.tencent.phone.auth.utils;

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

    /**
     * ReadableMap转Java对象
     * @param map ReadableMap
     * @param clazz 对象Class
     * @param <T> 泛型
     * @return T
     */
    public static <T> T readableMap2Object(ReadableMap map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        // toHashMap yields plain Java maps and lists that fastjson can serialize; parseObject then
        // binds the JSON fields to clazz by name.
        String json = JSON.toJSONString(map.toHashMap());
        return JSONObject.parseObject(json, clazz);
    }

    /**
     * Java对象转Map
     * @param obj 对象
     * @param <T> 泛型
     * @return Map
     */
    public static <T> Map<String, Object> object2map(T obj) {
        String json = JSON.toJSONString(obj);
        return JSON.parseObject(json);
    }

    /**
     * Java对象list转RN WritableArray
     * @param list 数据列表
     * @param <T> 泛型
     * @return WritableArray
     */
    public static<T> WritableArray listObject2nativeArray(List<T> list) {
        WritableArray array = Arguments.createArray();
        for (T t : list) {
            // Each element becomes a JSON-backed map and then a native map, so elements are
            // expected to serialize to JSON objects.
            array.pushMap(Arguments.makeNativeMap(object2map(t)));
        }
        return array;
    }

    public static <T> List<T> readableArray2listObject(ReadableArray array, Class<T> clazz) {
        int size = array.size();
        List<T> result = new ArrayList<>();
        for (int i=0; i<size; i++) {
            Dynamic dynamic = array.getDynamic(i);
            // Map elements are converted to clazz, string elements are added unchanged through an
            // unchecked cast, and any other type is skipped, so the result can be shorter than the
            // array.
            if (dynamic.getType() == ReadableType.Map) {
                result.add(readableMap2Object(dynamic.asMap(), clazz));
            } else if (dynamic.getType() == ReadableType.String) {
                result.add((T) dynamic.asString());
            }
        }
        return result;
    }
}
