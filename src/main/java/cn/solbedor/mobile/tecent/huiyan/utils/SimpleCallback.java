/*
 * Callback base whose success and error hooks do nothing unless a subclass overrides them.
 */
package cn.solbedor.mobile.tecent.huiyan.utils;

import androidx.annotation.Nullable;

public abstract class SimpleCallback<T> {

    public void onSuccess(@Nullable T response) {
    }

    public void onError(String code, String message) {
    }

}
