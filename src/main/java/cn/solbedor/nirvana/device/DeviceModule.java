/*
 * Gives JavaScript, under the module name "Device", a set of device and network helpers: domain
 * lookup, one-ping latency, launching other apps, emulator and root checks, and package install.
 * Domain lookup and ping run on ThreadUtils' single-thread pool, away from the bridge thread, and
 * settle their promise from the task callbacks. The other methods run on the calling bridge thread
 * and resolve at once, and installApp returns nothing at all.
 */
package cn.solbedor.nirvana.device;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ShellUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * 设备相关组件
 */
public class DeviceModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public DeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Device";
    }

    @ReactMethod
    public void domainResolutionIP(final String domain, final Promise promise) {
        // The blocking lookup runs in the background. Success resolves the promise with the
        // address string, and failure or cancel rejects it, so JavaScript always gets an answer.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return NetworkUtils.getDomainAddress(domain);
            }

            @Override
            public void onSuccess(String result) {
                promise.resolve(result);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                // If the task is cancelled, the promise is rejected here so the JavaScript caller
                // is not left waiting forever.
                promise.reject(new Exception("解析中断"));
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                promise.reject(t);
            }
        });
    }

    /**
     * ping 操作
     */
    @ReactMethod
    public void ping(final String domain, final Promise promise) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return pingTime(domain);
            }

            @Override
            public void onSuccess(String result) {
                promise.resolve(result);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                promise.reject(new Exception("解析中断"));
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                promise.reject(t);
            }
        });
    }

    /**
     * Runs "ping -c 1" without root and finds the first output line that contains "time=". It
     * returns the text between the last "time=" and the last "ms", trimmed. For example,
     * "icmp_seq=1 ttl=55 time=23.4 ms" gives "23.4". If no line has "time=", it returns an empty
     * string.
     */
    private String pingTime(String domain) {
        // 以单引号包裹参数，防止 shell 注入
        String quotedDomain = "'" + String.valueOf(domain).replace("'", "'\\''") + "'";
        ShellUtils.CommandResult response = ShellUtils.execCmd(String.format("ping -c 1 %s", quotedDomain), false);
        String result = response.successMsg;
        for (String line : result.split("\n")) {
            if (line.contains("time=")) {
                String time = line.substring(line.lastIndexOf("time=") + 5, line.lastIndexOf("ms"));
                return time.trim();
            }
        }
        return "";
    }

    @ReactMethod
    public void openApp(ReadableMap options, Promise promise) {
        Bundle bundle = Arguments.toBundle(options);
        // type defaults to "schema", and any other value means url holds a package name. The
        // compare below ignores case.
        String type = bundle.getString("type", "schema");
        String url = bundle.getString("url", "");

        boolean schema = "schema".equalsIgnoreCase(type);
        if (schema) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Checks that some activity can handle the URI before starting it. Otherwise starting
            // it could fail, so the promise is rejected instead.
            if (!reactContext.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                ActivityUtils.startActivity(intent);
                promise.resolve(null);
            } else {
                promise.reject(new Exception("应用未安装！"));
            }
        } else {
            // In this branch url is a package name, which is checked and then used to open that
            // app's launcher activity.
            boolean installed = AppUtils.isAppInstalled(url);
            if (installed) {
                ActivityUtils.startLauncherActivity(url);
                promise.resolve(null);
            } else {
                promise.reject(new Exception("应用未安装！"));
            }
        }
    }

    @ReactMethod
    public void isSimulator(Promise promise) {
        promise.resolve(DeviceUtils.isEmulator());
    }

    @ReactMethod
    public void isJailBreak(Promise promise) {
        promise.resolve(DeviceUtils.isDeviceRooted());
    }

    /**
     * Starts installing the package file at this path. There is no promise, so JavaScript gets no
     * result.
     */
    @ReactMethod
    public void installApp(String file) {
        AppUtils.installApp(file);
    }
}
