/*
 * Android helpers: converting dp to pixels, finding the fragment manager or React context behind
 * any Context by unwrapping ContextWrappers, running an action once a React context exists, and
 * parsing color strings.
 */
package com.renladex.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;

import javax.annotation.Nullable;

public class Utils {
    /**
     * Uses the system display density and truncates the result; for example, 10 dp at density 2.75
     * gives 27 px.
     */
    public static int dp2px(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Walks down the wrapper chain until it reaches a ReactActivity; a ReactContext instead jumps
     * to its current activity and continues from there.
     */
    public static FragmentManager getSupportFragmentManager(Context context) {
        if (context instanceof ReactActivity) {
            return ((ReactActivity) context).getSupportFragmentManager();
        } else if (context instanceof ContextWrapper && !(context instanceof ReactContext)) {
            return getSupportFragmentManager(((ContextWrapper) context).getBaseContext());
        } else {
            // A ReactContext is also a ContextWrapper, so the previous branch leaves it out.
            return getSupportFragmentManager(((ReactContext) context).getCurrentActivity());
        }
    }

    @Nullable
    public static ReactContext getReactContext(Context context) {
        // A ReactActivity takes the context from the application's React host, which can be null
        // before one is created. A context that is not a wrapper ends the search with null.
        if (context instanceof ReactActivity) {
            return ((ReactApplication) context.getApplicationContext())
                    .getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext();
        } else if (context instanceof ContextWrapper) {
            return getReactContext(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * The action runs only when a React context is found; otherwise nothing happens.
     */
    public static void whenReactContext(Context context, Consumer<ReactContext> action) {
        ReactContext reactContext = getReactContext(context);
        if (reactContext != null) {
            action.accept(reactContext);
        }
    }

    public static int parseColor(String colorStr) {
        // A nine-character string has its last two hex digits moved to the front before parsing;
        // for example, #11223344 becomes #44112233. Any other length goes to Color.parseColor
        // unchanged.
        if (colorStr.startsWith("#") && colorStr.length() == 9) {// #AARRGGBB
            colorStr = "#" + colorStr.substring(7, 9) + colorStr.substring(1, 7);
        }
        return Color.parseColor(colorStr);
    }
}
