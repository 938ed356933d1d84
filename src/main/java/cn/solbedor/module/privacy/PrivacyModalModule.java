/*
 * Exposes revoke() to JavaScript under the module name PrivacyModal: it clears the stored privacy
 * consent and shows the consent dialog again on the current activity. The promise resolves true
 * whether or not an activity was present.
 */
package cn.solbedor.module.privacy;

import android.app.Activity;

import cn.solbedor.module.privacy.privacycontent.PrivacyDialogProvider;
import cn.solbedor.module.privacy.util.SPUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

/**
 * 隐私弹框
 */
@ReactModule(name = PrivacyModalModule.NAME)
public class PrivacyModalModule extends ReactContextBaseJavaModule {
  public static final String NAME = "PrivacyModal";
  private final ReactApplicationContext mReactContext;

  public PrivacyModalModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void revoke(Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity != null) {
      SPUtils.getInstance(getReactApplicationContext()).putBoolean("KEY_PRIVACY_AGREE", false);
      // The current activity must be an RNPrivacyLaunchActivity, else the cast throws; its shared
      // builder already holds the content and URLs. No callback is passed, so agreeing again only
      // stores the flag and does not restart React Native.
      PrivacyDialogProvider.PrivacyDialogBuilder dialogBuilder = ((RNPrivacyLaunchActivity)activity).getPrivacyDialogBuilder();
      dialogBuilder.build().showPrivacyDialog();
    }
    promise.resolve(true);
  }
}
