/*
 * Exposes a React Native module named Device with promise-based calls for network and device
 * checks. Domain resolution and ping run on a single background thread through ThreadUtils. Each
 * resolves its promise on success and rejects it on cancellation or failure. openApp launches
 * another app, either through a view intent for a URL or by package name, and two further calls
 * report emulator and root status.
 */
package com.reactlibrary.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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

import java.util.List;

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

        // executeBySingle runs the lookup off the bridge thread, because resolving a name can
        // block on the network.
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
                // Cancellation is reported to JavaScript as a rejection with a message, so the
                // promise still settles.
                promise.reject(new Exception("解析中断"));
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                promise.reject(t);
            }
        });

    }

    @SuppressLint("DefaultLocale")
    @ReactMethod
    public void ping(final String domain, final Promise promise) {
        // Uses the same threading and promise handling as domainResolutionIP, with pingTime doing
        // the work.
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

    private String pingTime(String domain) {
        // quote the host so the shell treats it as a single argument
        String quotedDomain = "'" + String.valueOf(domain).replace("'", "'\\''") + "'";
        // Inside the quotes, each single quote is rewritten as '\'', so a'b becomes 'a'\''b', and
        // a null domain becomes the word null. The command sends a single echo request.
        String command = String.format("ping -c 1 %s", quotedDomain);

        // The false argument runs the command without root.
        ShellUtils.CommandResult commandResult = ShellUtils
                .execCmd(command, false);

        String[] lines = commandResult.successMsg.split("\n");
        for (String line : lines) {

            if (line.contains("time=")) {
                // Takes the text between the last time= and the last ms on the first matching
                // line, so time=12.3 ms yields 12.3.
                return line.substring(line.lastIndexOf("time=") + 5, line.lastIndexOf("ms")).trim();
            }

        }
        // An empty string means no output line carried a time, as when the host gives no reply.
        return "";

    }

    @ReactMethod
    public void openApp(ReadableMap option, final Promise promise) {
        Bundle bundle = Arguments.toBundle(option);
        // type defaults to schema, and any other value makes url be read as a package name instead
        // of a URI.
        String type = bundle.getString("type", "schema");
        String url = bundle.getString("url", "");


        if ("schema".equalsIgnoreCase(type)) {
            Intent intentSchema = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // Querying for matching activities first lets a missing handler reject the promise,
            // instead of failing when the activity starts.
            List<ResolveInfo> resolveInfos = reactContext.getPackageManager()
                    .queryIntentActivities(intentSchema, 0);
            if (resolveInfos.isEmpty()) {
                promise.reject(new Exception("应用未安装！"));
            } else {
                ActivityUtils.startActivity(intentSchema);
                promise.resolve(null);
            }
        } else {
            // Here url holds a package name, which is checked for installation before its launcher
            // activity is started.
            if (AppUtils.isAppInstalled(url)) {
                ActivityUtils.startLauncherActivity(url);
                promise.resolve(null);
            } else {
                promise.reject(new Exception("应用未安装！"));
            }

        }
    }

    @ReactMethod
    public void isSimulator(final Promise promise) {
        // Resolves with the boolean result of DeviceUtils' emulator check.
        promise.resolve(DeviceUtils.isEmulator());
    }

    @ReactMethod
    public void isJailBreak(final Promise promise) {
        // Resolves with the boolean result of DeviceUtils' rooted-device check.
        promise.resolve(DeviceUtils.isDeviceRooted());
    }

}
