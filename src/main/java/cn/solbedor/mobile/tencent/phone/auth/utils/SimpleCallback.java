/*
 * Callback base with empty default handlers, so subclasses override only what they need.
 */
package cn.solbedor.mobile.tencent.phone.auth.utils;

public abstract class SimpleCallback<T> {

    public void onSuccess(T response) {

    }

    public void onError(String errorMsg) {

    }

}
