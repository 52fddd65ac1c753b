/*
 * A ViewPager whose finger swiping can be switched off. canScroll starts false, so both touch
 * handlers return false and pass every event on until setCanScroll(true) restores the normal
 * behavior. Page changes made in code are not affected.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager
  extends ViewPager
{
  private boolean canScroll;
  
  public ScrollableViewPager(Context context)
  {
    super(context);
  }
  
  public ScrollableViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if (this.canScroll) {
      return super.onInterceptTouchEvent(event);
    }
    return false;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.canScroll) {
      return super.onTouchEvent(event);
    }
    return false;
  }
  
  public void setCanScroll(boolean canScroll)
  {
    this.canScroll = canScroll;
  }
}
