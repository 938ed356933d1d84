// Stand-in for the Aliyun phone-number login SDK (sign-in service): the listener that hears every
// result of the helper as a JSON string (see model.TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
  void onTokenSuccess(String result);

  void onTokenFailed(String result);
}
