// Stand-in for React Native (host runtime, not runnable on a JVM): makes bridge maps and arrays and
// converts them from Java collections and to Bundles.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

/**
 * Builds bridge maps and arrays from Java maps and collections and reports a value's bridge type,
 * treating any value that is not null, boolean, number, text or map as an array. It also turns a
 * map into a Bundle, nesting maps as Bundles and storing arrays as serializable lists.
 */
public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableArray createArray() {
    return new WritableNativeArray();
  }

  /** Copies a Java map; nested maps and lists become bridge maps and arrays. */
  public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
    WritableNativeMap nativeMap = new WritableNativeMap();
    if (map != null) {
      for (Map.Entry<String, Object> entry : map.entrySet()) {
        nativeMap.values.put(entry.getKey(), makeNativeObject(entry.getValue()));
      }
    }
    return nativeMap;
  }

  public static WritableNativeArray makeNativeArray(Collection<?> list) {
    WritableNativeArray array = new WritableNativeArray();
    if (list != null) {
      for (Object item : list) {
        array.values.add(makeNativeObject(item));
      }
    }
    return array;
  }

  /** Numbers travel as doubles, as on the bridge; anything else is kept as its text. */
  @SuppressWarnings("unchecked")
  static Object makeNativeObject(Object value) {
    if (value == null || value instanceof Boolean || value instanceof String
        || value instanceof ReadableMap || value instanceof ReadableArray) {
      return value;
    } else if (value instanceof Number) {
      return ((Number) value).doubleValue();
    } else if (value instanceof Map) {
      return makeNativeMap((Map<String, Object>) value);
    } else if (value instanceof Collection) {
      return makeNativeArray((Collection<?>) value);
    }
    return String.valueOf(value);
  }

  static ReadableType typeOf(Object value) {
    if (value == null) {
      return ReadableType.Null;
    } else if (value instanceof Boolean) {
      return ReadableType.Boolean;
    } else if (value instanceof Number) {
      return ReadableType.Number;
    } else if (value instanceof String) {
      return ReadableType.String;
    } else if (value instanceof ReadableMap) {
      return ReadableType.Map;
    }
    return ReadableType.Array;
  }

  static Object toJava(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    } else if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    return value;
  }

  public static Bundle toBundle(ReadableMap map) {
    if (map == null) {
      return null;
    }
    Bundle bundle = new Bundle();
    for (Map.Entry<String, Object> entry : ((WritableNativeMap) map).values.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value == null || value instanceof String) {
        bundle.putString(key, (String) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(key, (Boolean) value);
      } else if (value instanceof Double) {
        bundle.putDouble(key, (Double) value);
      } else if (value instanceof ReadableMap) {
        bundle.putBundle(key, toBundle((ReadableMap) value));
      } else {
        bundle.putSerializable(key, ((ReadableArray) value).toArrayList());
      }
    }
    return bundle;
  }
}
