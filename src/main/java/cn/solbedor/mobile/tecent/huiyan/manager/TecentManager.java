/*
 * Drives a face verification session with WbCloudFaceVerifySdk for the bridge modules. initByWrap
 * wraps a Promise in a SimpleCallback and calls init. init turns the JS request map into an SDK
 * Bundle with parameterConversion and logs in through either the will-mode or the advanced SDK
 * entry. Only after a successful login does startWbFaceVerifySdk open verification, and its result
 * goes to the callback. The SDK singleton is released after a failed login and after every
 * finished verification.
 */
package cn.solbedor.mobile.tecent.huiyan.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.solbedor.mobile.tecent.huiyan.model.FaceIdentityReq;
import cn.solbedor.mobile.tecent.huiyan.model.FaceIdentityReqConfig;
import cn.solbedor.mobile.tecent.huiyan.utils.SimpleCallback;
import cn.solbedor.mobile.tecent.huiyan.utils.TransformUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

public class TecentManager {

    /**
     * Builds the Bundle passed to the SDK init call. The credential fields always go in as one
     * InputData, while the UI and behaviour keys are written only when the request carries an
     * sdkConfig.
     */
    public static Bundle parameterConversion(ReadableMap readableMap){
        FaceIdentityReq req = TransformUtils.readableMap2Object(readableMap, FaceIdentityReq.class);
        Bundle data = new Bundle();

        // The verification mode is fixed to FaceVerifyStatus.Mode.GRADE whatever the request says.
        // Every other argument comes straight from req, in the order the InputData constructor
        // takes them.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                req.getFaceId(),       //实名流程人脸id
                req.getOrderNo(),      //本次实名流程唯一订单号
                req.getAppid(),   //开发者appid
                req.getApiVersion(),          //接口版本号
                req.getNonce(),      //随机串
                req.getUserid(),     //用户id
                req.getSign(),     //签名
                FaceVerifyStatus.Mode.GRADE,
                req.getLicence()                //获取的sdk的licence
        );
        // Stored as a Serializable, so the whole InputData travels inside the Bundle to the SDK
        // init call.
        data.putSerializable("inputData", inputData);

