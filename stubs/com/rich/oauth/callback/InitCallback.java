// Stand-in for the RichAuth phone-number login SDK (sign-in service): the answer to init; a
// failure comes as JSON {code, msg}.
package com.rich.oauth.callback;

public interface InitCallback {
  void onInitSuccess();

  void onInitFailure(String failJson);
}
