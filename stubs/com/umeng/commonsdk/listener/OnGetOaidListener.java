// Stand-in for the Umeng analytics SDK (its analytics server is out of reach): hears the device's OAID.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
  void onGetOaid(String oaid);
}
