// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): global switches, logged.
package com.qq.e.comm.managers.setting;

import com.qq.e.comm.PlaceholderAdServer;

public class GlobalSetting {
  public static void setEnableCollectAppInstallStatus(boolean enable) {
    PlaceholderAdServer.log("setting collectAppInstallStatus=" + enable);
  }

  public static void setEnableMediationTool(boolean enable) {
    PlaceholderAdServer.log("setting mediationTool=" + enable);
  }
}
