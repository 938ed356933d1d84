/*
 * Gives AnimationListener empty default methods, so implementers override only the callbacks they
 * need.
 */
package com.renladex.utils;

import android.view.animation.Animation;

public interface SimpleAnimationListener extends Animation.AnimationListener {
    @Override
    default void onAnimationEnd(Animation animation) {
    }

    @Override
    default void onAnimationRepeat(Animation animation) {
    }

    @Override
    default void onAnimationStart(Animation animation) {
    }
}
