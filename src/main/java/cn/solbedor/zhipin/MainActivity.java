package cn.solbedor.zhipin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.solbedor.mobile.permissions.explain.PermissionHandler;
import cn.solbedor.mobile.permissions.explain.PermissionParse;
import cn.solbedor.mobile.umeng.UmengModule;
import cn.solbedor.module.privacy.RNPrivacyLaunchActivity;
import cn.solbedor.module.privacy.listener.RNInitListener;
import cn.solbedor.module.privacy.privacycontent.PrivacyDialogConfig;

import com.facebook.react.PackageList;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.modules.core.PermissionListener;
import com.theweflex.react.WeChatPackage;

import java.util.List;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends RNPrivacyLaunchActivity {
    /**
     * Every pending message is cleared in onRequestPermissionsResult and onDestroy, so this
     * handler never delivers after the activity is gone or after a permission answer.
     */
    private final Handler mHandler = new PermissionHandler();

    @Override
    protected PrivacyDialogConfig getDialogConfig() {
        return new PrivacyDialogConfig(
                "\t\t感谢您使用示例应用，我们非常重视隐私和个人信息保护。在您使用的过程中，我们可能会对您的部分个人信息进行收集、使用和共享。请您先认真阅读《%s》和《%s》的全部条款,并确定我们对您个人信息的处理规则，接受以上两个条款并点击“同意”后，再开始使用我们的服务。"
                        + "\n\t\t我们会尽力保护您的个人信息安全。示例应用客户端使用完全免费，在使用过程中需要联网，可能会产生流量费用，具体资费标准请咨询当地运营商。为维持产品的正常运行和实现特定功能，我们将根据具体情况分别向系统申请以下权限：查看移动网络状态；查看WLAN状态；获取手机号码；申请使用手机设备信息权限；申请蓝牙权限；读写SD卡数据；申请摄像头权限；申请定位权限；以上权限都是系统公开权限。消息推送默认开启，您可前往手机“设置-通知-示例应用”手动更改。"
                        + "\n\t\t本应用退出后，因需要获取推送消息等服务会产生联网、获取设备信息等行为。",
                "https://docs.example/privacy.html",
                "https://docs.example/user-agreement.html");
    }

    /**
     * Returns the name of the bundle in assets.
     */
    @Override
    protected String geBundleAssetName() {
        return "index.android.bundle";
    }

    @Override
    protected String getFlipperClassName() {
        return "com.zhipinApp.ReactNativeFlipper";
    }

    /**
     * Returns the name of the main module.
     */
    @Override
    protected String getJSMainModulePath() {
        return "index";
    }

    @Override
    protected JSIModulePackage getJSIModulesPackage() {
        return null;
    }

    /**
     * Returns a list of {@link ReactPackage} used by the app.
     */
    @Override
    protected List<ReactPackage> getReactPackages() {
        // The autolinked package list is extended here because WeChatPackage is registered by
        // hand.
        List<ReactPackage> packages = new PackageList(getApplication()).getPackages();
        packages.add(new WeChatPackage());
        return packages;
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     */
    @Override
    protected String getModuleName() {
        return "zhipinApp";
    }

    @Override
    protected RNInitListener getRNInitListener() {
        return new RNInitListener() {
            @Override
            public void onPreInit(boolean isAgreedNow) {
                // Umeng pre-initialisation runs in onPreInit, once the privacy agreement is accepted
                // and before React Native starts.
                UmengModule.preInit(MainActivity.this);
            }

            @Override
            public void onInit(boolean isAgreedNow) {
                if (isAgreedNow) {
                    SplashScreen.hide(MainActivity.this);
                }
            }
        };
    }

    @Override
    protected Bundle getInitialProperties() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash is shown before super.onCreate so it covers the window while React Native
        // initialises; onInit hides it only when the agreement was accepted just now.
        SplashScreen.show(this, R.style.SplashScreenTheme, false);
        // Removing the window background leaves the splash and React views as the only things
        // drawn.
        getWindow().setBackgroundDrawable(null);
        // Passing null means the superclass restores no saved instance state, so the activity
        // always starts fresh even after process recreation.
        super.onCreate(null);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        super.requestPermissions(permissions, requestCode, listener);
        // WHAT_ADD carries the parsed permission list and waits 300 ms. If the permission result
        // arrives within that delay, it is removed and never delivered.
        Message message = Message.obtain();
        message.what = PermissionHandler.WHAT_ADD;
        message.obj = PermissionParse.parsePermissions(permissions);
        mHandler.sendMessageDelayed(message, 300);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any still-pending WHAT_ADD is dropped before WHAT_REMOVE is sent, so WHAT_REMOVE is the
        // last one handled for this request.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(PermissionHandler.WHAT_REMOVE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }
}
