// Stand-in for the AMap map SDK (map renderer): a plain view holding one AMap. It draws the map as
// placeholder shapes (a solid colour for the map type, circles, markers as dots); a tap on it is a
// marker or map click, a long press a long click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TextureMapView extends View {
  private final AMap map;
  private final GestureDetector gestures;

  public TextureMapView(Context context) {
    super(context);
    map = new AMap(this);
    gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent event) {
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent event) {
        map.tap(event.getX(), event.getY(), false);
        return true;
      }

      @Override
      public void onLongPress(MotionEvent event) {
        map.tap(event.getX(), event.getY(), true);
      }
    });
  }

  public AMap getMap() {
    return map;
  }

  /**
   * These are empty here, though the real view needs these calls to create, resume and pause its
   * map.
   */
  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  /** Stops the map's own location updates. */
  public void onDestroy() {
    map.setMyLocationEnabled(false);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    post(map::loaded);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    map.touch(event);
    return gestures.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    map.draw(canvas);
  }
}
