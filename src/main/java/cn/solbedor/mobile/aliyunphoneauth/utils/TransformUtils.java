/*
 * Converts between React Native bridge types and plain Java objects by routing through fastjson.
 * Maps are serialized to JSON text and parsed into the target class. Objects go the other way,
 * through JSON into Map form, before becoming native maps. The list helpers apply the single-item
 * conversions element by element.
 */
package cn.solbedor.mobile.aliyunphoneauth.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformUtils {

    /**
     * ReadableMap 转Object 对象
     * @param readableMap ReadableMap
     * @param clazz 对象
     * @param <T>  类型
     * @return 返回 T 类型
     */
    public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> clazz) {
        if (readableMap == null) {
            return null;
        }
        // The conversion runs ReadableMap to HashMap to JSON text to clazz, so field matching
        // follows fastjson's rules for the target class.
        HashMap<String, Object> stringObjectHashMap = readableMap.toHashMap();
        String json = JSON.toJSONString(stringObjectHashMap);
        return JSONObject.parseObject(json, clazz);
    }

    /**
     * Object 类型转 JSONObject
     * @param data  T 类型
     * @param <T>  类型
     * @return 返回map 结构类型
     */
    public static <T> Map<String, Object> object2map(T data) {
        String json = JSON.toJSONString(data);
        return JSON.parseObject(json);
    }

    public static <T> WritableArray listObject2nativeArray(List<T> data) {
        WritableArray writableArray = Arguments.createArray();
        for (T t : data) {
            writableArray.pushMap(Arguments.makeNativeMap(object2map(t)));
        }
        return writableArray;
    }

    public static <T> List<T> readableArray2listObject(ReadableArray readableArray, Class<T> clazz) {
        int size = readableArray.size();
        List<T> dataList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Dynamic dynamic = readableArray.getDynamic(i);
            // Map elements become clazz instances, while String elements are added through an
            // unchecked cast, so clazz is ignored for them. Any other element type (numbers,
            // booleans, null, nested arrays) is dropped, so the result can be shorter than the
            // input.
            if (dynamic.getType() == ReadableType.Map) {
                ReadableMap readableMap = dynamic.asMap();
                T t = readableMap2Object(readableMap, clazz);
                dataList.add(t);
            } else if (dynamic.getType() == ReadableType.String) {
                String text = dynamic.asString();
                dataList.add((T) text);
            }
        }
        return dataList;
    }
}
