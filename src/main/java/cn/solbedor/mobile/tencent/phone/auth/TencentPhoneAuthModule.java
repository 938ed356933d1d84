/*
 * Exposes phone-number one-tap login to JavaScript as a React Native module named
 * TencentPhoneAuth. Each method turns its bridge map into a request object, hands it to the
 * AuthManger singleton and settles the Promise from the callback: success resolves, error rejects
 * with an Exception carrying the error text. User cancel and login-switch actions are not returned
 * through these promises but sent as device events by the manager.
 */
package cn.solbedor.mobile.tencent.phone.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.solbedor.mobile.tencent.phone.auth.manager.AuthManger;
import cn.solbedor.mobile.tencent.phone.auth.model.AuthInitRequest;
import cn.solbedor.mobile.tencent.phone.auth.model.AuthLoginResponse;
import cn.solbedor.mobile.tencent.phone.auth.model.AuthUIConfigRequest;
import cn.solbedor.mobile.tencent.phone.auth.utils.SimpleCallback;
import cn.solbedor.mobile.tencent.phone.auth.utils.TransformUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = TencentPhoneAuthModule.NAME)
public class TencentPhoneAuthModule extends ReactContextBaseJavaModule {
  public static final String NAME = "TencentPhoneAuth";
  /**
   * Kept so the manager can reach the current Activity and emit events later.
   */
  private ReactApplicationContext mReactContext;

  public TencentPhoneAuthModule(ReactApplicationContext context) {
    super(context);
    mReactContext = context;
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void init(@Nullable ReadableMap readableMap, Promise promise) {
    AuthInitRequest initRequest = TransformUtils.readableMap2Object(readableMap, AuthInitRequest.class);

    AuthManger.getInstance().init(mReactContext, initRequest, new SimpleCallback<Void>() {

      @Override
      public void onSuccess(@Nullable Void response) {
        super.onSuccess(response);
        // Init success carries no data, so the promise resolves with null.
        promise.resolve(response);
      }

      @Override
      public void onError(String errJson) {
        super.onError(errJson);
        // The text is what the manager passes: the SDK's msg field or, if that cannot be read, the
        // raw failure JSON.
        promise.reject(new Exception(errJson));
      }
    });


  }

  @ReactMethod
  public void login(@Nullable ReadableMap readableMap, Promise promise) {
    AuthUIConfigRequest configRequest = TransformUtils.readableMap2Object(readableMap, AuthUIConfigRequest.class);
    AuthManger.getInstance().login(mReactContext, configRequest, new SimpleCallback<AuthLoginResponse>() {


      @Override
      public void onSuccess(AuthLoginResponse loginResponse) {
        super.onSuccess(loginResponse);
        // The response bean is flattened to a map so JS receives a plain object of its properties.
        WritableNativeMap writableNativeMap = Arguments.makeNativeMap(TransformUtils.object2map(loginResponse));
        promise.resolve(writableNativeMap);
      }

      @Override
      public void onError(String errJson) {
        super.onError(errJson);
        promise.reject(new Exception(errJson));
      }
    });
  }

  @ReactMethod
  public void quitLoginPage(Promise promise) {
    // Resolves at once after asking the SDK to close the page; it does not wait for the page to go
    // away.
    AuthManger.getInstance().quitLoginPage();
    promise.resolve(null);
  }

}
