/*
 * Converts between React Native bridge maps and arrays and plain Java objects by round-tripping
 * them through JSON text with fastjson.
 */
package cn.solbedor.mobile.ad.tecent.utils;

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

  public static <T> T readableMap2Object(ReadableMap readableMap, Class<T> valueType) {
    if (readableMap == null) {
      return null;
    }
    // The map is copied to a HashMap, serialized to JSON, then parsed into valueType, so field
    // matching follows fastjson's rules.
    return JSONObject.parseObject(JSON.toJSONString(readableMap.toHashMap()), valueType);
  }

  public static <T> Map<String, Object> object2map(T object) {
    // The JSON is parsed back as a fastjson JSONObject, which implements Map<String, Object>.
    return JSON.parseObject(JSON.toJSONString(object));
  }

  public static <T> WritableArray listObject2nativeArray(List<T> list) {
    WritableArray array = Arguments.createArray();
    for (T item : list) {
      // Each list item is pushed as a native map built from its JSON fields.
      array.pushMap(Arguments.makeNativeMap(object2map(item)));
    }
    return array;
  }

  public static <T> List<T> readableArray2listObject(ReadableArray array, Class<T> valueType) {
    int count = array.size();
    List<T> list = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      Dynamic dynamic = array.getDynamic(i);
      // Only Map and String elements are kept, so numbers, booleans, nulls and nested arrays are
      // skipped and the result can be shorter than the input.
      if (dynamic.getType() == ReadableType.Map) {
        list.add(readableMap2Object(dynamic.asMap(), valueType));
      } else if (dynamic.getType() == ReadableType.String) {
        // The cast is unchecked and erased at runtime, so a mismatch with T shows up only when a
        // caller reads the element as T.
        @SuppressWarnings("unchecked")
        T ele = (T) dynamic.asString();
        list.add(ele);
      }
    }
    return list;
  }
}
