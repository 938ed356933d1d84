package cn.solbedor.mobile.umeng.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformUtils {


    /**
     * 第一个参数为ReadableMap，第二个参数为Class<T>
     *
     * @param <T>
     * @return 转换后的对象，data 为 null 时返回 null
     */
    public static  <T> T  readableMap2Object( ReadableMap data, Class<T> aClass) {
        // A null map yields null rather than an exception; callers must handle a null result.
        if (data == null) {
            return null;
        } else {
            // Goes through a JSON string so that fastjson can map the nested HashMap/ArrayList
            // values onto the fields of aClass.
            HashMap<String, Object> map = data.toHashMap();
            String jsonString = JSON.toJSONString(map);
            return JSONObject.parseObject(jsonString, aClass);
        }
    }

    /**
     * @param obj 任意类型对象
     * @param <T>
     * @return 转成Map对象
     */
    public static <T> Map<String, Object> object2map(T obj) {
        // Round-trips through JSON, so only properties fastjson serializes end up in the map; a
        // null obj gives a null map.
        String json = JSON.toJSONString(obj);
        return JSON.parseObject(json);
    }


    /**
     * @param objList 将对象集合转为 WritableArray
     * @param <T>
     * @return 每个元素转为 Map 后组成的 WritableArray
     */
    public static <T> WritableArray listObject2nativeArray(List<T> objList) {
        // Each element becomes one native map, in list order; a null list throws on iteration.
        WritableArray writableArray = Arguments.createArray();
        for (T item : objList) {
            Map<String, Object> objMap = object2map(item);
            WritableMap wmap = Arguments.makeNativeMap(objMap);
            writableArray.pushMap(wmap);
        }
        return writableArray;
    }

    /**
     * Map entries become tClass objects and string entries are kept (an unchecked cast to T); any
     * other entry is dropped, so the result can be shorter than the input.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> readableArray2listObject(ReadableArray dataRa, Class<T> tClass) {

        int length = dataRa.size();
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < length; i++) {
            if (dataRa.getType(i) == ReadableType.Map) {
                list.add(readableMap2Object(dataRa.getMap(i), tClass));
            } else if (dataRa.getType(i) == ReadableType.String) {
                list.add((T) dataRa.getString(i));
            }
        }
        return list;
    }

}
