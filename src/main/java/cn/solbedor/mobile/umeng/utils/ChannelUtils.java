/*
 * Reads the UMENG_CHANNEL value from the application's manifest metadata, and falls back to
 * "website" when that value is null or empty.
 */
package cn.solbedor.mobile.umeng.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class ChannelUtils {

    public static String getChannel() {
        String channelName = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
        if (TextUtils.isEmpty(channelName)) {
            return "website";
        }
        return channelName;
    }
}
