// Stand-in for the RichAuth phone-number login SDK (sign-in service): what the login page reports,
// its clicks, the token and the leaving of the page.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
  /** The login button was clicked with the privacy box unticked. */
  void onCheckboxChecked(Context context, JSONObject jsonObject);

  void onLoginClickStart(Context context, JSONObject jsonObject);

  void onLoginClickComplete(Context context, JSONObject jsonObject);

  void onTokenSuccessResult(String token, String operator);

  void onTokenFailureResult(String failJson);

  void onOtherLoginWayResult();

  void onBackPressedListener();
}
