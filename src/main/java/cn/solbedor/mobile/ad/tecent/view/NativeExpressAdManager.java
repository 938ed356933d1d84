/*
 * Shares one pool of native express ad views across all NativeExpressAdView instances through a
 * lazily created singleton. loadAD hands out a pooled valid view at once. Otherwise it queues the
 * callback, three in the current batch and the rest in a wait queue, and starts a load of three
 * ads unless one is running. When a load returns, views go to the pool and then to the batch;
 * waiters become the next batch, loaded three seconds later until no one waits. Render, click and
 * close events go to the React view that holds each ad view.
 */
package cn.solbedor.mobile.ad.tecent.view;

import android.os.Handler;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.solbedor.mobile.ad.tecent.utils.NativeExpressAdCallback;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class NativeExpressAdManager {
	/**
	 * This is true from load until a load finishes with nobody waiting. It is volatile because
	 * loadAD reads it under the lock while the load callbacks write it.
	 */
	private volatile boolean mADLoading = false;
	private static final Object s_lockObj = new Object();
	private static NativeExpressAdManager inst;
	/**
	 * The number of ads requested per load, which is also the size of one callback batch.
	 */
	private static final int ONCE_LOAD_COUNT = 3;
	/**
	 * Holds loaded views not yet handed out, with capacity 303; offer returns false and drops the
	 * view once the pool is full.
	 */
	private final LinkedBlockingQueue<NativeExpressADView> mADViewList = new LinkedBlockingQueue<>(ONCE_LOAD_COUNT * 100 + 3);
	/**
	 * Holds callbacks beyond the current batch with capacity 300; any further callback is dropped
	 * by offer.
	 */
	private final LinkedBlockingQueue<NativeExpressAdCallback> mWaitCallBackList = new LinkedBlockingQueue<>(ONCE_LOAD_COUNT * 100);
	private final LinkedBlockingQueue<NativeExpressAdCallback> mCurrentCallBackList = new LinkedBlockingQueue<>(ONCE_LOAD_COUNT);

	private NativeExpressAdManager() {

	}

	public synchronized void loadAD(ThemedReactContext context, String id, NativeExpressAdCallback listener){
		// Invalid pooled views are dropped first, so a listener gets a valid one or joins a load.
		while (!mADViewList.isEmpty() && !mADViewList.peek().isValid()) {
			mADViewList.poll();
		}
		// For example, with an empty pool, two callbacks in the batch and a load running, a third
		// caller joins the batch, a fourth goes to the wait queue, and no second load starts.
		if (mADViewList.isEmpty()) {
			if (mCurrentCallBackList.size() < ONCE_LOAD_COUNT) {
				mCurrentCallBackList.offer(listener);
			} else {
				mWaitCallBackList.offer(listener);
			}
			if (!mADLoading) {
				load(context, id);
			}
		} else {
			NativeExpressADView adView = mADViewList.poll();
			// The listener is called only if the polled view is non-null and valid; otherwise it
			// receives no callback.
			if (adView != null && adView.isValid()) {
				listener.onADLoaded(adView);
			}
		}
	}

	private void checkContinueLoad(ThemedReactContext context, String id) {
		// Up to three waiters are moved into the batch, then another load runs after 3000 ms;
		// mADLoading stays true meanwhile, so loadAD starts no parallel load.
		if (!mWaitCallBackList.isEmpty()) {
			for (int i = 0; i < ONCE_LOAD_COUNT; i++) {
				NativeExpressAdCallback callBack = mWaitCallBackList.poll();
				if (callBack != null) {
					mCurrentCallBackList.offer(callBack);
				}
			}
			// new Handler() uses the Looper of the thread running this callback, so the delayed
			// load runs on that thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The follow-up load reuses the context and id of the load that just finished,
					// not the ones the waiting callers passed.
					load(context, id);
				}
			}, 3000);
		} else {
			mADLoading = false;
		}
	}

	/**
	 * 将事件发到原生页面注册的onChange回调
	 */
	public void onReceiveNativeEvent(NativeExpressADView adView, String type, WritableMap eventData) {
		// An event goes out only while the ad view sits directly in a FrameLayout such as
		// NativeExpressAdView; a detached view's events are dropped.
		ViewParent parent = adView.getParent();
		if (!(parent instanceof FrameLayout)) {
			return;
		}
		FrameLayout view = (FrameLayout) parent;
		final WritableMap event = Arguments.createMap();
		event.putString("type", type);
		event.putMap("data", eventData);

		ReactContext reactContext = (ReactContext) view.getContext();
		reactContext.runOnUiQueueThread(new Runnable() {
			@Override
			public void run() {
				// The event targets the parent's id, so it arrives as onChange on the component
				// that contains the ad.
				reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
						view.getId(),
						"topChange",
						event);
			}
		});
	}

	private void load(ThemedReactContext context, String id) {
		mADLoading = true;
		// Requests full-width, auto-height ads for the placement id, using the current activity.
		NativeExpressAD nativeAd = new NativeExpressAD(context.getCurrentActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), id, new NativeExpressAD.NativeExpressADListener() {
			@Override
			public void onADLoaded(List<NativeExpressADView> list) {
				// All returned views are pooled first, then one goes to each callback in the
				// batch. For example, 3 views and 2 callbacks leave 1 view pooled for a later
				// loadAD. Invalid views are dropped, and a callback left without a view waits for
				// the next load.
				for (NativeExpressADView view : list) {
					mADViewList.offer(view);
				}
				for (int i = 0; i < ONCE_LOAD_COUNT; i++) {
					NativeExpressAdCallback callback = mCurrentCallBackList.poll();
					if (callback != null) {
						NativeExpressADView adView = mADViewList.poll();
						while (adView != null && !adView.isValid()) {
							adView = mADViewList.poll();
						}
						if (adView != null) {
							callback.onADLoaded(adView);
						} else {
							mWaitCallBackList.offer(callback);
						}
					}
				}

				// This runs on success and on failure alike, so the wait queue keeps draining
				// until it is empty.
				checkContinueLoad(context, id);
			}

			@Override
			public void onRenderFail(NativeExpressADView nativeExpressADView) {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent(nativeExpressADView, "ON_RENDER_FAIL", map);
			}

			@Override
			public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent(nativeExpressADView, "ON_RENDER_SUCCESS", map);
			}

			@Override
			public void onADExposure(NativeExpressADView nativeExpressADView) {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent(nativeExpressADView, "ON_AD_EXPOSURE", map);
			}

			@Override
			public void onADClicked(NativeExpressADView nativeExpressADView) {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent(nativeExpressADView, "ON_AD_CLICKED", map);
			}

			@Override
			public void onADClosed(NativeExpressADView nativeExpressADView) {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent(nativeExpressADView, "ON_AD_CLOSED", map);
			}

			@Override
			public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
				WritableMap map = Arguments.createMap();
				onReceiveNativeEvent(nativeExpressADView, "ON_AD_LEFT_APPLICATION", map);
			}

			@Override
			public void onNoAD(AdError adError) {
				// Every callback in the batch gets the same error, while waiters stay queued for
				// the next delayed load.
				for (int i = 0; i < ONCE_LOAD_COUNT; i++) {
					NativeExpressAdCallback callback = mCurrentCallBackList.poll();
					if (callback != null) {
						callback.onNoAD(adError);
					}
				}
				checkContinueLoad(context, id);
			}
		});

		nativeAd.loadAD(ONCE_LOAD_COUNT);
	}

	public static NativeExpressAdManager getInstance(){
		if(inst == null){
			synchronized (s_lockObj){
				// The second null check, made under s_lockObj, stops two threads that both saw
				// null from creating two instances.
				if (inst == null) {
					inst = new NativeExpressAdManager();
				}
			}
		}
		return inst;
	}
}
