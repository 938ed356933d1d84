/*
 * Registers BannerView with React Native under the name BannerView, maps the postId and
 * refreshInterval props onto it, and exposes the native topChange event to JavaScript as onChange.
 * When React drops a view instance, the manager lets the view tear down its banner.
 */
package cn.solbedor.mobile.ad.tecent.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class BannerViewManager extends SimpleViewManager<BannerView> {
	@Nullable
	@Override
	public Map getExportedCustomBubblingEventTypeConstants() {
		// This is a bubbling registration, so native topChange events reach the component through
		// its onChange prop.
		return MapBuilder.builder().put(
				"topChange",
				MapBuilder.of(
						"phasedRegistrationNames",
						MapBuilder.of("bubbled", "onChange")
				)
		).build();
	}

	@Override
	protected BannerView createViewInstance(@NonNull ThemedReactContext reactContext) {
		return new BannerView(reactContext);
	}

	@ReactProp(name = "postId")
	public void setPosId(BannerView view, @Nullable String id) {
		view.setPosId(id);
	}

	@ReactProp(name = "refreshInterval")
	public void setRefreshInterval(BannerView view, Integer interval) {
		view.setRefreshInterval(interval);
	}

	@Override
	public void onDropViewInstance(@NonNull BannerView view) {
		super.onDropViewInstance(view);
		view.onDropViewInstance();
	}

	@NonNull
	@Override
	public String getName() {
		return "BannerView";
	}
}
