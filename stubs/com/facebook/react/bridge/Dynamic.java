// Stand-in for React Native (host runtime, not runnable on a JVM): a value of any bridge type.
package com.facebook.react.bridge;

public interface Dynamic {
  boolean isNull();

  ReadableType getType();

  int asInt();

  String asString();

  ReadableMap asMap();

  void recycle();
}
