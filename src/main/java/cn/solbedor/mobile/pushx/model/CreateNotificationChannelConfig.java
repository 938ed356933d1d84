/*
 * Public-field input for NotificationUtil.createNotificationChannel, which always uses id and name
 * and uses the other fields only when set.
 */
package cn.solbedor.mobile.pushx.model;

import java.util.Arrays;

public class CreateNotificationChannelConfig {

    public String id;
    public String name;
    public long [] vibration;
    public String ringRaw;
    /**
     * Matched against "secret", "public" or "private"; any other value is ignored.
     */
    public String lockscreenVisibility;
    @Override
    public String toString() {
        return "CreateNotificationChannelConfig{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", vibration=" + Arrays.toString(vibration) +
                ", ringRaw='" + ringRaw + '\'' +
                ", lockscreenVisibility='" + lockscreenVisibility + '\'' +
                '}';
    }
}
