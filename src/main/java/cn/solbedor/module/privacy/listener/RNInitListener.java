package cn.solbedor.module.privacy.listener;

/**
 * Callbacks around RN start-up, called only from startReactNativeApplication.
 */
public interface RNInitListener {
  /**
   * RN 初始化之前
   *
   * @param isAgreedNow 是否刚刚在弹窗中同意协议
   */
  public void onPreInit(boolean isAgreedNow);

  /**
   * RN 初始化完毕
   *
   * @param isAgreedNow 是否刚刚在弹窗中同意协议
   */
  public void onInit(boolean isAgreedNow);
}
