package cn.solbedor.mobile.ad.tecent.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * Registers the "SplashView" native component.
 */
public class SplashViewManager extends SimpleViewManager<SplashView> {
	@Nullable
	@Override
	public Map getExportedCustomBubblingEventTypeConstants() {
		// Maps the native "topChange" event to the JS onChange prop, as BannerViewManager does.
		return MapBuilder.builder().put(
				"topChange",
				MapBuilder.of(
						"phasedRegistrationNames",
						MapBuilder.of("bubbled", "onChange")
				)
		).build();
	}

	@Override
	protected SplashView createViewInstance(@NonNull ThemedReactContext reactContext) {
		return new SplashView(reactContext);
	}

	/**
	 * The prop is bound by the annotation name "postId", not by the method name. A removed prop
	 * arrives as null.
	 */
	@ReactProp(name = "postId")
	public void setPosId(SplashView view, @Nullable String id) {
		view.setPosId(id);
	}

	/**
	 * Releases the ad when React Native drops the view.
	 */
	@Override
	public void onDropViewInstance(@NonNull SplashView view) {
		// The view releases its ad only here, after the base class has handled the drop.
		super.onDropViewInstance(view);
		view.onDropViewInstance();
	}

	@NonNull
	@Override
	public String getName() {
		// JavaScript looks the component up by this exact name, and a different name would not
		// resolve.
		return "SplashView";
	}
}
