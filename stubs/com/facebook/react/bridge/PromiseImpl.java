// Stand-in for React Native (host runtime, not runnable on a JVM): a promise settled through two
// callbacks. A rejection passes a map with code and message; only the first settle counts.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
  private static final String DEFAULT_ERROR = "EUNSPECIFIED";
  private Callback resolve;
  private Callback reject;

  public PromiseImpl(Callback resolve, Callback reject) {
    this.resolve = resolve;
    this.reject = reject;
  }

  @Override
  public void resolve(Object value) {
    if (resolve != null) {
      resolve.invoke(value);
    }
    resolve = null;
    reject = null;
  }

  @Override
  public void reject(Throwable throwable) {
    reject(DEFAULT_ERROR, throwable.getMessage());
  }

  @Override
  public void reject(String code, String message) {
    if (reject != null) {
      WritableMap error = Arguments.createMap();
      error.putString("code", code == null ? DEFAULT_ERROR : code);
      // A null message stays null here; React Native sends a default text, and also userInfo and
      // the native stack.
      error.putString("message", message);
      reject.invoke(error);
    }
    resolve = null;
    reject = null;
  }
}
