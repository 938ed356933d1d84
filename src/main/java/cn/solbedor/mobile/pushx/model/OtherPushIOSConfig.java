package cn.solbedor.mobile.pushx.model;

import java.io.Serializable;

/**
 * The iOS side of the vendor push settings; nothing on Android reads it.
 */
public class OtherPushIOSConfig implements Serializable {
}
