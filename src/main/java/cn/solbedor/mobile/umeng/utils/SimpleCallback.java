/*
 * Base callback with empty success and error hooks; subclasses override either one.
 */
package cn.solbedor.mobile.umeng.utils;

public  abstract  class SimpleCallback<T> {
    public void onSuccess(final T response) {
    }

    public void onError(final String error) {
    }
}
