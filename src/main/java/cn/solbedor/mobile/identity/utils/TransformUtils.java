/*
 * Turns a JavaScript map into a typed object by writing it out as JSON text and parsing that into
 * the class. Map keys must match the class's property names.
 */
package cn.solbedor.mobile.identity.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;

/**
 * ReadableMap 与对象的转换，经 fastjson 的 JSON 文本完成
 */
public class TransformUtils {

    public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> clazz) {
        if (readableMap == null) {
            return null;
        }
        return JSONObject.parseObject(JSON.toJSONString(readableMap.toHashMap()), clazz);
    }
}
