/*
 * Detects left and right swipes over its children and reports them to a SwipeCallback.
 * Interception takes the gesture from the children once the finger has moved more than 30 px
 * horizontally. onTouchEvent then sums the horizontal movement and fires a callback on release if
 * the total passes 90 px.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dorvinia.subfm.common.log.Logger;

public class SubSwipeView
  extends FrameLayout
{
  private float currentX;
  private float downX;
  private float downY;
  private boolean horizontal = false;
  private float lastX;
  private float offsetX;
  private SwipeCallback swipeListener;
  
  public SubSwipeView(Context context)
  {
    super(context);
  }
  
  public SubSwipeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    case 0: 
      this.downX = (this.lastX = event.getRawX());
      this.downY = event.getRawY();
      Logger.debug("MotionEvent ACTION_DOWN " + this.downX + " , " + this.downY);
      // no break: a down event also records the current position
    case 2: 
      this.currentX = event.getRawX();
      Logger.debug("MotionEvent  onInterceptTouchEvent ACTION_MOVE " + this.currentX);
      // Distance is measured from the down point, so a slow drag is still taken once it passes 30
      // px.
      if (Math.abs(this.downX - this.currentX) > 30.0F) {
        return true;
      }
      break;
    case 1: 
      Logger.debug("MotionEvent ACTION_UP " + this.currentX);
      break;
    default: 
      break;
    }
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    switch (event.getAction())
    {
    case 1: 
      this.horizontal = false;
      // Example: moves of +40 and +60 px with little vertical drift give an offsetX of 100, which
      // is past 90, so onSwipeRight fires; a total of -95 fires onSwipeLeft.
      if ((Math.abs(this.offsetX) > 90.0F) && (this.swipeListener != null))
      {
        if (this.offsetX > 0.0F) {
          this.swipeListener.onSwipeRight();
        } else {
          this.swipeListener.onSwipeLeft();
        }
      }
      this.offsetX = 0.0F;
      break;
    case 2: 
      float rawX = event.getRawX();
      float rawY = event.getRawY();
      // lastX advances on every move, so movement made while the vertical drift is 30 px or more
      // is dropped from the total rather than added later.
      float deltaX = rawX - this.lastX;
      this.lastX = rawX;
      this.horizontal = Math.abs(this.downY - rawY) < 30.0F;
      if (this.horizontal) {
        this.offsetX += deltaX;
      }
      break;
    default: 
      break;
    }
    // Consuming every event keeps the move and up events coming to this view.
    return true;
  }
  
  public void setSwipeGestureListener(SwipeCallback listener)
  {
    this.swipeListener = listener;
  }
}
