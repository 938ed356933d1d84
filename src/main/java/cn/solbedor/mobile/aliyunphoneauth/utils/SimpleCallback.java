/*
 * Callback base with empty success and error hooks for subclasses.
 */
package cn.solbedor.mobile.aliyunphoneauth.utils;

public   abstract class SimpleCallback<T> {

    public  void onSuccess(T t){};
    public  void onError(String errorMessage){};
}
