/*
 * Draws a row of dots for a pager and highlights the current one. The dot count lives in LiveData
 * observed against this view's own lifecycle, which is STARTED only while the view is attached, so
 * the dots are rebuilt on attach and on each count change while attached. setIndex recolors the
 * existing dots in place. Clicking a dot moves the bound ViewPager2 to that dot's position.
 */
package com.renladex.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.renladex.R;

public class RadioIndicator extends RelativeLayout implements LifecycleOwner {
  public RadioIndicator(@NonNull Context context) {
    this(context, null);
  }

  public RadioIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);

  }

  public RadioIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The lifecycle starts at CREATED, so the observer registered next stays inactive until the
    // view is attached.
    lifecycleRegistry = new LifecycleRegistry(this);
    lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    updateObserver();
  }


  MutableLiveData<Integer> currentColor = new MutableLiveData<>(Color.WHITE);
  MutableLiveData<Integer> primaryColor = new MutableLiveData<>(0x80ffffff);
  MutableLiveData<Integer> count = new MutableLiveData<>(0);
  /**
   * Kept so that dots rebuilt later still highlight the same position.
   */
  int index = 0;

  /**
   * 4dp in pixels, computed when the instance is built; used for each dot's width and height, and
   * doubled for its margin.
   */
  int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
  LifecycleRegistry lifecycleRegistry;


  public LinearLayout getContainer() {
    // Expects the first child to be a LinearLayout holding only the dot ImageViews.
    return (LinearLayout) getChildAt(0);
  }

  @NonNull
  @Override
  public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  public void setMaxCount(int count) {
    this.count.setValue(count);
  }

  public void setIndex(int index) {
    this.index = index;
    // An index that matches no dot leaves every dot in the primary color.
    for (int i = getContainer().getChildCount() - 1; i >= 0; i--) {
      ImageView child = (ImageView) getContainer().getChildAt(i);

      if (index == i) {
        child.setImageDrawable(getDrawable(currentColor.getValue()));
      } else {
        child.setImageDrawable(getDrawable(primaryColor.getValue()));
      }
    }
  }


  GradientDrawable getDrawable(int color) {
    // mutate gives each dot its own drawable state, so setColor on one dot does not recolor others
    // loaded from the same resource.
    GradientDrawable shape = (GradientDrawable) getContext().getDrawable(R.drawable.radio).mutate();
    shape.setColor(color);
    return shape;
  }

  /**
   * Changing a color repaints nothing by itself; the new value shows at the next setIndex or dot
   * rebuild.
   */
  public void setCurrentColor(int currentColor) {
    this.currentColor.setValue(currentColor);
  }

  public void setColor(int color) {
    primaryColor.setValue(color);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Moving to STARTED activates the observer, and LiveData then delivers the latest count, which
    // builds the dots.
    lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // CREATED pauses the count observer; it is active again when the view is reattached.
    lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
  }

  ViewPager2 vp;

  /**
   * Dot clicks are ignored until a pager is bound.
   */
  public void bindViewPager(ViewPager2 vp) {
    this.vp = vp;
  }

  void updateObserver() {
    count.observe(this, dotCount -> {
      // Clearing first stops dots from piling up when the count changes more than once.
      getContainer().removeAllViews();
      for (int i = 0; i < dotCount; i++) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        // Twice the dot size, so a 4dp dot gets an 8dp left margin.
        lp.leftMargin = size << 1;
        // The tag carries the position that the click listener reads back.
        imageView.setTag(i);
        imageView.setOnClickListener(v -> {
          if (vp != null) {
            vp.setCurrentItem((Integer) imageView.getTag());
          }
        });
        if (i == index) {
          imageView.setImageDrawable(getDrawable(currentColor.getValue()));
        } else {
          imageView.setImageDrawable(getDrawable(primaryColor.getValue()));
        }
        getContainer().addView(imageView, lp);
      }
    });
  }
}
