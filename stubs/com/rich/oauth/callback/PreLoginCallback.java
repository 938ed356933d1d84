// Stand-in for the RichAuth phone-number login SDK (sign-in service): the answer to preLogin; a
// failure comes as JSON {code, msg}.
package com.rich.oauth.callback;

public interface PreLoginCallback {
  void onPreLoginSuccess();

  void onPreLoginFailure(String failJson);
}
