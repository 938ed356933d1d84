/*
 * Abstract callback whose success and error hooks default to no-ops, so a subclass overrides only
 * the hooks it needs.
 */
package cn.solbedor.mobile.tecent.asr.utils;

/**
 * 通用响应数据封装
 */
public abstract class SimpleCallback<T> {

    public void onSuccess(T json) {
    }

    public void onError(String code,String msg) {
    }

}
