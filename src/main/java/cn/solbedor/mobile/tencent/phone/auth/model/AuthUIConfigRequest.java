/*
 * Serializable settings that AuthUIConfigUtils.builderAuthUIConfig reads to fill the auth page:
 * the login button text, up to three custom privacy agreements and the privacy sentence. The
 * fields start with usable defaults, so a fresh instance gives the default button text and no
 * extra agreements.
 */
package cn.solbedor.mobile.tencent.phone.auth.model;

import java.io.Serializable;

public class AuthUIConfigRequest implements Serializable {

    // 登录按钮文案
    private String logBtnText = "一键登录/注册";

    // 自定义隐私协议
    private String[] appPrivacyOne = new String[]{};
    /**
     * Like appPrivacyOne, each agreement array defaults to empty, which makes the builder skip
     * that agreement; a non-empty array is read at indexes 0 and 1.
     */
    private String[] appPrivacyTwo = new String[]{};
    private String[] appPrivacyThree = new String[]{};

    /**
     * Stays null unless set, and is passed to the builder as is.
     */
    private String privacyContentText;

    public String getLogBtnText() {
        return logBtnText;
    }

    public void setLogBtnText(String logBtnText) {
        this.logBtnText = logBtnText;
    }

    public String[] getAppPrivacyOne() {
        return appPrivacyOne;
    }

    public void setAppPrivacyOne(String[] appPrivacyOne) {
        this.appPrivacyOne = appPrivacyOne;
    }

    public String[] getAppPrivacyTwo() {
        return appPrivacyTwo;
    }

    public void setAppPrivacyTwo(String[] appPrivacyTwo) {
        this.appPrivacyTwo = appPrivacyTwo;
    }

    public String[] getAppPrivacyThree() {
        return appPrivacyThree;
    }

    public void setAppPrivacyThree(String[] appPrivacyThree) {
        this.appPrivacyThree = appPrivacyThree;
    }

    public String getPrivacyContentText() {
        return privacyContentText;
    }

    public void setPrivacyContentText(String privacyContentText) {
        this.privacyContentText = privacyContentText;
    }
}
