/*
 * Serializable holder for one Android and one iOS settings object, with getters and setters;
 * either side stays null until its setter runs.
 */
package cn.solbedor.mobile.pushx.model;

import java.io.Serializable;

public class OtherPushConfig implements Serializable {

    /**
     * Android custom
     */
    private OtherPushAndroidConfig android;

    private OtherPushIOSConfig ios;

    public OtherPushAndroidConfig getAndroid() {
        return android;
    }

    public void setAndroid(OtherPushAndroidConfig android) {
        this.android = android;
    }

    public OtherPushIOSConfig getIos() {
        return ios;
    }

    public void setIos(OtherPushIOSConfig ios) {
        this.ios = ios;
    }
}
