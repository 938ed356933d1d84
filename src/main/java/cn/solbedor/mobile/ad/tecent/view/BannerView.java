/*
 * Hosts a banner ad inside a React Native view and forwards its lifecycle to JavaScript. Setting
 * postId fetches or reuses a UnifiedBannerView for that id, adds it as the only child and loads an
 * ad. refreshInterval then adjusts that banner's refresh. Each banner callback becomes a topChange
 * event carrying a type string and a data map, sent for this view's id on the UI queue thread.
 * Dropping the view removes and destroys the banner.
 */
package cn.solbedor.mobile.ad.tecent.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout{
	/**
	 * Kept for getCurrentActivity, which the banner is constructed with.
	 */
	private final ThemedReactContext mContext;
	public BannerView(@NonNull ThemedReactContext context) {
		this(context, null);
	}

	public BannerView(@NonNull ThemedReactContext context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerView(@NonNull ThemedReactContext context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * 将事件发到原生页面注册的onChange回调
	 */
	public void onReceiveNativeEvent(String type, WritableMap eventData) {
		// The event has the shape {type, data}, and BannerViewManager exposes topChange to
		// JavaScript as the onChange prop.
		final WritableMap event = Arguments.createMap();
		event.putString("type", type);
		event.putMap("data", eventData);

		// The cast holds because getContext returns the ThemedReactContext passed to every
		// constructor.
		ReactContext reactContext = (ReactContext) getContext();
		reactContext.runOnUiQueueThread(new Runnable() {
			@Override
			public void run() {
				// getId() is the React tag of this view, so the event reaches this component's
				// onChange.
				reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
						getId(),
						"topChange",
						event);
			}
		});
	}

	public void onDropViewInstance() {
		// The null check makes a repeated drop a no-op, and the child is removed before destroy so
		// a destroyed banner is never left attached.
		if (mBannerView != null) {
			removeAllViews();
			mBannerView.destroy();
			mBannerView = null;
		}
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// The posted measure and layout at the current size make sure native children added here,
		// such as the banner, get measured and placed.
		post(()-> {
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
			layout(getLeft(), getTop(), getRight(), getBottom());
		});
	}

	private UnifiedBannerView mBannerView;
	private String mPostId;
	/**
	 * Reuses the banner when postId matches. Otherwise the old banner is destroyed and a new one
	 * is built.
	 */
	private UnifiedBannerView getBanner(String postId) {
		// TextUtils.equals treats two nulls as equal, so repeating a null postId also reuses the
		// banner.
		if (mBannerView != null && TextUtils.equals(mPostId, postId)) {
			return mBannerView;
		}
		if (mBannerView != null) {
			removeAllViews();
			mBannerView.destroy();
			mBannerView = null;
		}
		mPostId = postId;
		// The banner is built with the current activity, not the themed context;
		// getCurrentActivity can return null when no activity is attached.
		mBannerView = new UnifiedBannerView(mContext.getCurrentActivity(), mPostId, new UnifiedBannerADListener() {
			@Override
			public void onNoAD(AdError adError) {
				WritableMap map = Arguments.createMap();
				map.putInt("code", adError.getErrorCode());
				map.putString("msg", adError.getErrorMsg());
				// Only this callback fills data, with code and msg; every other banner callback
				// sends an empty data map.
				onReceiveNativeEvent("ON_NO_AD", map);
			}

			@Override
			public void onADReceive() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_RECEIVE", map);
			}

			@Override
			public void onADExposure() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_EXPOSURE", map);
			}

			@Override
			public void onADClosed() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_CLOSED", map);
			}

			@Override
			public void onADClicked() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_CLICKED", map);
			}

			@Override
			public void onADLeftApplication() {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent("ON_AD_LEFT_APPLICATION", map);
			}
		});
		addView(mBannerView);
		return mBannerView;
	}

	public void setPosId(String id) {
		UnifiedBannerView banner = getBanner(id);
		// Every postId update calls loadAD, including when the banner was reused for the same id.
		banner.loadAD();
	}

	public void setRefreshInterval(Integer interval) {
		// Before postId has created a banner this does nothing, and the interval is not stored for
		// later.
		if (mBannerView != null) {
			// A removed interval (null) turns refreshing off.
			mBannerView.setRefresh(interval == null ? 0 : interval);
		}
	}
}
