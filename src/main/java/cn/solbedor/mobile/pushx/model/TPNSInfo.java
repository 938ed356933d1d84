/*
 * A serializable pair of strings whose accessors store and return values unchanged. Neither field
 * is checked, so both may be null and must be tested before use.
 */
package cn.solbedor.mobile.pushx.model;

import java.io.Serializable;

/**
 * The push service's access id and key of one platform.
 */
public class TPNSInfo implements Serializable {

    private String accessId;

    private String accessKey;

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
}
