/*
 * Reads Umeng settings from the app manifest meta-data: getChannel resolves a distribution
 * channel, falling back to the device manufacturer, and getKey returns the configured key. Both
 * methods are static and hold no state.
 */
package cn.solbedor.mobile.umeng.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.MetaDataUtils;

import java.util.Locale;

public class UmengUtils {

    /**
     * 根据 Manifest 配置获取渠道，未配置或为 website 时按设备厂商推断
     *
     * @return 渠道名
     */

    public static String getChannel() {
        // An absent or empty value is treated as "website", so it takes the manufacturer path
        // below.
        String channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL_VALUE");
        if (TextUtils.isEmpty(channel)) {
            channel = "website";
        }
        // Any value containing "website", such as "website_2", is replaced by a guess from the
        // device; other values are returned unchanged.
        if (channel.contains("website")) {
            // Groups are tested in order and the first substring match wins; an unmatched
            // manufacturer is returned lower-cased as it is. Example: "OnePlus" becomes "oneplus",
            // misses "vivo", matches the second group and yields "oppo".
            channel = DeviceUtils.getManufacturer().toLowerCase(Locale.ROOT);
            if (channel.contains("vivo")) { //vivo
                channel = "vivo";
            } else if (channel.contains("oppo")
                    || channel.contains("realme")
                    || channel.contains("pc")
                    || channel.contains("pd")
                    || channel.contains("pe")
                    || channel.contains("pf")
                    || channel.contains("pg")
                    || channel.contains("oneplus")) { //oppo, oneplus
                channel = "oppo";
            } else if (channel.contains("huawei")
                    || channel.contains("honor")
                    || channel.contains("hinova")
                    || channel.contains("荣耀")
                    || channel.contains("华为")
                    || channel.contains("畅享")
                    || channel.contains("any")
                    || channel.contains("cma")
                    || channel.contains("koz")
                    || channel.contains("nth")
                    || channel.contains("vne")) { //huawei
                channel = "huawei";
            } else if (channel.contains("xiaomi")
                    || channel.contains("redmi")
                    || channel.contains("blackshark")
                    || channel.contains("rmx")) {
                channel = "xiaomi";
            }
        }

        return channel;
    }

    /**
     * 根据 Manifest 配置获取 UMENG_KEY
     *
     * @return UMENG_KEY
     */

    public static String getKey() {
        // Logs an error when the key is missing but still returns whatever was read, so callers
        // must check it themselves.
        String umengKey = MetaDataUtils.getMetaDataInApp("UMENG_KEY");
        if (TextUtils.isEmpty(umengKey)) {
            Log.e("UMLog", "在App目录下build.gradle中没有配置UMENG_KEY");
        }

        return umengKey;
    }

}
