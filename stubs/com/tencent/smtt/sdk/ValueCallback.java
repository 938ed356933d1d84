// Stand-in for the Tencent X5 file reader (a document renderer that cannot run here): the callback
// through which the reader hands back a value.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
  void onReceiveValue(T value);
}
