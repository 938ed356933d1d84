/*
 * Callback whose success and error methods do nothing by default, so subclasses override only the
 * ones they need.
 */
package com.quavetra.utils;

public abstract class SimpleCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(String error) {
    }

}
