package com.renladex.utils;

import android.view.View;

public class RelayoutHelper {
    /**
     * React Native does not lay out native children by itself, so a measure and layout pass at the
     * view's current size is posted after each request.
     */
    public static void requestLayout(View view) {
        // Posted, so the pass runs later and uses the size the view has then, not at the time of
        // the request.
        view.post(() -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
            // Same bounds as before: the children are laid out again without moving the view.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        });
    }
}
