/*
 * Bridges JavaScript calls to the push SDK's XGPushConfig and XGPushManager classes, one
 * @ReactMethod per SDK operation. Incoming ReadableMap and ReadableArray arguments are turned into
 * model objects, lists or sets by TransformUtils, and every SDK call gets the application context.
 * Asynchronous operations settle their Promise inside an XGIOperateCallback, resolving with the
 * SDK's data or rejecting with an Exception whose message carries errCode and msg. registerPush
 * stores the access id and key in XGPushConfig before starting registration on a new thread.
 * Events travel the other way through sendEventMethod to the JS device event emitter.
 */
package cn.solbedor.mobile.pushx;

import android.text.TextUtils;

import cn.solbedor.mobile.pushx.model.AccountInfo;
import cn.solbedor.mobile.pushx.model.CreateNotificationChannelConfig;
import cn.solbedor.mobile.pushx.model.OtherPushConfig;
import cn.solbedor.mobile.pushx.model.RegisterConfig;
import cn.solbedor.mobile.pushx.utils.NotificationUtil;
import cn.solbedor.mobile.pushx.utils.TransformUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.tpns.baseapi.XGApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@ReactModule(name = PushxModule.NAME)
public class PushxModule extends ReactContextBaseJavaModule {
  public static final String NAME = "Pushx";
  /**
   * Manufacturer strings for device matching; setBadgeNum compares PHONE_HUAWEI with
   * DeviceUtils.getManufacturer() ignoring case.
   */
  public static final String PHONE_HUAWEI = "Huawei";
  public static final String PHONE_HONOR = "HONOR";
  public static final String PHONE_XIAOMI = "xiaomi";
  public static final String PHONE_OPPO = "OPPO";
  public static final String PHONE_VIVO = "vivo";
  /**
   * Kept for every bridge method; SDK calls receive its application context, which is not tied to
   * any Activity's lifetime.
   */
  private final ReactApplicationContext reactContext;

  /**
   * Each constructor call overwrites this, so it points to the most recently built module and
   * stays null until one is built; onNotificationClick and sendEventMethod are plain public
   * methods that Java code can reach through it.
   */
  public static PushxModule instance;

