// Stand-in for React Native (host runtime, not runnable on a JVM): a Dynamic over one bridge value.
package com.facebook.react.bridge;

public class DynamicFromObject implements Dynamic {
  private final Object value;

  public DynamicFromObject(Object value) {
    this.value = value;
  }

  @Override
  public boolean isNull() {
    return value == null;
  }

  @Override
  public ReadableType getType() {
    return Arguments.typeOf(value);
  }

  @Override
  public int asInt() {
    return ((Number) value).intValue();
  }

  @Override
  public String asString() {
    return (String) value;
  }

  @Override
  public ReadableMap asMap() {
    return (ReadableMap) value;
  }

  @Override
  public void recycle() {
  }
}
