/*
 * Exposes ad SDK setup and a rewarded-video flow to JavaScript as a React Native module. init sets
 * global SDK options, starts the SDK with an app id, and resolves. rewardLoadAndShow turns the JS
 * request map into a RewardReq and builds a reward video ad whose listener shows the ad once it
 * loads. The listener also records whether a reward arrived and its transaction id. The promise
 * then settles on close with that result, or is rejected with the SDK error's code and message.
 */
package cn.solbedor.mobile.ad.tecent;

import android.text.TextUtils;

import cn.solbedor.mobile.ad.tecent.model.RewardReq;
import cn.solbedor.mobile.ad.tecent.utils.TransformUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.Map;

@ReactModule(name = AdTencentModule.NAME)
public class AdTencentModule extends ReactContextBaseJavaModule {
	/**
	 * JavaScript looks this module up under this name, which getName returns.
	 */
	public static final String NAME = "AdTencent";

	public AdTencentModule(ReactApplicationContext reactContext) {
		super(reactContext);

		this.mReactContext = reactContext;
	}
	public ReactApplicationContext mReactContext;

	@Override
	public String getName() {
		return NAME;
	}

	@ReactMethod
	public void init(String id, Promise promise) {
		// The promise resolves right after these calls return; no success or failure from the SDK
		// is passed back to JavaScript.
		GlobalSetting.setEnableCollectAppInstallStatus(true);
		GDTAdSdk.init(mReactContext, id);
		GlobalSetting.setEnableMediationTool(true);
		promise.resolve(null);
	}

	/**
	 * Only the reward ad created last is held; each load listener shows its own ad.
	 */
	private RewardVideoAD mRewardVideoAD;
	@ReactMethod
	public void rewardLoadAndShow(ReadableMap req, final Promise promise) {
		// req must be non-null: readableMap2Object returns null for a null map, and reward is
		// dereferenced on the next line.
		RewardReq reward = TransformUtils.readableMap2Object(req, RewardReq.class);

		// A one-element array lets the anonymous listener reach its own ad, because the ad object
		// is assigned only after the listener has been built and a captured local must be
		// effectively final.
		final RewardVideoAD[] ad = new RewardVideoAD[1];
		ad[0] = mRewardVideoAD = new RewardVideoAD(mReactContext, reward.getPostId(), new RewardVideoADListener() {
			// This per-request state is read in onADClose; if the ad closes without onReward,
			// success is false and adKey keeps its initial value.
			boolean rewarded = false;
			String adKey = "";

			@Override
			public void onADLoad() {
				// 成功加载广告后
				if (ad[0] != null && ad[0].isValid()) {
					ad[0].showAD();
				}
			}

			@Override
			public void onVideoComplete() {
			}

			@Override
			public void onADShow() {
				// 广告展示后
			}

			@Override
			public void onReward(Map<String, Object> map) {
				// 获得奖励后
				rewarded = true;
				if (map != null) {
					// transId is kept only when present; a value that is not a String would throw
					// ClassCastException at this cast.
					if (map.get("transId") != null) {
						adKey = (String) map.get("transId");
					}
				}
			}

			@Override
			public void onADClick() {
				// 广告点击后
			}

			@Override
			public void onVideoCached() {
			}

			@Override
			public void onADClose() {
				// 广告关闭后
				WritableMap map = Arguments.createMap();
				// The result is resolved on close, so success reflects whether onReward fired at
				// any point before the user closed the ad.
				map.putBoolean("success", rewarded);
				map.putString("adKey", adKey);
				promise.resolve(map);
			}

			@Override
			public void onError(AdError adError) {
				// 广告错误后
				promise.reject(adError.getErrorCode() + "", adError.getErrorMsg());
			}

			@Override
			public void onADExpose() {
				// 广告曝光时调用
			}
		});
		// Server-side verification options are attached only if userId or customData is non-empty,
		// and each field is set only when it is non-empty.
		if (!TextUtils.isEmpty(reward.getUserId()) || !TextUtils.isEmpty(reward.getCustomData())) {
			ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
			if (!TextUtils.isEmpty(reward.getUserId())) {
				builder.setUserId(reward.getUserId());
			}
			if (!TextUtils.isEmpty(reward.getCustomData())) {
				builder.setCustomData(reward.getCustomData());
			}

			mRewardVideoAD.setServerSideVerificationOptions(builder.build());
		}
		// 拉取广告
		mRewardVideoAD.loadAD();
	}
}