  public PushxModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    instance = this;
  }

  @Override
  
  public String getName() {
    return NAME;
  }
  /**
   * Resolves with whatever data the SDK passes to onSuccess. Examples: access id "123" passes the
   * check, while "12a" and "" are rejected.
   */
  @ReactMethod
  public void registerPush(ReadableMap config,final Promise promise) {
    final RegisterConfig registerConfig=TransformUtils.readableMap2Object(config,RegisterConfig.class);
    // Rejects with the fixed code 503 before touching the SDK; an empty, missing or non-numeric
    // access id never reaches XGPushConfig.
    if(TextUtils.isEmpty(registerConfig.getAndroid().getAccessId()) || !TextUtils.isDigitsOnly(registerConfig.getAndroid().getAccessId())){
      promise.reject(new Exception("注册失败，错误码：503,错误信息：参数错误"));
      return;
    }
    // isDigitsOnly checks characters only, so a digit string larger than Long.MAX_VALUE still
    // reaches Long.parseLong and throws NumberFormatException here.
    XGPushConfig.setAccessId(this.reactContext.getApplicationContext(),Long.parseLong(registerConfig.getAndroid().getAccessId()));
    XGPushConfig.setAccessKey(this.reactContext.getApplicationContext(),registerConfig.getAndroid().getAccessKey());
    // The SDK registration call runs on a freshly started thread, so the bridge call returns at
    // once; the promise is settled later from the callback, on whatever thread the SDK uses.
    new Thread(new Runnable() {
      @Override
      public void run() {
        XGPushManager.registerPush(reactContext.getApplicationContext().getApplicationContext(), new XGIOperateCallback() {
          @Override
          public void onSuccess(Object data, int flag) {
            promise.resolve(data);
          }

          @Override
          public void onFail(Object data, int errCode, String msg) {
            promise.reject(new Exception("注册失败，错误码："+errCode+",错误信息："+msg));
          }
        });
      }
    }).start();
  }

  /**
   * Unlike the other callbacks in this class, success resolves with null and discards the SDK's
   * data.
   */
  @ReactMethod
  public void unregisterPush(final Promise promise) {
    XGPushManager.unregisterPush(this.reactContext.getApplicationContext(),new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(null);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("反注册失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  /**
   * Fire-and-forget: there is no promise, so JavaScript gets no result or error. A field that is
   * empty or missing leaves the SDK's stored value untouched. For example, a config with only a
   * domain sets just the server suffix.
   */
  @ReactMethod
  public void configOtherPush(ReadableMap configOtherPush) {
    OtherPushConfig otherPushConfig=TransformUtils.readableMap2Object(configOtherPush,OtherPushConfig.class);
    if(!TextUtils.isEmpty(otherPushConfig.getAndroid().getXiaomiAppId())){
      XGPushConfig.setMiPushAppId(this.reactContext.getApplicationContext(), otherPushConfig.getAndroid().getXiaomiAppId());
    }
    if(!TextUtils.isEmpty(otherPushConfig.getAndroid().getXiaomiAppKey())){
      XGPushConfig.setMiPushAppKey(this.reactContext.getApplicationContext(), otherPushConfig.getAndroid().getXiaomiAppKey());
    }
    if(!TextUtils.isEmpty(otherPushConfig.getAndroid().getOppoAppKey())){
      // The OPPO app key is handed to the SDK's setOppoPushAppId and the OPPO app secret to
      // setOppoPushAppKey.
      XGPushConfig.setOppoPushAppId(this.reactContext.getApplicationContext(), otherPushConfig.getAndroid().getOppoAppKey());
    }
    if(!TextUtils.isEmpty(otherPushConfig.getAndroid().getOppoAppSecret())){
      XGPushConfig.setOppoPushAppKey(this.reactContext.getApplicationContext(), otherPushConfig.getAndroid().getOppoAppSecret());
    }
    if(!TextUtils.isEmpty(otherPushConfig.getAndroid().getMeizuAppId())){
      XGPushConfig.setMzPushAppId(this.reactContext.getApplicationContext(), otherPushConfig.getAndroid().getMeizuAppId());
    }
    if(!TextUtils.isEmpty(otherPushConfig.getAndroid().getMeizuAppKey())){
      XGPushConfig.setMzPushAppKey(this.reactContext.getApplicationContext(), otherPushConfig.getAndroid().getMeizuAppKey());
    }
    if(!TextUtils.isEmpty(otherPushConfig.getAndroid().getDomain())){
      XGApiConfig.setServerSuffix(this.reactContext.getApplicationContext(), otherPushConfig.getAndroid().getDomain());
    }
    // These two switches are set to true on every call, even when all vendor fields above were
    // empty.
    XGPushConfig.enableOtherPush(this.reactContext.getApplicationContext(), true);
    XGPushConfig.enablePullUpOtherApp(this.reactContext.getApplicationContext(), true);
  }

  /**
   * Resolves at once with the token XGPushConfig currently returns, without waiting for any
   * registration still in progress.
   */
  @ReactMethod
  public void getToken(final Promise promise) {
    promise.resolve(XGPushConfig.getToken(this.reactContext.getApplicationContext()));
  }

  @ReactMethod
  public void getOtherPushToken(final Promise promise) {
    promise.resolve(XGPushConfig.getOtherPushToken(this.reactContext.getApplicationContext()));
  }

  @ReactMethod
  public void enableDebug(boolean enable) {
    XGPushConfig.enableDebug(this.reactContext.getApplicationContext(),enable);
  }

  /**
   * notifyId is handed to the SDK unchanged; it identifies a single notification to remove.
   */
  @ReactMethod
  public void cancelNotifaction(int notifyId) {
    XGPushManager.cancelNotifaction(this.reactContext.getApplicationContext(),notifyId);
  }
  @ReactMethod
  public void cancelAllNotifaction() {
    XGPushManager.cancelAllNotifaction(this.reactContext.getApplicationContext());
  }

  /**
   * A manufacturer string such as "HUAWEI" or "huawei" takes the Huawei-specific badge call.
   * "HONOR" does not equal "Huawei", so Honor devices take the generic setBadgeNum path.
   */
  @ReactMethod
  public void setBadgeNum(int num) {
    if(PHONE_HUAWEI.equalsIgnoreCase(DeviceUtils.getManufacturer())){
      XGPushConfig.changeHuaweiBadgeNum(this.reactContext.getApplicationContext(),num);
    }else{
      XGPushConfig.setBadgeNum(this.reactContext.getApplicationContext(), num);
    }
  }
  @ReactMethod
  public void resetBadgeNum() {
    XGPushConfig.resetBadgeNum(this.reactContext.getApplicationContext());
  }

  /**
   * Each JS object becomes an XGPushManager.AccountInfo built from its type and name, keeping
   * array order. An empty array sends an empty list to the SDK.
   */
  @ReactMethod
  public void upsertAccounts(ReadableArray accounts,final Promise promise){
    List<AccountInfo> accountInfos=TransformUtils.readableArray2listObject(accounts,AccountInfo.class);
    List<XGPushManager.AccountInfo> accountInfoList=new ArrayList<>();
    for (AccountInfo accountInfo : accountInfos) {
      accountInfoList.add(new XGPushManager.AccountInfo(accountInfo.getAccountType(),accountInfo.getAccountName()));
    }
    XGPushManager.upsertAccounts(this.reactContext.getApplicationContext(), accountInfoList, new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("添加账户失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  @ReactMethod
  public void delAccountsByTypes(ReadableArray accountTypes,final Promise promise){
    List<Integer> accountInfos=TransformUtils.readableArray2listObject(accountTypes,Integer.class);

    // Copying into a HashSet drops duplicate types and loses order: [1, 1, 2] is sent as {1, 2}.
    XGPushManager.delAccounts(this.reactContext.getApplicationContext(), new HashSet<Integer>(accountInfos), new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("删除指定类型账户失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  @ReactMethod
  public void clearAccounts(final Promise promise){
    XGPushManager.clearAccounts(this.reactContext.getApplicationContext(), new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("清空所有账户失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  /**
   * Tags are sent as a HashSet, so ["a", "a", "b"] arrives at the SDK as two tags; delTags below
   * does the same.
   */
  @ReactMethod
  public void appendTags(String accountType, ReadableArray tags, final Promise promise){
    List<String> tagList=TransformUtils.readableArray2listObject(tags,String.class);
    XGPushManager.appendTags(this.reactContext.getApplicationContext(),accountType,new HashSet<String>(tagList), new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("添加多个标签失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  @ReactMethod
  public void delTags(String accountType, ReadableArray tags, final Promise promise){
    List<String> tagList=TransformUtils.readableArray2listObject(tags,String.class);
    XGPushManager.delTags(this.reactContext.getApplicationContext(), accountType, new HashSet<>(tagList), new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("删除多个标签失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  @ReactMethod
  public void clearTags(String accountType, final Promise promise){
    XGPushManager.clearTags(this.reactContext.getApplicationContext(), accountType,new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("清空所有标签失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  @ReactMethod
  public void upsertAttributes(String accountType, ReadableMap map, final Promise promise){
    // toHashMap turns JS numbers into Double and booleans into Boolean, so {"city": "x", "age":
    // 30} reaches the SDK as {"city": "x"} only.
    HashMap<String,Object> attributes=map.toHashMap();
    // only string-valued attributes are passed on
    Map<String,String> newAttributes=new HashMap<>();
    for (Map.Entry<String,Object> entry : attributes.entrySet()) {
      if(entry.getValue() instanceof String){
        newAttributes.put(entry.getKey(),(String)entry.getValue());
      }
    }
    XGPushManager.upsertAttributes(this.reactContext.getApplicationContext(), accountType, newAttributes, new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("新增用户属性失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  /**
   * Keys are sent as a HashSet, so repeated keys collapse into one.
   */
  @ReactMethod
  public void delAttributes(String accountType, ReadableArray attrKeys, final Promise promise){
    List<String> attrKeyList=TransformUtils.readableArray2listObject(attrKeys,String.class);
    XGPushManager.delAttributes(this.reactContext.getApplicationContext(), accountType, new HashSet<String>(attrKeyList), new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("删除用户属性失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  /**
   * Filters attributes exactly like upsertAttributes; only the SDK method called differs.
   */
  @ReactMethod
  public void clearAndAppendAttributes(String accountType, ReadableMap map, final Promise promise){
    HashMap<String,Object> attributes=map.toHashMap();
    // only string-valued attributes are passed on
    Map<String,String> newAttributes=new HashMap<>();
    for (Map.Entry<String,Object> entry : attributes.entrySet()) {
      if(entry.getValue() instanceof String){
        newAttributes.put(entry.getKey(),(String)entry.getValue());
      }
    }
    XGPushManager.clearAndAppendAttributes(this.reactContext.getApplicationContext(), accountType, newAttributes, new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("修改用户属性失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }

  @ReactMethod
  public void clearAttributes(String accountType, final Promise promise){
    XGPushManager.clearAttributes(this.reactContext.getApplicationContext(), accountType,new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        promise.resolve(data);
      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        promise.reject(new Exception("清空所有用户属性失败，错误码："+errCode+",错误信息："+msg));
      }
    });
  }


  /**
   * Resolves synchronously with the result of NotificationUtil, with no SDK call involved.
   */
  @ReactMethod
  public void areNotificationsEnabled(Promise promise) {
    promise.resolve(NotificationUtil.areNotificationsEnabled(reactContext));
  }

  /**
   * getCurrentActivity() can be null when no Activity is in the foreground. The promise resolves
   * straight after the call, so it never reports whether the user changed any setting.
   */
  @ReactMethod
  public void openNotificationSetting(Promise promise) {
    NotificationUtil.openNotificationSetting(reactContext.getCurrentActivity());
    promise.resolve(null);
  }

  /**
   * No promise is returned, so JavaScript learns nothing about failures of the conversion or of
   * channel creation.
   */
  @ReactMethod
  public void createNotificationChannel(ReadableMap config) {
    CreateNotificationChannelConfig channelConfig = TransformUtils.readableMap2Object(config, CreateNotificationChannelConfig.class);
    NotificationUtil.createNotificationChannel(reactContext, channelConfig);
  }

  /**
   * JavaScript receives an "onNotificationClick" event whose payload is {command:
   * notifictionString}.
   */
  public void onNotificationClick(String notifictionString) {
    WritableMap params = Arguments.createMap();
    params.putString("command", notifictionString);
    sendEventMethod("onNotificationClick", params);
  }

  /**
   * Emits through RCTDeviceEventEmitter, so JS listeners subscribe to the event by name;
   * getJSModule needs the React context's JS runtime to be available.
   */
  public void sendEventMethod(String name, WritableMap params) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, params);
  }


}
