// Stand-in for React Native (host runtime, not runnable on a JVM): the bridge map, held in a Java
// map. Values are kept as the bridge keeps them: null, Boolean, Double, String, maps and arrays.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
  final Map<String, Object> values = new LinkedHashMap<>();

  @Override
  public boolean hasKey(String name) {
    return values.containsKey(name);
  }

  @Override
  public boolean isNull(String name) {
    return values.get(name) == null;
  }

  private Object require(String name) {
    if (!values.containsKey(name)) {
      throw new NoSuchKeyException(name);
    }
    Object value = values.get(name);
    if (value == null) {
      throw new UnexpectedNativeTypeException("Value for " + name + " is null");
    }
    return value;
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) require(name);
  }

  @Override
  public double getDouble(String name) {
    return ((Number) require(name)).doubleValue();
  }

  @Override
  public int getInt(String name) {
    return ((Number) require(name)).intValue();
  }

  /**
   * A missing key gives null here, as it does in getArray and getMap, unlike React Native, which
   * throws NoSuchKeyException for it, as require does in this stub.
   */
  @Override
  public String getString(String name) {
    return (String) values.get(name);
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) values.get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) values.get(name);
  }

  @Override
  public Dynamic getDynamic(String name) {
    return new DynamicFromObject(values.get(name));
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new HashMap<>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      map.put(entry.getKey(), Arguments.toJava(entry.getValue()));
    }
    return map;
  }

  @Override
  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    values.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    values.put(key, (double) value);
  }

  @Override
  public void putString(String key, String value) {
    values.put(key, value);
  }

  @Override
  public void putMap(String key, ReadableMap value) {
    values.put(key, value);
  }

  @Override
  public void merge(ReadableMap source) {
    // This stub accepts only a WritableNativeMap source and fails the cast on any other, while
    // React Native accepts any native readable map.
    values.putAll(((WritableNativeMap) source).values);
  }

  @Override
  public String toString() {
    return toHashMap().toString();
  }
}
