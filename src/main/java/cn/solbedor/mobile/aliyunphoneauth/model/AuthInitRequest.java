/*
 * Bundles a string and an int in a mutable serializable bean; setters store arguments unchanged,
 * and secretInfo reads null and serviceType 0 until set.
 */
package cn.solbedor.mobile.aliyunphoneauth.model;

import java.io.Serializable;

public class AuthInitRequest implements Serializable {
    private String secretInfo;
    private int serviceType;

    public String getSecretInfo() {
        return secretInfo;
    }

    public void setSecretInfo(String secretInfo) {
        this.secretInfo = secretInfo;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

}
