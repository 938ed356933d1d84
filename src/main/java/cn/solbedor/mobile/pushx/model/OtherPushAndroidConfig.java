/*
 * Serializable holder of seven optional strings, each with a plain getter and setter. Values are
 * stored as given without checks, so any field may be null or empty, and readers must test each
 * one before passing it on.
 */
package cn.solbedor.mobile.pushx.model;

import java.io.Serializable;

/**
 * The phone makers' push settings on Android and the push server's domain; empty fields are not
 * passed on.
 */
public class OtherPushAndroidConfig implements Serializable {

    /**
     * xiaomiAppId and xiaomiAppKey belong together, as do meizuAppId and meizuAppKey.
     */
    private String xiaomiAppId;

    private String xiaomiAppKey;

    /**
     * Unlike the others, this pair is a key and a secret rather than an id and a key.
     */
    private String oppoAppKey;

    private String oppoAppSecret;

    private String meizuAppId;

    private String meizuAppKey;

    /**
     * Not tied to any phone maker, unlike the six fields above.
     */
    private String domain;

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    /**
     * Like every setter here, it stores the value as given, null included, with no trimming.
     */
    public void setXiaomiAppId(String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public void setXiaomiAppKey(String xiaomiAppKey) {
        this.xiaomiAppKey = xiaomiAppKey;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public void setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public void setOppoAppSecret(String oppoAppSecret) {
        this.oppoAppSecret = oppoAppSecret;
    }

    public String getMeizuAppId() {
        return meizuAppId;
    }

    public void setMeizuAppId(String meizuAppId) {
        this.meizuAppId = meizuAppId;
    }

    public String getMeizuAppKey() {
        return meizuAppKey;
    }

    public void setMeizuAppKey(String meizuAppKey) {
        this.meizuAppKey = meizuAppKey;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
