/*
 * A RelativeLayout that, on each layout request, also passes itself to
 * RelayoutHelper.requestLayout.
 */
package com.renladex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renladex.utils.RelayoutHelper;

public class RelayoutRelativeLayout extends RelativeLayout {
  public RelayoutRelativeLayout(Context context) {
    super(context);
  }

  public RelayoutRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RelayoutRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RelayoutRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void requestLayout() {
    // The normal request is made before the helper call.
    super.requestLayout();
    RelayoutHelper.requestLayout(this);
  }
}
