/*
 * Wraps a ViewPager2 that fills this FrameLayout and can turn its own pages on a timer given in
 * milliseconds. A posted runnable smooth-scrolls to the next page, wrapping to the first. The page
 * callback that autoScroll registers posts the next run each time scrolling comes to rest. A touch
 * pauses the timer, and releasing restarts the full interval.
 */
package com.renladex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public class ViewPager extends FrameLayout {


  private static final String TAG = "ViewPager";
  /**
   * Zero or less means auto-scroll is off.
   */
  private int milliseconds;
  private ViewPager2 vp;
  private Runnable autoScrollRunnable;

  public ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public ViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  public ViewPager(Context context) {
    this(context, null);
  }

  public ViewPager(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init(Context context) {
    vp = new ViewPager2(context);
    LayoutParams vpParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    addView(vp, vpParams);
    autoScrollRunnable = () -> {
      // The adapter must already be set when this runs.
      int count = vp.getAdapter().getItemCount();
      // With no pages yet nothing turns, and the next advance is tried after the interval.
      if (count == 0) {
        postDelayed(autoScrollRunnable, milliseconds);
        return;
      }
      int curr = vp.getCurrentItem();
      // For 3 pages with page 2 showing, (2 + 1) % 3 gives 0, so the pager goes back to the first
      // page.
      int index = (curr + 1) % count;
      vp.setCurrentItem(index, true);
    };
  }

  public ViewPager2 getViewPager() {
    return vp;
  }

  /**
   * The argument is already in milliseconds, so 3000 waits three seconds between pages.
   */
  public void autoScroll(int milliseconds) {
    this.milliseconds = milliseconds;
    if (milliseconds <= 0) {
      vp.unregisterOnPageChangeCallback(pageChangeCallback);
      removeCallbacks(autoScrollRunnable);
    } else {
      vp.registerOnPageChangeCallback(pageChangeCallback);
      //如果当前没有滑动
      if (vp.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
        // Any pending advance is dropped first, so repeated calls leave a single one queued.
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, milliseconds);
      }
    }

  }

  private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
    @Override
    public void onPageScrollStateChanged(int state) {
      // Every state change clears the queued advance, and only the idle state queues a new one.
      removeCallbacks(autoScrollRunnable);
      // 停止滑动下一个开始
      if (state == ViewPager2.SCROLL_STATE_IDLE && milliseconds > 0) {
        postDelayed(autoScrollRunnable, milliseconds);
      }
    }
  };

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Touches only affect the timer while auto-scroll is on.
    if (milliseconds > 0) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          removeCallbacks(autoScrollRunnable);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          removeCallbacks(autoScrollRunnable);
          postDelayed(autoScrollRunnable, milliseconds);
          break;
      }
    }

    // The touch is always passed on to the pager.
    return super.dispatchTouchEvent(ev);
  }
}
