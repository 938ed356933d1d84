/*
 * Passes JavaScript "RNToast" show calls on to Toasty. It turns the options map into a Bundle,
 * then builds and shows the toast on the UI queue thread, because the toast's views and Toasty's
 * shared last-toast state are handled there.
 */
package cn.solbedor.toast;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = RNToastModule.REACT_CLASS)
public class RNToastModule extends ReactContextBaseJavaModule {

    public static final String REACT_CLASS = "RNToast";
    private final ReactApplicationContext reactContext;
    
    public RNToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void show(ReadableMap options) {
        final Bundle bundle = Arguments.toBundle(options);
        // Arguments.toBundle gives null for a null map. In that case nothing is posted and no
        // toast appears.
        if (bundle != null) {
            reactContext.runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    Toasty.create(reactContext, bundle).show();
                }
            });
        }
    }
}
