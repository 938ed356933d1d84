// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): hears a reward.
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
  void onReward(Map<String, Object> map);
}
