/*
 * Plugs the gallery into React Native with one native module, GalleryModule, and one view manager,
 * GalleryViewManager.
 */
package com.renladex;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.renladex.player.PlayerProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryPackage implements ReactPackage {


  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new GalleryModule(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The PlayerProvider singleton is given the React context here, before the view manager is
    // returned, so it is set up whenever React asks this package for its view managers.
    PlayerProvider.getInstance().init(reactContext);
    return Arrays.asList(new GalleryViewManager(reactContext));
  }

}
