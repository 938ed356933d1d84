// Stand-in for the Tencent push SDK (push server): the answer to one push operation.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
  void onSuccess(Object data, int flag);

  void onFail(Object data, int errCode, String msg);
}
