// Stand-in for React Native (host runtime, not runnable on a JVM): a map sent over the bridge.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
  void putBoolean(String key, boolean value);

  void putDouble(String key, double value);

  void putInt(String key, int value);

  void putString(String key, String value);

  void putMap(String key, ReadableMap value);

  void merge(ReadableMap source);
}
