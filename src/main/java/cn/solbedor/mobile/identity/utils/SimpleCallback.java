package cn.solbedor.mobile.identity.utils;

/**
 * Both hooks do nothing by default, so a subclass overrides only the result it needs.
 */
public abstract class SimpleCallback<T> {

    /**
     * A hook that is not overridden silently drops its result.
     */
    public void onSuccess(T t) {
    }

    public void onError(String errorMessage) {
    }
}
