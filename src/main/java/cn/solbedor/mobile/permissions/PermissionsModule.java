/*
 * Exposes a React Native module named "Permissions" whose promise-based methods report whether GPS
 * is on and whether this app may install packages, and open the matching system settings screens.
 * Each method reads state or starts an activity through the React application context, then
 * resolves the promise at once; the openers do not wait for the user to return. Install-permission
 * checks and screens apply only from Android O (API 26) upward.
 */
package cn.solbedor.mobile.permissions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = PermissionsModule.NAME)
public class PermissionsModule extends ReactContextBaseJavaModule {     // 扩展模块必须扩展 ReactContextBaseJavaModule
    /**
     * getName returns this value, so JavaScript looks the module up under this exact string.
     */
    public static final String NAME = "Permissions";    // 在 JavaScript 侧公开的模块名

    /**
     * Kept to reach system services, the package manager and the current foreground activity.
     */
    private final ReactApplicationContext mReactContext;

    public PermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    // 获取 LocationManager 服务, 判断GPS是否启动
    @ReactMethod
    public void gpsEnable(Promise promise) {
        // 获取 LocationManager 服务
        LocationManager locationManager = (LocationManager) mReactContext.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否启动
        promise.resolve(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    // 打开定位设置
    @ReactMethod
    public void openGpsSetting(Promise promise) {
        // 新建跳转动作的intent
        Intent intent = new Intent();
        // 设置跳转方向为定位设置界面
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // 在新任务中打开
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 尝试跳转到定位设置界面，若失败则跳转到系统设置界面
        try {
            // The same intent, with its NEW_TASK flag, is reused in the catch block; only the
            // action changes.
            mReactContext.getCurrentActivity().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // 部分机型无法直接跳到定位设置界面，需跳转到系统设置界面
            intent.setAction(Settings.ACTION_SETTINGS);
            mReactContext.getCurrentActivity().startActivity(intent);
        }
        // Resolves as soon as the screen is launched, not when the user leaves it, so callers must
        // check gpsEnable again afterwards.
        promise.resolve(null);
    }

    // 打开额外权限设置
    @ReactMethod
    public void openInstallPermissionSetting(Promise promise) {
        // >=26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The "package:" URI narrows the unknown-sources screen to this app rather than
            // listing every app.
            Uri packageUri = Uri.parse("package:" + AppUtils.getAppPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            mReactContext.getCurrentActivity().startActivity(intent);
        }
        promise.resolve(null);
    }

    // 判断是否允许安装
    @ReactMethod
    public void installPackageEnable(Promise promise) {
        // Starts as true because the per-app install permission only exists from API 26, so older
        // devices report installing as allowed.
        boolean enable = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enable = mReactContext.getPackageManager().canRequestPackageInstalls();
        }
        promise.resolve(enable);
    }

    @ReactMethod
    public void multiply(int a, int b, Promise promise) {
        // Plain int multiplication, so results wrap on overflow, e.g. 65536 * 65536 resolves to 0.
        promise.resolve(a * b);
    }

    public static native int nativeMultiply(int a, int b);

    /**
     * React Native calls this to register the module under NAME.
     */
    @Override
    public String getName() {
        return NAME;
    }
}
