/*
 * Keeps key-value settings in one private SharedPreferences file behind typed put and get calls.
 * getInstance hands out one shared instance tied to a fixed file name, while the public
 * constructor can open any named file. All writes go through the single Editor made in the
 * constructor, and each write is saved in the background with apply(). Reads go straight to the
 * SharedPreferences object, so a value just written can be read back at once.
 */
package cn.solbedor.module.privacy.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {
    private static SPUtils sInstance;

    private static String SP_SHARE_NAME = "jc_share_data";

    private SharedPreferences sp;//用于向SharedPreferences中存取值
    private SharedPreferences.Editor editor;

    //获取一个单例对象
    public static SPUtils getInstance(Context ctx) {
        // The first call fixes the context and file. Every later call returns that same instance
        // and ignores the ctx it is given.
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new SPUtils(ctx, SP_SHARE_NAME);
        return sInstance;
    }


    public SPUtils(Context ctx, final String fileName) {
        sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // One Editor is made here and reused by every put, remove and clear. Calling apply() right
        // away saves no values.
        editor = sp.edit();
        editor.apply();
    }


    public void putString(final String key, final String value) {
        editor.putString(key, value).apply();
    }

    public String getString(final String key) {
        return getString(key, null);
    }

    public String getString(final String key, final String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(final String key, final int value) {
        editor.putInt(key, value).apply();
    }

    public int getInt(final String key) {
        // Returns -1 when the key is missing, so a stored -1 looks the same as no entry. Use
        // contains() to tell them apart.
        return getInt(key, -1);
    }

    public int getInt(final String key, final int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putLong(final String key, final long value) {
        editor.putLong(key, value).apply();
    }

    public long getLong(final String key) {
        return getLong(key, -1L);
    }

    public long getLong(final String key, final long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putFloat(final String key, final float value) {
        editor.putFloat(key, value).apply();
    }

    public float getFloat(final String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(final String key, final float defValue) {
        return sp.getFloat(key, defValue);
    }

    public void putBoolean(final String key, final boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(final String key) {
        // Returns false when the key is missing.
        return getBoolean(key, false);
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * 返回该sp的所有键值对
     */

    public Map<String, ?> getAll() {
        // Holds every key stored in this file. The Android docs say callers must not change the
        // returned map.
        return sp.getAll();
    }

    /**
     * 移除某个key值已经对应的值
     */
    public void remove(final String key) {
        editor.remove(key).apply();
    }

    /**
     * 查询某个key是否存在
     */
    public boolean contains(final String key) {
        return sp.contains(key);
    }

    /**
     * 清除该文件所有内容
     */
    public void clear() {
        editor.clear().apply();
    }

}
