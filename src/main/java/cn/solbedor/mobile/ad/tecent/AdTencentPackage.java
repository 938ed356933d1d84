/*
 * Supplies React Native with one native module and three view managers, building fresh instances
 * on every call. The bridge asks for these lists when it sets up the app's React instance.
 */
package cn.solbedor.mobile.ad.tecent;

import cn.solbedor.mobile.ad.tecent.view.BannerViewManager;
import cn.solbedor.mobile.ad.tecent.view.NativeExpressAdViewManager;
import cn.solbedor.mobile.ad.tecent.view.SplashViewManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

/**
 * Registers AdTencentModule and the BannerView, NativeExpressAdView and SplashView managers.
 */
public class AdTencentPackage implements ReactPackage {
	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		// The explicit type argument makes asList produce a fixed-size List<NativeModule> instead
		// of a list typed to the concrete module class.
		return Arrays.<NativeModule>asList(new AdTencentModule(reactContext));
	}

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		// The managers are built without the context; the two shown here receive their
		// ThemedReactContext later, in createViewInstance.
		return Arrays.<ViewManager>asList(
				new BannerViewManager(),
				new NativeExpressAdViewManager(),
				new SplashViewManager()
		);
	}
}
