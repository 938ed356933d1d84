// Stand-in for React Native (host runtime, not runnable on a JVM): the type of a bridge value.
package com.facebook.react.bridge;

public enum ReadableType {
  Null, Boolean, Number, String, Map, Array
}
