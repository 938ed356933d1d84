// Stand-in for the Aliyun phone-number login SDK (sign-in service): the listener of
// accelerateLoginPage; a failure gives its code and message apart.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
  void onTokenSuccess(String result);

  void onTokenFailed(String code, String msg);
}
