/*
 * Sends events from native code to React Native JavaScript: dispatchEvent emits a global device
 * event by name, and dispatchUIEvent queues a view-targeted event on the UI manager's event
 * dispatcher.
 */
package com.renladex.utils;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;

public class RNHelper {
    public static void dispatchEvent(ReactApplicationContext reactContext, String eventName, @Nullable Object params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public static void dispatchUIEvent(ReactContext reactContext, Event event) {
        UIManagerModule uiManagerModule = reactContext.getNativeModule(UIManagerModule.class);
        // If either the UI manager module or its dispatcher is unavailable, the event is dropped
        // without any error.
        if (uiManagerModule == null) {
            return;
        }

        EventDispatcher eventDispatcher = uiManagerModule.getEventDispatcher();
        if (eventDispatcher == null) {
            return;
        }

        eventDispatcher.dispatchEvent(event);
    }
}
