/*
 * Bridges a React Native module named "AliyunPhoneAuth" to the phone-number authentication SDK by
 * forwarding each JS call to the AuthManger singleton and settling the JS Promise from its
 * outcome. Incoming JS maps are converted by TransformUtils into request model objects, and
 * TokenRet results are flattened back into native maps so they reach JS as plain objects. init,
 * accelerateLoginPage and oneKeyLogin settle only when a SimpleCallback answers. authUIConfig,
 * quitLoginPage and hideLoginLoading resolve with null straight after the manager call returns.
 * Timeouts arrive from JS as strings and are parsed here.
 */
package cn.solbedor.mobile.aliyunphoneauth;

import cn.solbedor.mobile.aliyunphoneauth.manager.AuthManger;
import cn.solbedor.mobile.aliyunphoneauth.model.AuthInitRequest;
import cn.solbedor.mobile.aliyunphoneauth.model.AuthUIConfigRequest;
import cn.solbedor.mobile.aliyunphoneauth.utils.SimpleCallback;
import cn.solbedor.mobile.aliyunphoneauth.utils.TransformUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.mobile.auth.gatewayauth.model.TokenRet;

@ReactModule(name = AliyunPhoneAuthModule.NAME)
public class AliyunPhoneAuthModule extends ReactContextBaseJavaModule {
  public static final String NAME = "AliyunPhoneAuth";
  /**
   * Passed into every AuthManger call, which keeps it as the context it emits JS events on.
   */
  private ReactApplicationContext mReactContext;

  public AliyunPhoneAuthModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void init(ReadableMap request, final Promise promise) {
    // The resulting AuthInitRequest supplies the secret info and service type that AuthManger
    // hands to the SDK.
    AuthInitRequest initRequest = TransformUtils.readableMap2Object(request, AuthInitRequest.class);
    AuthManger.getInstance().init(mReactContext, initRequest, new SimpleCallback<TokenRet>() {
      @Override
      public void onSuccess(TokenRet token) {
        super.onSuccess(token);
        // The token is first turned into a map and then into a WritableNativeMap, because a plain
        // Java object cannot be passed through promise.resolve to JS.
        WritableNativeMap writableMap = Arguments.makeNativeMap(TransformUtils.object2map(token));
        promise.resolve(writableMap);
      }

      @Override
      public void onError(String msg) {
        super.onError(msg);
        promise.reject(new Exception(msg));
      }
    });

  }


  @ReactMethod
  public void accelerateLoginPage(String timeOutStr, final Promise promise) {
    // A non-numeric string such as "3s" makes parseInt throw NumberFormatException before
    // AuthManger is reached, so no callback is registered and this code never settles the promise.
    int timeOut = Integer.parseInt(timeOutStr);
    AuthManger.getInstance().accelerateLoginPage(mReactContext, timeOut, new SimpleCallback<String>() {
      @Override
      public void onSuccess(String token) {
        super.onSuccess(token);

        promise.resolve(token);
      }

      @Override
      public void onError(String msg) {
        super.onError(msg);
        promise.reject(new Exception(msg));
      }
    });
  }

  @ReactMethod
  public void authUIConfig(ReadableMap request, final Promise promise) {
    AuthUIConfigRequest authUIConfigRequest = TransformUtils.readableMap2Object(request, AuthUIConfigRequest.class);
    AuthManger.getInstance().authUIConfig(mReactContext, authUIConfigRequest);
    // Resolves once the config has been handed to the SDK; no SDK callback is awaited.
    promise.resolve(null);

  }


  @ReactMethod
  public void oneKeyLogin(String timeOutStr, final Promise promise) {
    int timeOut = Integer.parseInt(timeOutStr);
    // The promise stays pending until the shared token listener in AuthManger receives a result
    // whose code is not one of the UI event codes.
    AuthManger.getInstance().oneKeyLogin(mReactContext, timeOut, new SimpleCallback<TokenRet>() {
      @Override
      public void onSuccess(TokenRet token) {
        super.onSuccess(token);
        WritableNativeMap writableMap = Arguments.makeNativeMap(TransformUtils.object2map(token));
        promise.resolve(writableMap);
      }

      @Override
      public void onError(String msg) {
        super.onError(msg);
        promise.reject(new Exception(msg));
      }
    });
  }

  @ReactMethod
  public void quitLoginPage(final Promise promise) {
    AuthManger.getInstance().quitLoginPage(mReactContext);
    promise.resolve(null);
  }

  @ReactMethod
  public void hideLoginLoading(final Promise promise) {
    AuthManger.getInstance().hideLoginLoading(mReactContext);
    promise.resolve(null);
  }

}
