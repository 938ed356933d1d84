// Stand-in for React Native (host runtime, not runnable on a JVM): the bridge array, held in a
// Java list with the same value kinds as WritableNativeMap.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {
  final List<Object> values = new ArrayList<>();

  @Override
  public int size() {
    return values.size();
  }

  private Object require(int index) {
    Object value = values.get(index);
    if (value == null) {
      throw new UnexpectedNativeTypeException("Value at " + index + " is null");
    }
    return value;
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) require(index);
  }

  @Override
  public int getInt(int index) {
    return ((Number) require(index)).intValue();
  }

  @Override
  public String getString(int index) {
    return (String) values.get(index);
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) values.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) values.get(index);
  }

  @Override
  public Dynamic getDynamic(int index) {
    return new DynamicFromObject(values.get(index));
  }

  @Override
  public ReadableType getType(int index) {
    return Arguments.typeOf(values.get(index));
  }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : values) {
      list.add(Arguments.toJava(value));
    }
    return list;
  }

  @Override
  public void pushDouble(double value) {
    values.add(value);
  }

  /**
   * Any ReadableMap is kept here as the same object, unlike React Native, whose pushMap accepts
   * only a native map or null and fails on any other type.
   */
  @Override
  public void pushMap(ReadableMap map) {
    values.add(map);
  }

  @Override
  public String toString() {
    return toArrayList().toString();
  }
}
