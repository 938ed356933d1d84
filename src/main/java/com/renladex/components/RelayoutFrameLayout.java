/*
 * A FrameLayout that, on every layout request, also passes itself to RelayoutHelper.requestLayout.
 */
package com.renladex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renladex.utils.RelayoutHelper;

public class RelayoutFrameLayout extends FrameLayout {
  private static final String TAG = "RelayoutFrameLayout";
  public RelayoutFrameLayout(Context context) {
    super(context);
  }

  public RelayoutFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RelayoutFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RelayoutFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void requestLayout() {
    // The framework request runs first, then the helper is called with this layout.
    super.requestLayout();
    RelayoutHelper.requestLayout(this);
  }
}
