// Stand-in for React Native (host runtime, not runnable on a JVM): collects the settings of an instance manager.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application, activity, packages and initial lifecycle state for the instance manager;
 * unlike React Native, it ignores the bundle name, main module path, JSI package and developer
 * support.
 */
public class ReactInstanceManagerBuilder {
  private final List<ReactPackage> packages = new ArrayList<>();
  private Application application;
  private Activity currentActivity;
  private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
    this.currentActivity = activity;
    return this;
  }

  /** The JS bundle is not part of this project and no JS engine runs here. */
  public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
    return this;
  }

  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    return this;
  }

  public ReactInstanceManagerBuilder setJSIModulesPackage(JSIModulePackage jsiModulePackage) {
    return this;
  }

  public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
    packages.addAll(reactPackages);
    return this;
  }

  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
    this.initialLifecycleState = state;
    return this;
  }

  public ReactInstanceManager build() {
    return new ReactInstanceManager(application, currentActivity, packages, initialLifecycleState);
  }
}
