/*
 * Gates React Native startup behind a privacy consent dialog. onCreate makes a dialog builder and
 * calls initReactNative, which fills it from the subclass's PrivacyDialogConfig and either starts
 * React Native at once when consent was stored earlier, or shows the dialog and starts it from the
 * agree callback. startReactNativeApplication builds the ReactInstanceManager and swaps the launch
 * layout for the React root view. Until then the manager is null, so the lifecycle, back, key and
 * result hooks check it before forwarding.
 */
package cn.solbedor.module.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.solbedor.module.privacy.listener.RNInitListener;
import cn.solbedor.module.privacy.privacycontent.PrivacyDialogConfig;
import cn.solbedor.module.privacy.privacycontent.PrivacyDialogProvider;
import cn.solbedor.module.privacy.util.SPUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.soloader.SoLoader;

import java.util.List;

public abstract class RNPrivacyLaunchActivity extends AppCompatActivity implements
  DefaultHardwareBackBtnHandler, PermissionAwareActivity {

  private ReactRootView mReactRootView;
  private ReactInstanceManager mReactInstanceManager;
  /**
   * Built once in onCreate and reused by PrivacyModalModule.revoke, so it keeps the content and
   * URLs set in initReactNative.
   */
  private PrivacyDialogProvider.PrivacyDialogBuilder mDialogProviderBuilder;
  /**
   * Listener from the latest requestPermissions call; cleared once it reports that it handled a
   * result.
   */
  public PermissionListener mPermissionListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rnprivacy_launch);
    // Must exist before initReactNative, which configures it.
    mDialogProviderBuilder = new PrivacyDialogProvider.PrivacyDialogBuilder(this);
    initReactNative();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return mReactInstanceManager;
  }

  public void initReactNative() {
    boolean isAgree = SPUtils.getInstance(this).getBoolean("KEY_PRIVACY_AGREE");
    PrivacyDialogConfig privacyDialogConfig = getDialogConfig();
    // getDialogConfig must not return null; its three fields are read here on every onCreate.
    mDialogProviderBuilder.setDialogContent(privacyDialogConfig.content)
      .setPrivacyUrl(privacyDialogConfig.privacyUrl)
      .setServiceUrl(privacyDialogConfig.serviceUrl);
    if (isAgree) {
      // 之前同意过协议，直接初始化 RN
      startReactNativeApplication(false);
    } else {
      // 之前未同意过协议，弹窗同意协议后再初始化 RN
      mDialogProviderBuilder.build()
        .showPrivacyDialog(view -> startReactNativeApplication(true));
    }
  }

  /**
   * 启动 ReactNative
   *
   * @param isAgreedNow 是否刚刚在弹窗中同意协议
   */
  public void startReactNativeApplication(boolean isAgreedNow) {
    // Without packages the method logs and returns early: the launch layout stays on screen, the
    // manager stays null and the init listener is never called.
    List<ReactPackage> packages = getReactPackages();
    try {
      if (packages == null || packages.isEmpty()) {
        throw new Exception("RN init failed, Please call setPackages to pass module packages to init");
      }
    } catch (Exception e) {
      // 未提供 packages 时不启动 RN
      e.printStackTrace();
      return;
    }

    SoLoader.init(this, false);
    RNInitListener rnInitListener = getRNInitListener();
    if (rnInitListener != null)
      rnInitListener.onPreInit(isAgreedNow);
    mReactRootView = new ReactRootView(this);
    // Developer support is off, so JavaScript comes from the bundle asset named by
    // geBundleAssetName. The initial state is RESUMED; onResume also forwards onHostResume once
    // the manager exists.
    mReactInstanceManager = ReactInstanceManager.builder()
      .setApplication(getApplication())
      .setCurrentActivity(this)
      .setBundleAssetName(geBundleAssetName())
      .setJSMainModulePath(getJSMainModulePath())
      .setJSIModulesPackage(getJSIModulesPackage())
      .addPackages(packages)
      .setUseDeveloperSupport(false)
      .setInitialLifecycleState(LifecycleState.RESUMED)
      .build();
    // getModuleName() 必须对应“index.js”中
    // "AppRegistry.registerComponent()"的第一个参数
    mReactRootView.startReactApplication(mReactInstanceManager, getModuleName(), getInitialProperties());
    // Replaces the launch layout set in onCreate with the React view.
    setContentView(mReactRootView);
    initializeFlipper(mReactInstanceManager);
    // onInit runs after the view has started, with the same isAgreedNow value given to onPreInit.
    if (rnInitListener != null)
      rnInitListener.onInit(isAgreedNow);
  }

  public PrivacyDialogProvider.PrivacyDialogBuilder getPrivacyDialogBuilder() {
    return mDialogProviderBuilder;
  }

  /**
   * 获取 RN 根组件的初始 props
   */
  protected abstract Bundle getInitialProperties();


  /**
   * React Native calls this when JavaScript does not handle back; it goes to super because
   * onBackPressed below would hand the event straight back to React Native.
   */
  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostPause(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostResume(this, this);
    }
  }

  @Override
  protected void onDestroy() {
    // onHostDestroy runs before the root view is unmounted; both are skipped if React Native never
    // started.
    super.onDestroy();
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onHostDestroy(this);
    }
    if (mReactRootView != null) {
      mReactRootView.unmountReactApplication();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Modules that started an activity for a result hear it through the instance manager.
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onWindowFocusChange(hasFocus);
    }
  }

  /**
   * 重写 onBackPressed 优先让 RN 处理 back 事件
   */
  @Override
  public void onBackPressed() {
    // Before React Native starts, back gets the default activity handling.
    if (mReactInstanceManager != null) {
      mReactInstanceManager.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The menu key opens the developer options dialog only after React Native has started;
    // otherwise the default handling runs.
    if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
      mReactInstanceManager.showDevOptionsDialog();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
    // Only one listener is kept; a later request replaces an earlier one even before its result
    // arrives.
    mPermissionListener = listener;
    requestPermissions(permissions, requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // A listener returning false stays registered and also sees later results.
    PermissionListener listener = mPermissionListener;
    // 监听器处理完毕后不再保留
    if (listener != null && listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
      mPermissionListener = null;
    }
  }

  /**
   * 注册 RN Packages ，必须实现
   */
  protected abstract List<ReactPackage> getReactPackages();


  private void initializeFlipper(ReactInstanceManager reactInstanceManager) {
  }

  /**
   * RN 根组件的注册名，必须实现
   */
  protected abstract String getModuleName();

  protected abstract String geBundleAssetName();

  protected abstract PrivacyDialogConfig getDialogConfig();

  /**
   * May return null; both init callbacks are then skipped.
   */
  protected abstract RNInitListener getRNInitListener();

  protected abstract String getFlipperClassName();

  protected abstract String getJSMainModulePath();

  protected abstract JSIModulePackage getJSIModulesPackage();


}
