// Stand-in for Tencent's face check SDK (a licence-checked service that is out of reach). Login
// checks the licence and that check always refuses, so init reports a licence error and the
// verification never starts. Init and release are logged under "WbCloudFace".
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
  private static final String TAG = "WbCloudFace";
  private static WbCloudFaceVerifySdk instance;
  private final Handler main = new Handler(Looper.getMainLooper());
  private Bundle data;

  public static synchronized WbCloudFaceVerifySdk getInstance() {
    if (instance == null) {
      instance = new WbCloudFaceVerifySdk();
    }
    return instance;
  }

  public void initWillSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
    login("initWillSdk", data, listener);
  }

  public void initAdvSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
    login("initAdvSdk", data, listener);
  }

  /**
   * Login never reaches onLoginSuccess in this stub. The real SDK can report a successful login
   * once its server accepts the signed input data.
   */
  private void login(String kind, Bundle data, WbCloudFaceVerifyLoginListener listener) {
    this.data = data;
    Log.i(TAG, kind + " " + data);
    InputData input = (InputData) data.getSerializable("inputData");
    String licence = input == null ? null : input.licence;
    // The licence check: no licence can be verified here, so every login is refused.
    WbFaceError error = new WbFaceError(WbFaceError.DOMAIN_LICENCE, WbFaceError.CODE_LICENCE,
      "licence check failed", licence == null || licence.isEmpty() ? "no licence given" : "licence refused");
    main.post(() -> listener.onLoginFailed(error));
  }

  public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
    WbFaceError error = new WbFaceError(WbFaceError.DOMAIN_LICENCE, WbFaceError.CODE_LICENCE,
      "not logged in", data == null ? "init was not called" : "login was refused");
    main.post(() -> listener.onFinish(new WbFaceVerifyResult(false, error)));
  }

  public void release() {
    data = null;
    Log.i(TAG, "release");
  }

  /** The values of one verification, as the app's server issued them. */
  public static class InputData implements Serializable {
    public final String faceId;
    public final String orderNo;
    public final String appid;
    public final String apiVersion;
    public final String nonce;
    public final String userid;
    public final String sign;
    public final FaceVerifyStatus.Mode mode;
    public final String licence;

    public InputData(String faceId, String orderNo, String appid, String apiVersion, String nonce,
                     String userid, String sign, FaceVerifyStatus.Mode mode, String licence) {
      this.faceId = faceId;
      this.orderNo = orderNo;
      this.appid = appid;
      this.apiVersion = apiVersion;
      this.nonce = nonce;
      this.userid = userid;
      this.sign = sign;
      this.mode = mode;
      this.licence = licence;
    }

    @Override
    public String toString() {
      return "InputData{faceId=" + faceId + ", orderNo=" + orderNo + ", appid=" + appid
        + ", apiVersion=" + apiVersion + ", userid=" + userid + ", mode=" + mode + "}";
    }
  }
}
