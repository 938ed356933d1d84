// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): the full-screen page a
// reward video plays in. It shows the placeholder ad, reports show and exposure, and after the
// video's length the reward and completion, then closes; leaving earlier closes without a reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.PlaceholderAdServer;

public class RewardVideoPlayerActivity extends Activity {
  /**
   * Every video plays for one second here, while the SDK plays the ad's own video for its full
   * length.
   */
  static final long VIDEO_MS = 1000;
  static RewardVideoAD playing;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private RewardVideoAD ad;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(PlaceholderAdServer.placeholder(this));
    ad = playing;
    playing = null;
    if (ad == null) {
      finish();
      return;
    }
    handler.post(() -> {
      ad.listener.onADShow();
      ad.listener.onADExpose();
    });
    handler.postDelayed(() -> {
      ad.listener.onReward(ad.reward());
      ad.listener.onVideoComplete();
      finish();
    }, VIDEO_MS);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
    if (ad != null) {
      ad.listener.onADClose();
    }
  }
}
