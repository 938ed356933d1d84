// Stand-in for React Native (host runtime, not runnable on a JVM): a value read as the wrong type.
package com.facebook.react.bridge;

public class UnexpectedNativeTypeException extends RuntimeException {
  public UnexpectedNativeTypeException(String message) {
    super(message);
  }
}
