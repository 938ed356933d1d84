/*
 * Converts between React Native bridge types and Java objects by round-tripping through fastjson.
 * Bridge maps become JSON text bound to a class, and Java objects become JSON maps wrapped as
 * native maps.
 */
package cn.solbedor.mobile.pushx.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//数据转换
public class TransformUtils {

    public static <T> T readableMap2Object(ReadableMap data,Class<T> clazz){
        if(data == null){
            return null;
        }
        // Null input yields null rather than an empty object.
        return JSONObject.parseObject(JSON.toJSONString(data.toHashMap()),clazz);
    }

    public static <T> Map<String,Object> object2map(T data){
        String json = JSON.toJSONString(data);
        return JSON.parseObject(json);
    }

    public static <T> WritableArray listObject2nativeArray(List<T> list){
        WritableArray array = Arguments.createArray();
        for(T data:list){
            // Each element must serialize to a JSON object, since it is pushed as a map.
            array.pushMap(Arguments.makeNativeMap(object2map(data)));
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readableArray2listObject(ReadableArray array, Class<T> clazz){
        List<T> data = new ArrayList<>();
        int len = array.size();
        for (int i = 0; i < len; i++) {
            Dynamic dynamic = array.getDynamic(i);
            // Map, String and Number entries are converted; null, boolean and nested array entries
            // are skipped, so the result can be shorter than the input.
            if(dynamic.getType() == ReadableType.Map){
                data.add(readableMap2Object(dynamic.asMap(),clazz));
            }else if(dynamic.getType() == ReadableType.String){
                data.add((T) dynamic.asString());
            }else if(dynamic.getType() == ReadableType.Number){
                // Numbers are read as int before the cast, so 2.7 arrives as 2.
                data.add(TypeUtils.castToJavaBean(dynamic.asInt(), clazz));
            }
        }
        return data;
    }
}
