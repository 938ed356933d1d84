// Stand-in for React Native (host runtime, not runnable on a JVM): a JS module that Java calls through a proxy.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
