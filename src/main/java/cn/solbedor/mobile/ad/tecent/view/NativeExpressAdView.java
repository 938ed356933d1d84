/*
 * Shows one native express ad from the shared NativeExpressAdManager pool inside a React Native
 * view. Setting the placement id asks the manager for an ad view. When one arrives, any previous
 * ad is destroyed, and the new one is rendered and added as the sole child. A no-ad result, and
 * the render, click and close events the manager routes by this view's id, reach JavaScript as
 * topChange events with a type and data.
 */
package cn.solbedor.mobile.ad.tecent.view;

import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.solbedor.mobile.ad.tecent.utils.NativeExpressAdCallback;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

public class NativeExpressAdView extends FrameLayout{
	public NativeExpressAdView(@NonNull ThemedReactContext context) {
		this(context, null);
	}

	public NativeExpressAdView(@NonNull ThemedReactContext context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NativeExpressAdView(@NonNull ThemedReactContext context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 将事件发到原生页面注册的onChange回调
	 */
	public void onReceiveNativeEvent(String type, WritableMap eventData) {
		final WritableMap event = Arguments.createMap();
		event.putString("type", type);
		event.putMap("data", eventData);

		// The cast holds because every constructor passes a ThemedReactContext to the superclass.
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

	private NativeExpressADView mNativeExpressADView;
	public void onDropViewInstance() {
		// Destroys the ad currently shown, if any, then detaches all children.
		if (mNativeExpressADView != null) {
			mNativeExpressADView.destroy();
		}
		removeAllViews();
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// The posted measure and layout place the natively added ad child at this view's current
		// size.
		post(()-> {
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
			layout(getLeft(), getTop(), getRight(), getBottom());
		});
	}

	public void setPosId(String id) {
		// The callback may run at once with a pooled view, or later when a load finishes.
		NativeExpressAdManager.getInstance().loadAD((ThemedReactContext) this.getContext(), id, new NativeExpressAdCallback() {
			@Override
			public void onADLoaded(NativeExpressADView adView) {
				super.onADLoaded(adView);
				if (mNativeExpressADView != null) {
					mNativeExpressADView.destroy();
				}
				removeAllViews();
				mNativeExpressADView = adView;
				// Render results come back through the manager as ON_RENDER_SUCCESS or
				// ON_RENDER_FAIL, and they are delivered only while the ad view's parent is this
				// FrameLayout.
				mNativeExpressADView.render();
				addView(mNativeExpressADView);
			}

			@Override
			public void onNoAD(AdError error) {
				super.onNoAD(error);
				WritableMap map = Arguments.createMap();
				map.putInt("code", error.getErrorCode());
				map.putString("msg", error.getErrorMsg());
				// Only the error's code and message reach JavaScript, as code and msg.
				onReceiveNativeEvent("ON_NO_AD", map);
			}
		});
	}
}
