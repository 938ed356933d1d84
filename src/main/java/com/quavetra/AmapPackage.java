/*
 * Hands React Native one native module and three view managers. The managers are created without a
 * context, and each call builds new instances of all four.
 */
package com.quavetra;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.quavetra.viewmanager.AMapViewManager;
import com.quavetra.viewmanager.CircleMarkerManager;
import com.quavetra.viewmanager.MarkerManager;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the Amap module and the map views: AMapView and its CircleMarker and Marker overlays.
 */
public class AmapPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new AmapModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // JavaScript finds each view by the name its manager's getName returns; for MarkerManager
        // that name is "Marker".
        return Arrays.<ViewManager>asList(new AMapViewManager(), new CircleMarkerManager(), new MarkerManager());
    }
}
