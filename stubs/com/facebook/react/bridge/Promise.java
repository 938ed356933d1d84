// Stand-in for React Native (host runtime, not runnable on a JVM): the settle side of a JS promise.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(Throwable throwable);
}
