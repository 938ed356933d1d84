/*
 * Exposes a native module named AiAsr to JavaScript. start and stop pass straight to the shared
 * AsrManager singleton, and start also hands over this module's context so that events can be
 * emitted.
 */
package cn.solbedor.mobile.tecent.asr;

import cn.solbedor.mobile.tecent.asr.manager.AsrManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = AiAsrModule.NAME)
public class AiAsrModule extends ReactContextBaseJavaModule {
  public static final String NAME = "AiAsr";

  private final ReactApplicationContext reactContext;

  public AiAsrModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void start(ReadableMap options) {
    // The options map is passed on unchanged, and AsrManager reads it into a StartOption.
    AsrManager.getInstance().start(reactContext, options);
  }

  @ReactMethod
  public void stop() {
    AsrManager.getInstance().stop();
  }


  @Override
  public String getName() {
    return NAME;
  }
}
