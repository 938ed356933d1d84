/*
 * Drives the RichAuth one-tap login SDK for the bridge module through a lazily created singleton.
 * init passes the app id and timeout to the SDK; login first runs a pre-login, then builds a
 * custom auth page from the UI request and opens it, reporting a token or an error through the
 * callback. Cancel and switch-login actions never reach the callback; they are emitted to JS as
 * USER_CANCEL or USER_SWITCH events. A loading dialog shown on each login tap is kept in a field
 * and removed by the next tap or by quitLoginPage.
 */
package cn.solbedor.mobile.tencent.phone.auth.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.solbedor.mobile.tencent.phone.auth.R;
import cn.solbedor.mobile.tencent.phone.auth.model.AuthInitRequest;
import cn.solbedor.mobile.tencent.phone.auth.model.AuthLoginResponse;
import cn.solbedor.mobile.tencent.phone.auth.model.AuthUIConfigRequest;
import cn.solbedor.mobile.tencent.phone.auth.utils.AuthUIConfigUtils;
import cn.solbedor.mobile.tencent.phone.auth.utils.SimpleCallback;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;

import org.json.JSONObject;

public class AuthManger {
  /**
   * Guards only the first creation; once inst is set, later calls return it without locking.
   */
  private static final Object s_lockObj = new Object();
  private static AuthManger inst = null;
  private FrameLayout mContentView;

  private AuthManger() {
  }

  public static AuthManger getInstance() {
    if (inst == null) {
      synchronized (s_lockObj) {
        // The second check stops two threads that both saw null from each creating an instance.
        if (inst == null) {
          inst = new AuthManger();
        }
      }
    }
    return inst;
  }

  public void init(ReactApplicationContext context, AuthInitRequest initRequest, SimpleCallback<Void> callback) {
    // Uses the application context so the SDK holds no Activity; the int timeout widens to the
    // SDK's long.
    RichAuth.getInstance().init(context.getApplicationContext(), initRequest.getTencentSdkAppId(), new InitCallback() {

      @Override
      public void onInitSuccess() {
        callback.onSuccess(null);
      }

      @Override
      public void onInitFailure(@NonNull String failJson) {
        // Example: failJson {"msg":"timeout"} yields timeout; text that is not a JSON object
        // throws and falls back to the raw failJson; an object with no msg key yields null.
        try {
          String msg = JSON.parseObject(failJson).getString("msg");
          callback.onError(msg);
        } catch (Exception e) {
          callback.onError(failJson);
        }
      }
    }, initRequest.getTimeout());
  }

  public void login(ReactApplicationContext context, AuthUIConfigRequest configRequest, SimpleCallback<AuthLoginResponse> callback) {
    // The page is built only after pre-login succeeds; on failure nothing is shown and only the
    // error callback runs.
    RichAuth.getInstance().preLogin(context.getCurrentActivity(), new PreLoginCallback() {
      @Override
      public void onPreLoginSuccess() {
        // A new content view replaces the previous one on every successful pre-login.
        mContentView = AuthUIConfigUtils.getContentView(
                context,
                R.layout.oauth_root_view,

                // 切换登录方式事件
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // 本方法必须调用，详见注意事项
                    RichAuth.getInstance().closeOauthPage();

                    // 切换登陆方式，如跳转到验证码登录方式等
                    dispatchEvent(context, "USER_SWITCH", Arguments.createMap());
                  }
                },
                // 点击返回事件
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // 本方法必须调用，详见注意事项
                    RichAuth.getInstance().closeOauthPage();

                    dispatchEvent(context, "USER_CANCEL", Arguments.createMap());
                  }
                }
        );

        // The UI request and the custom view are merged into the build the SDK uses to draw the
        // page.
        UIConfigBuild build = AuthUIConfigUtils.builderAuthUIConfig(configRequest, mContentView);
        RichAuth.getInstance().login(context.getCurrentActivity(), new TokenCallback() {

          @Override
          public void onCheckboxChecked(Context context, JSONObject jsonObject) {
            // This context is the SDK's parameter, shadowing the React context; the toast asks the
            // user to tick the terms box.
            Toast.makeText(context, "请勾选同意服务条款", Toast.LENGTH_LONG).show();
          }

          @Override
          // 开始一键登录时触发
          public void onLoginClickStart(Context context, JSONObject jsonObject) {
            // showProgress closes a dialog left from an earlier tap before it makes a new one.
            showProgress(context);
          }

          @Override
          // 点击一键登录完成时触发
          public void onLoginClickComplete(Context context, JSONObject jsonObject) {
          }

          @Override
          // 获取 Token 成功时触发
          public void onTokenSuccessResult(String token, String operator) {
            // The dialog from onLoginClickStart is not hidden here; it stays until the next tap or
            // quitLoginPage.
            callback.onSuccess(new AuthLoginResponse(token, operator));
          }

          @Override
          // 获取 Token 失败时触发
          public void onTokenFailureResult(@NonNull String failJson) {
            try {
              String msg = JSON.parseObject(failJson).getString("msg");
              callback.onError(msg);
            } catch (Exception e) {
              callback.onError(failJson);
            }
          }

          @Override
          // 切换其它登录方式触发详见注意事项
          public void onOtherLoginWayResult() {
            // This method has no context parameter, so the event goes through the outer React
            // context.
            dispatchEvent(context, "USER_SWITCH", Arguments.createMap());
          }

          @Override
          // 点击授权页返回按钮触发
          public void onBackPressedListener() {
            // Same event name as the custom back button, so JS sees one cancel event whichever way
            // the user leaves.
            dispatchEvent(context, "USER_CANCEL", Arguments.createMap());
          }

        }, build);
      }


      @Override
      public void onPreLoginFailure(@NonNull String failJson) {
        try {
          String msg = JSON.parseObject(failJson).getString("msg");
          // Same msg extraction and raw-text fallback as in init.
          callback.onError(msg);
        } catch (Exception e) {
          callback.onError(failJson);
        }
      }
    });

  }

  /**
   * Holds the dialog shown; hideProgress clears it so repeat calls do nothing.
   */
  private Dialog mLoadingDialog;

  public void showProgress(Context context) {
    // A dialog still showing from an earlier tap is closed first.
    hideProgress();
    View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
    ProgressBar progressBar = view.findViewById(R.id.progressBar);
    // Multiplying by white leaves each pixel's colour as it was.
    progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    mLoadingDialog = new Dialog(context);
    mLoadingDialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    // Back presses and outside touches cannot close it, so it stays until hideProgress runs.
    mLoadingDialog.setCancelable(false);
    mLoadingDialog.setCanceledOnTouchOutside(false);
    // No dimming and a transparent background, so only the spinner shows, pinned to the bottom of
    // the screen.
    mLoadingDialog.getWindow().setDimAmount(0f);
    mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mLoadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    mLoadingDialog.getWindow().setGravity(Gravity.BOTTOM);
    mLoadingDialog.show();
  }

  public void hideProgress() {
    // Does nothing when no dialog is held, so a second call has no effect.
    if (null != mLoadingDialog) {
      mLoadingDialog.dismiss();
      mLoadingDialog = null;
    }
  }

  public void quitLoginPage() {
    // Goes through getInstance rather than this, which is the same object under the singleton.
    AuthManger.getInstance().hideProgress();
    RichAuth.getInstance().closeOauthPage();
  }

  private void dispatchEvent(ReactContext context, String eventName, Object params) {
    // With a null context the event is dropped without any error.
    if (null != context) {
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
  }

}
