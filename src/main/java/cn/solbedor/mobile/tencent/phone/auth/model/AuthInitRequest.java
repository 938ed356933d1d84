/*
 * Serializable holder for auth setup input: an app id string and an int timeout, both plain fields
 * with a getter and setter and no validation.
 */
package cn.solbedor.mobile.tencent.phone.auth.model;

import java.io.Serializable;

public class AuthInitRequest implements Serializable {

    private String tencentSdkAppId; // 应用腾讯云id

    private int timeout; // 获取运营商手机号超时时间

    public String getTencentSdkAppId() {
        return tencentSdkAppId;
    }

    public void setTencentSdkAppId(String tencentSdkAppId) {
        this.tencentSdkAppId = tencentSdkAppId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
