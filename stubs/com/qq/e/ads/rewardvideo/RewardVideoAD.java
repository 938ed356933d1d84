// Stand-in for the Tencent ads SDK (GDT; its ad server is out of reach): a reward video ad. loadAD
// asks the placeholder server; once loaded the ad is valid until shown; showAD plays it in
// RewardVideoPlayerActivity, which reports show, exposure, the reward, completion and close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.PlaceholderAdServer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
  private static int serial;
  private final Context context;
  private final String posId;
  final RewardVideoADListener listener;
  private ServerSideVerificationOptions options;
  private boolean loaded;
  private boolean shown;

  public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
    this.context = context;
    this.posId = posId;
    this.listener = listener;
  }

  public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    this.options = options;
  }

  public void loadAD() {
    PlaceholderAdServer.request(new Handler(Looper.getMainLooper()), "reward", posId, 1, listener::onError, () -> {
      // This stub never calls onVideoCached, while the SDK calls it once the video has been
      // cached.
      loaded = true;
      listener.onADLoad();
    });
  }

  public boolean isValid() {
    return loaded && !shown;
  }

  public void showAD() {
    if (!isValid()) {
      return;
    }
    shown = true;
    RewardVideoPlayerActivity.playing = this;
    context.startActivity(new Intent(context, RewardVideoPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /** The reward's values: a transaction id made from the request and the reward's serial number. */
  Map<String, Object> reward() {
    String userId = options == null ? null : options.userId;
    String customData = options == null ? null : options.customData;
    String request = posId + "|" + userId + "|" + customData + "|" + (++serial);
    Map<String, Object> map = new HashMap<>();
    map.put("transId", UUID.nameUUIDFromBytes(request.getBytes()).toString().replace("-", ""));
    PlaceholderAdServer.log("reward posId=" + posId + " userId=" + userId + " transId=" + map.get("transId"));
    return map;
  }
}
