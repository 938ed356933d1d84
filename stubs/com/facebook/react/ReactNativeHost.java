// Stand-in for React Native (host runtime, not runnable on a JVM): holds an application's instance manager.
package com.facebook.react;

public abstract class ReactNativeHost {
  /**
   * Abstract here; React Native's host builds the manager itself on first call, from the packages
   * it is given.
   */
  public abstract ReactInstanceManager getReactInstanceManager();
}
