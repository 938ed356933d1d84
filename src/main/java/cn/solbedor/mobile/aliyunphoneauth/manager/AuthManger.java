/*
 * Wraps the phone-number authentication SDK behind a process-wide singleton that turns SDK token
 * results into either settled callbacks or React Native device events. One TokenResultListener
 * receives every token result. checkCode first diverts UI interaction codes into named JS events,
 * and any other result settles whichever init or one-key-login callback is waiting, after which
 * that slot is cleared. Every public method stores the latest ReactApplicationContext before
 * calling the SDK, since dispatchEvent emits on that stored context. accelerateLoginPage is the
 * exception to the shared routing: it gets its own PreLoginResultListener and its result never
 * touches the pending slots.
 */
package cn.solbedor.mobile.aliyunphoneauth.manager;

import cn.solbedor.mobile.aliyunphoneauth.model.AuthInitRequest;
import cn.solbedor.mobile.aliyunphoneauth.model.AuthUIConfigRequest;
import cn.solbedor.mobile.aliyunphoneauth.utils.AuthUIConfigUtils;
import cn.solbedor.mobile.aliyunphoneauth.utils.SimpleCallback;
import cn.solbedor.mobile.aliyunphoneauth.utils.TransformUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class AuthManger {

    /**
     * Created lazily by getInstance, with a second null check inside the lock so concurrent first
     * callers still produce a single instance.
     */
    private static AuthManger inst;
    private static final Object s_lockObj = new Object();
    /**
     * Null until the first public method runs, so any event dispatched before then is silently
     * skipped by dispatchEvent.
     */
    private ReactApplicationContext mReactContext;

    private AuthManger() {}

    public static AuthManger getInstance() {
        if (null == inst) {
            synchronized (s_lockObj) {
                if (null == inst) {
                    inst = new AuthManger();
                }
            }
        }
        return inst;
    }

    /**
     * Each slot holds at most one waiting callback. A second init or oneKeyLogin before the first
     * answers overwrites the slot, and the earlier callback then never hears back. Clearing a slot
     * after it answers ensures each callback is settled only once.
     */
    private SimpleCallback<TokenRet> mSimpleCallbackInit = null;
    private SimpleCallback<TokenRet> mSimpleCallbackOneKeyLogin = null;

    /**
     * All SDK token results for init and oneKeyLogin flow through this single listener. It tells
     * the two requests apart only by which slots are non-null and by the success code each slot
     * expects.
     */
    private final TokenResultListener mTokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String result) {
            try {
                TokenRet tokenRet = TokenRet.fromJson(result);
                // Interaction codes are emitted as events and the method returns early, leaving
                // the pending callbacks waiting for the final result.
                if (checkCode(tokenRet)) {
                    return;
                }
                // Both slots are served from the same result. For example, with init and
                // oneKeyLogin both pending and code "600000", init receives onError with the
                // message and oneKeyLogin receives onSuccess, and both slots end up null.
                if (null != mSimpleCallbackInit) {
                    if ("600024".equals(tokenRet.getCode())) {
                        mSimpleCallbackInit.onSuccess(tokenRet);
                    } else {
                        mSimpleCallbackInit.onError(tokenRet.getMsg());
                    }

                    mSimpleCallbackInit = null;
                }

                if (null != mSimpleCallbackOneKeyLogin) {
                    if ("600000".equals(tokenRet.getCode())) {
                        mSimpleCallbackOneKeyLogin.onSuccess(tokenRet);
                    } else {
                        mSimpleCallbackOneKeyLogin.onError(tokenRet.getMsg());
                    }
                    mSimpleCallbackOneKeyLogin = null;
                }

            } catch (Exception e) {
                // Reached when fromJson fails or a callback throws. Every slot still pending fails
                // with the exception message and is cleared.
                if (null != mSimpleCallbackInit) {
                    mSimpleCallbackInit.onError(e.getMessage());
                    mSimpleCallbackInit = null;
                }

                if (null != mSimpleCallbackOneKeyLogin) {
                    mSimpleCallbackOneKeyLogin.onError(e.getMessage());
                    mSimpleCallbackOneKeyLogin = null;
                }
            }
        }

        @Override
        public void onTokenFailed(String result) {
            try {
                TokenRet tokenRet = TokenRet.fromJson(result);
                if (checkCode(tokenRet)) {
                    return;
                }
                // Unlike onTokenSuccess, no code is inspected here: every pending slot fails with
                // the SDK message, unless checkCode has already consumed the result as an event.
                if (null != mSimpleCallbackInit) {
                    mSimpleCallbackInit.onError(tokenRet.getMsg());
                    mSimpleCallbackInit = null;
                }
                if (null != mSimpleCallbackOneKeyLogin) {
                    mSimpleCallbackOneKeyLogin.onError(tokenRet.getMsg());
                    mSimpleCallbackOneKeyLogin = null;
                }

            } catch (Exception e) {
                if (null != mSimpleCallbackInit) {
                    mSimpleCallbackInit.onError(e.getMessage());
                    mSimpleCallbackInit = null;
                }
                if (null != mSimpleCallbackOneKeyLogin) {
                    mSimpleCallbackOneKeyLogin.onError(e.getMessage());
                    mSimpleCallbackOneKeyLogin = null;
                }
            }

        }
    };

    /**
     * Maps seven interaction codes to event names and emits the whole TokenRet, flattened to a
     * map, as the event payload. Returning true tells the listener the result is consumed, and
     * false leaves it to settle callbacks.
     */
    private boolean checkCode(TokenRet tokenRet) {
        if ("600001".equals(tokenRet.getCode())) {
            //一键登录授权页拉起回调
            dispatchEvent(mReactContext, "START_AUTHPAGE_SUCCESS", Arguments.makeNativeMap(TransformUtils.object2map(tokenRet)));
            return true;
        }
        if ("700005".equals(tokenRet.getCode())) {
            //一键登录根据用户配置是否自动拉起刷脸回调
            dispatchEvent(mReactContext, "BI_LIFE_BODY_VERIFY_READY_STARTING", Arguments.makeNativeMap(TransformUtils.object2map(tokenRet)));
            return true;
        }
        if ("700004".equals(tokenRet.getCode())) {
            //隐私协议勾选框半屏页面的回调
            dispatchEvent(mReactContext, "USER_PROTOCOL_CONTROL", Arguments.makeNativeMap(TransformUtils.object2map(tokenRet)));
            return true;
        }
        if ("700003".equals(tokenRet.getCode())) {
            //一键登录授权页点击隐私复选框的回调
            dispatchEvent(mReactContext, "USER_CHECKBOX", Arguments.makeNativeMap(TransformUtils.object2map(tokenRet)));
            return true;
        }
        if ("700002".equals(tokenRet.getCode())) {
            //一键登录授权页点击登录按钮的回调
            dispatchEvent(mReactContext, "USER_LOGIN_BTN", Arguments.makeNativeMap(TransformUtils.object2map(tokenRet)));
            return true;
        }
        if ("700001".equals(tokenRet.getCode())) {
            //一键登录授权页点击切换按钮的回调
            dispatchEvent(mReactContext, "USER_SWITCH", Arguments.makeNativeMap(TransformUtils.object2map(tokenRet)));
            return true;
        }
        if ("700000".equals(tokenRet.getCode())) {
            //一键登录授权页点击返回按钮的回调
            dispatchEvent(mReactContext, "USER_CANCEL", Arguments.makeNativeMap(TransformUtils.object2map(tokenRet)));
            return true;
        }
        return false;
    }

    public void init(ReactApplicationContext reactContext, AuthInitRequest request, SimpleCallback<TokenRet> simpleCallback) {
        // Stored before any SDK call so that a result reaching mTokenResultListener finds the
        // callback already in place.
        mSimpleCallbackInit = simpleCallback;
        this.mReactContext = reactContext;
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(reactContext, mTokenResultListener);
        phoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        // Secret info is applied before the environment check is requested. The check's outcome
        // comes back through mTokenResultListener, where only code "600024" resolves init.
        phoneNumberAuthHelper.setAuthSDKInfo(request.getSecretInfo());
        phoneNumberAuthHelper.checkEnvAvailable(request.getServiceType());
    }


    public void accelerateLoginPage(ReactApplicationContext reactContext, int timeOut, final SimpleCallback<String> simpleCallback) {
        this.mReactContext = reactContext;
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(reactContext, mTokenResultListener);

        // This call has its own listener, so it does not set or clear either shared slot.
        phoneNumberAuthHelper.accelerateLoginPage(timeOut, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                simpleCallback.onSuccess(result);
            }

            @Override
            public void onTokenFailed(String code, String msg) {
                // Code and message are joined with no separator; code "A" with message "B" is
                // reported as "AB".
                simpleCallback.onError(code + msg);
            }
        });
    }

    public void oneKeyLogin(ReactApplicationContext reactContext, int timeOut, SimpleCallback<TokenRet> simpleCallback) {
        this.mReactContext = reactContext;
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(reactContext, mTokenResultListener);
        // Set before getLoginToken so the listener can route the result, where only code "600000"
        // counts as success.
        mSimpleCallbackOneKeyLogin = simpleCallback;
        phoneNumberAuthHelper.getLoginToken(reactContext, timeOut);
    }

    public void authUIConfig(ReactApplicationContext reactContext, AuthUIConfigRequest request) {
        this.mReactContext = reactContext;
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(reactContext, mTokenResultListener);
        // The request is converted into the SDK's UI config, which is then applied to the helper.
        phoneNumberAuthHelper.setAuthUIConfig(AuthUIConfigUtils.builderAuthUIConfig(request));
    }

    public void quitLoginPage(ReactApplicationContext reactContext) {
        this.mReactContext = reactContext;
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(reactContext, mTokenResultListener);
        phoneNumberAuthHelper.removeAuthRegisterXmlConfig();      // 移除xml自定义view（如果有自定义view，退出后应该移除）
        phoneNumberAuthHelper.removeAuthRegisterViewConfig();
        // The custom view and XML registrations are removed before the page is closed.
        phoneNumberAuthHelper.quitLoginPage();
    }

    public void hideLoginLoading(ReactApplicationContext reactContext) {
        this.mReactContext = reactContext;
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(reactContext, mTokenResultListener);
        phoneNumberAuthHelper.hideLoginLoading();
    }

    private void dispatchEvent(ReactContext context,
                               String eventType,
                               Object param
    ) {
        // Without a stored context there is nowhere to emit, so the event is dropped rather than
        // raising an error.
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventType, param);
        }
    }

}
