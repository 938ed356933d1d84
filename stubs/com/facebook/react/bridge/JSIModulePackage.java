// Stand-in for React Native (host runtime, not runnable on a JVM): JSI modules of the JS engine; none run on a JVM.
package com.facebook.react.bridge;

public interface JSIModulePackage {
}
