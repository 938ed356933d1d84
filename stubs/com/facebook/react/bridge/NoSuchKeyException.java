// Stand-in for React Native (host runtime, not runnable on a JVM): a map key that is not there.
package com.facebook.react.bridge;

public class NoSuchKeyException extends RuntimeException {
  public NoSuchKeyException(String name) {
    super(name);
  }
}
