/*
 * Serializable holder for one TPNSInfo for Android and one for iOS, each null until its setter
 * runs.
 */
package cn.solbedor.mobile.pushx.model;

import java.io.Serializable;

public class RegisterConfig implements Serializable {

    private TPNSInfo android;

    private TPNSInfo ios;

    public TPNSInfo getAndroid() {
        return android;
    }

    public void setAndroid(TPNSInfo android) {
        this.android = android;
    }

    public TPNSInfo getIos() {
        return ios;
    }

    public void setIos(TPNSInfo ios) {
        this.ios = ios;
    }
}
