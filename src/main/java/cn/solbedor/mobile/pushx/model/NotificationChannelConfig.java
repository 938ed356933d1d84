/*
 * Serializable bean describing a notification channel by id, name, sound URI and on/off flags for
 * vibration, lights and sound, accessed through plain getters and setters.
 */
package cn.solbedor.mobile.pushx.model;

import java.io.Serializable;

public class NotificationChannelConfig implements Serializable {
    /**
     * Android custom
     */
    private String channelId;
    private String channelName;
    /**
     * Unset flags stay false, so a new instance asks for no vibration, lights or sound.
     */
    private boolean enableVibration;
    private boolean enableLights;
    private boolean enableSound;
    /**
     * Stored as a plain string; the bean does no parsing of it.
     */
    private String soundUri;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isEnableVibration() {
        return enableVibration;
    }

    public void setEnableVibration(boolean enableVibration) {
        this.enableVibration = enableVibration;
    }

    public boolean isEnableLights() {
        return enableLights;
    }

    public void setEnableLights(boolean enableLights) {
        this.enableLights = enableLights;
    }

    public boolean isEnableSound() {
        return enableSound;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }
}
