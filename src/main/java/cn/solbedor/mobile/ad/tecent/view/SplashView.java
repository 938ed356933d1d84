/*
 * Fetches and shows a splash ad inside a React Native view and reports its lifecycle to
 * JavaScript. Each postId update builds a new SplashAD for the current activity, with a listener
 * and a reward listener. It then fetches and shows the ad with this view as the container. Every
 * callback becomes a topChange event with a type and a data map, and the error, tick and load
 * callbacks add their values to data.
 */
package cn.solbedor.mobile.ad.tecent.view;

import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashView extends FrameLayout{
	/**
	 * Kept for getCurrentActivity, which SplashAD is built with.
	 */
	private final ThemedReactContext mContext;
	public SplashView(@NonNull ThemedReactContext context) {
		this(context, null);
	}

	public SplashView(@NonNull ThemedReactContext context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SplashView(@NonNull ThemedReactContext context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * 将事件发到原生页面注册的onChange回调
	 */
	public void onReceiveNativeEvent(String type, WritableMap eventData) {
		final WritableMap event = Arguments.createMap();
		event.putString("type", type);
		event.putMap("data", eventData);

		// getContext returns the ThemedReactContext from the constructor, so the cast holds, and
		// the event is sent on the UI queue thread.
		ReactContext reactContext = (ReactContext) getContext();
		reactContext.runOnUiQueueThread(new Runnable() {
			@Override
			public void run() {
				reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
						getId(),
						"topChange",
						event);
			}
		});
	}

	public void onDropViewInstance() {

	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// After each layout request, children are laid out at this view's current size, so content
		// the SDK adds into this container is measured and placed.
		post(()-> {
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
			layout(getLeft(), getTop(), getRight(), getBottom());
		});
	}

	public void setPosId(String id) {
		// Each call builds a new SplashAD and stores none of them, so the listeners below are its
		// only link to this view.
		SplashAD splashAD = new SplashAD(mContext.getCurrentActivity(), id, new SplashADListener() {
			@Override
			public void onADDismissed() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_DISMISSED", map);
			}

			@Override
			public void onNoAD(AdError adError) {
				WritableMap map = Arguments.createMap();
				map.putInt("code", adError.getErrorCode());
				map.putString("msg", adError.getErrorMsg());
				onReceiveNativeEvent("ON_NO_AD", map);
			}

			@Override
			public void onADPresent() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_PRESENT", map);
			}

			@Override
			public void onADClicked() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_CLICKED", map);
			}

			@Override
			public void onADTick(long millisUntilFinished) {
				WritableMap map = Arguments.createMap();
				// The long is sent as a double because WritableMap has no long type; values stay
				// exact up to 2^53.
				map.putDouble("untilFinished", millisUntilFinished);
				onReceiveNativeEvent("ON_AD_TICK", map);
			}

			@Override
			public void onADExposure() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_EXPOSURE", map);
			}

			@Override
			public void onADLoaded(long expireTimestamp) {
				WritableMap map = Arguments.createMap();
				// The timestamp is also sent as a double, for the same reason as the tick value.
				map.putDouble("expireTimestamp", expireTimestamp);
				onReceiveNativeEvent("ON_AD_LOADED", map);
			}
		});
		splashAD.setRewardListener(new ADRewardListener() {
			@Override
			public void onReward(Map<String, Object> map) {
				WritableMap wm = Arguments.createMap();
				// The reward map is not forwarded, so JavaScript receives ON_REWARD with empty
				// data.
				onReceiveNativeEvent("ON_REWARD", wm);
			}
		});
		// This view is the container the SDK shows the splash in, and fetching and showing happen
		// in this one call.
		splashAD.fetchAndShowIn(this);
	}
}
