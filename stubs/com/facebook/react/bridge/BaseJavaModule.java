// Stand-in for React Native (host runtime, not runnable on a JVM): base of the Java modules.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
}