        FaceIdentityReqConfig sdkConfig = req.getSdkConfig();
        // Without an sdkConfig, none of the option keys below are put, and the Bundle holds only
        // inputData.
        if(sdkConfig !=null) {
            data.putBoolean("showSuccessPage", sdkConfig.isShowSuccessPage()); //是否显示成功结果页面
            data.putBoolean("showFailPage", sdkConfig.isShowFailurePage());   //是否显示失败结果页面
            data.putBoolean("recordWillVideo", sdkConfig.isRecordWillVideo());   //是否录制意愿模式视频
            data.putBoolean("checkWillVideo", sdkConfig.isCheckWillVideo());   //是否检测意愿模式视频

            // Both isEnableLog and enableTrackLog follow the single enableTrackLog field. A value
            // of 1 sets both to true; any other value, such as 0 or 2, sets both to false.
            data.putBoolean("isEnableLog", sdkConfig.getEnableTrackLog() == 1 ? true :false);/*是否打印日志*/
            data.putBoolean("enableTrackLog", sdkConfig.getEnableTrackLog() == 1 ? true :false);/*是否开启埋点*/

            data.putString("dialogTitle", sdkConfig.getExitAlertTitle()); //二次确认弹窗标题
            data.putString("dialogText", sdkConfig.getExitAlertMessage());//二次确认弹窗提示文字
            // dialogYes takes the left exit-alert button text, and dialogNo takes the right one.
            data.putString("dialogYes", sdkConfig.getExitAlertLeft());
            data.putString("dialogNo", sdkConfig.getExitAlertRight());
            data.putBoolean("videoUpload", sdkConfig.isRecordVideo());/*是否上传任务录制视频*/
            data.putBoolean("videoCheck", sdkConfig.isCheckVideo());/*是否检测视频*/
            // The flag is inverted: mute set to true puts playVoice as false.
            data.putBoolean("playVoice", !sdkConfig.isMute());/*是否播放语音*/
            data.putBoolean("returnVideo", sdkConfig.isReturnVideo());/*是否返回视频*/
            data.putBoolean("isAbroad", sdkConfig.isAbroad());/*是否境外请求*/
            data.putBoolean("isIpv6", sdkConfig.isIpv6());
            data.putString("userAESIv", sdkConfig.getAesIV());/*用户自己的AES*/
            data.putString("userPublicKey", sdkConfig.getPublicKey());/*用户自己的公钥*/
            // The theme is cast to int. A value of 1 gives white; any other value, for example 0
            // or 2, gives black.
            data.putString("colorMode", (int) sdkConfig.getTheme()== 1 ? "white":"black");/*设置phone的UI白色模式或者黑色模式*/
        /*设置语言类型*/
            switch ((int)sdkConfig.getLanguage()){
                // The language is cast to int and values 1 to 6 map to fixed locale keys, for
                // example 2 gives WBFaceVerifyLanguage_en. A value of 0, 7 or anything else falls
                // to the default, WBFaceVerifyLanguage_zh_cn.
                case 1:data.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_hk");break;
                case 2:data.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_en");break;
                case 3:data.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_id");break;
                case 4:data.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_ja");break;
                case 5:data.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_ko");break;
                case 6:data.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_th");break;
                default:data.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn");break;
            }

        /*检测过程中的自定义提示*/
            data.putString("customerTipsInLive", sdkConfig.getCustomTipsInDetect());
            data.putString("customerTipsInUpload", sdkConfig.getCustomTipsInUpload());
            data.putString("customerLongTip", sdkConfig.getBottomCustomTips());

        /*意愿模式自定义UI*/
            data.putInt("uiType" ,sdkConfig.getTipsLoc() ==0 ? 0:1);/*提示位置*/
            data.putString("customerWillPermissionReason" ,sdkConfig.getCustomerWillPermissionReason());
            data.putString("customerCamReason" ,sdkConfig.getCustomerCamReason());

            // A compareType of 1 gives idCard, and any other value, such as 0, gives none. uiType
            // above works the same way: a tipsLoc of 0 gives 0, and any other value, say 3, gives
            // 1.
            data.putString("compareType", (int) sdkConfig.getCompareType() ==1 ? "idCard":"none");
            data.putBoolean("isSimpleMode", sdkConfig.isSimpleMode());
        }
        return data;
    }


    /**
     * The current Activity of the React context hosts the SDK screens. The promise is resolved or
     * rejected from whichever SDK listener reports first, login failure or verification finish.
     */
    public static void initByWrap(ReactApplicationContext reactContext, boolean isWill, ReadableMap readableMap, Promise promise){
        init(reactContext.getCurrentActivity(),isWill,readableMap, new SimpleCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);
                // The Boolean result is not forwarded, so JavaScript sees a promise that resolves
                // with no value.
                promise.resolve(null);
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                // The SDK error code becomes the rejection code and its description becomes the
                // message.
                promise.reject(code,msg);
            }
        });
    }



    /**
     * isWill picks initWillSdk or initAdvSdk. Both branches install identical login listeners, so
     * any change to success or failure handling must be made in both.
     */
    public static void init(Activity activity, boolean isWill, ReadableMap readableMap, SimpleCallback<Boolean> callback){
        if(isWill) {
            WbCloudFaceVerifySdk.getInstance().initWillSdk(activity, parameterConversion(readableMap), new WbCloudFaceVerifyLoginListener() {
                @Override
                public void onLoginSuccess() {
                    // Verification starts only after login succeeds, using the same activity and
                    // callback.
                    startWbFaceVerifySdk(activity,callback);
                }

                @Override
                public void onLoginFailed(WbFaceError error) {
                    //登录失败 回收资源
                    WbCloudFaceVerifySdk.getInstance().release();
                    // By this point the SDK was already released, so the callback runs with the
                    // SDK freed. The full error is logged under the ReactNativeJS tag before only
                    // the code and description reach the callback.
                    Log.e("ReactNativeJS","domain: " + error.getDomain() + " code: " + error.getCode() + " desc: " + error.getDesc() + " reason: " + error.getReason());
                    callback.onError(error.getCode(),error.getDesc());
                }
            });
        }else {
            WbCloudFaceVerifySdk.getInstance().initAdvSdk(activity, parameterConversion(readableMap), new WbCloudFaceVerifyLoginListener() {
                @Override
                public void onLoginSuccess() {
                    startWbFaceVerifySdk(activity,callback);
                }

                @Override
                public void onLoginFailed(WbFaceError error) {
                    //登录失败 回收资源
                    WbCloudFaceVerifySdk.getInstance().release();
                    // Same failure path as the will branch: release, log, then report the code and
                    // description.
                    Log.e("ReactNativeJS","domain: " + error.getDomain() + " code: " + error.getCode() + " desc: " + error.getDesc() + " reason: " + error.getReason());
                    callback.onError(error.getCode(),error.getDesc());
                }
            });
        }
    }

    /**
     * 进入人脸核身流程
     */
    public static void startWbFaceVerifySdk(Activity activity, SimpleCallback<Boolean> callback){
        // onFinish reports exactly one outcome to the callback in each branch, then releases the
        // SDK.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
            @Override
            public void onFinish(WbFaceVerifyResult result) {
                // A null result is reported as code -1 with the message 未知错误 and is never
                // dereferenced.
                if (result != null) {
                    if (result.isSuccess()) {
                        // 刷脸成功
                        callback.onSuccess(true);
                    } else {
                        // 刷脸失败 带错误码
                        WbFaceError error = result.getError();
                        // The domain and reason appear only in this log line; the callback
                        // receives just the code and description.
                        Log.e("ReactNativeJS","domain: " + error.getDomain() + " code: " + error.getCode() + " desc: " + error.getDesc() + " reason: " + error.getReason());
                        callback.onError(error.getCode(),error.getDesc());

                    }
                } else {
                    // 未知错误
                    callback.onError("-1","未知错误");
                }
                // Runs after every branch, including the null-result one, so the SDK is freed
                // whether verification succeeded, failed or returned nothing.
                WbCloudFaceVerifySdk.getInstance().release();
            }
        });
    }

}
