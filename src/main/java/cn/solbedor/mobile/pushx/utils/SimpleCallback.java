/*
 * Both handlers are no-ops, so subclasses override only the outcome they need.
 */
package cn.solbedor.mobile.pushx.utils;

public abstract class SimpleCallback<T> {

    public void onError(String msg){}
    public void onSuccess(T t){}

}
