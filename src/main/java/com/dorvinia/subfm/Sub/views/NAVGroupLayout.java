/*
 * Draws a row of equal-width text tabs with a colored underline cursor that slides to the selected
 * tab. Titles arrive through setTabs, but the tab views and the cursor are built only on the first
 * measure pass that has titles, because the tab width depends on the measured width. After that,
 * setPosition recolors the old and new tabs and shifts the cursor by the tab distance with a
 * translate animation. currentIndex, cursorLeft and tabWidth are the state these calls share.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.util.DisplayUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lorrotix.fangfa.R;

public class NAVGroupLayout
  extends FrameLayout
{
  private LinearLayout tabContainer;
  private View cursor;
  private Animation cursorAnimation;
  /**
   * Horizontal offset in pixels that the cursor has been translated from its laid-out position;
   * each animation starts from here because translating does not change the view's layout left.
   */
  private int cursorLeft;
  /**
   * Set once the tabs and cursor are built, so later measure passes do not add them again.
   */
  private boolean initialized;
  private int tabWidth;
  private int cursorHeight;
  private int cursorMargin;
  IndexChangeListener listener;
  /**
   * Holds the TextViews in title order, so an index passed to setPosition maps directly to its
   * tab.
   */
  private LinkedList tabViews = new LinkedList();
  private List titles = new ArrayList();
  int currentIndex = 0;
  private View.OnClickListener tabClickListener = new TabClickListener(this);
  private int selectedColor;
  private int titleColor;
  private int lineColor;
  private int textSize;
  
  public NAVGroupLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
    if (attrs != null)
    {
      // Styleable indices 0 to 3 give text size, title color, line color and selected color, each
      // with a resource default; the one-argument constructor skips this and leaves all four at 0.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NAVGroupLayout);
      this.titleColor = typedArray.getColor(1, getResources().getColor(R.color.fm_defalut_color));
      this.textSize = typedArray.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.text_size_big));
      this.lineColor = typedArray.getColor(2, getResources().getColor(R.color.fm_color));
      this.selectedColor = typedArray.getColor(3, getResources().getColor(R.color.fm_defalut_color));
      typedArray.recycle();
    }
  }
  
  public NAVGroupLayout(Context context)
  {
    super(context);
    initViews();
  }
  
  private void initViews()
  {
    this.tabContainer = new LinearLayout(getContext());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
    layoutParams.gravity = 1;
    addView(this.tabContainer, layoutParams);
    this.tabContainer.setOrientation(0);
    this.tabContainer.setGravity(1);
    // The cursor bar is 3 dp tall, converted to pixels once here.
    this.cursorHeight = DisplayUtil.dipToPx(getContext(), 3.0F);
  }
  
  private void moveCursor(int offset)
  {
    int target = this.cursorLeft + offset;
    Logger.debug("yks offset = %s left = %s", new Object[] { Integer.valueOf(offset), Integer.valueOf(this.cursor.getLeft()) });
    this.cursorAnimation = new TranslateAnimation(this.cursorLeft, target, 0.0F, 0.0F);
    // Duration in milliseconds is half the pixel distance, so moving 720 px takes 360 ms and a
    // zero offset runs instantly.
    this.cursorAnimation.setDuration(Math.abs(offset) / 2);
    // Keeps the cursor at the animation's end point, since the view's layout position itself is
    // not moved by this code.
    this.cursorAnimation.setFillAfter(true);
    this.cursor.startAnimation(this.cursorAnimation);
    this.cursorLeft = target;
    Logger.debug("yks mCursorLeft left = %s ", new Object[] { Integer.valueOf(this.cursor.getLeft()) });
  }
  
  private void addTabs()
  {
    for (int i = 0; i < this.titles.size(); i++)
    {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
      layoutParams.weight = 1.0F;
      layoutParams.gravity = 17;
      TextView tabView = new TextView(getContext());
      tabView.setText((CharSequence)this.titles.get(i));
      tabView.setGravity(17);
      // Unit 0 is raw pixels, matching the pixel size read from the attributes.
      tabView.setTextSize(0, this.textSize);
      tabView.setTextColor(i == this.currentIndex ? this.selectedColor : this.titleColor);
      // The tag carries the tab's index; every tab shares the same click listener.
      tabView.setTag(Integer.valueOf(i));
      tabView.setOnClickListener(this.tabClickListener);
      this.tabContainer.addView(tabView, layoutParams);
      this.tabViews.add(tabView);
    }
  }
  
  public final void setTabs(String[] tabTitles, IndexChangeListener indexChangeListener)
  {
    this.listener = indexChangeListener;
    if ((tabTitles != null) && (tabTitles.length > 0)) {
      for (int i = 0; i < tabTitles.length; i++) {
        this.titles.add(tabTitles[i]);
      }
    }
    // Titles are appended, so a second call adds to the list, and a null or empty array only
    // stores the listener; setPosition with the current index returns at once, so nothing moves
    // here.
    setPosition(this.currentIndex);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int size = View.MeasureSpec.getSize(widthMeasureSpec);
    if ((this.titles.size() > 0) && (!this.initialized))
    {
      // Example: a width of 1080 px with 3 titles gives tabWidth 360 and cursorMargin 90, so the
      // cursor is 180 px wide and starts 90 px in, centered under the first tab at the bottom
      // edge.
      this.tabWidth = (size / this.titles.size());
      this.cursorMargin = ((int)(this.tabWidth * 0.25F));
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.tabWidth - this.cursorMargin * 2, this.cursorHeight);
      layoutParams.gravity = 80;
      layoutParams.leftMargin = this.cursorMargin;
      this.cursor = new View(getContext());
      this.cursor.setBackgroundColor(this.lineColor);
      addView(this.cursor, layoutParams);
      addTabs();
      this.initialized = true;
      // Measures again so the cursor and tabs added in this pass get sizes before layout.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    Logger.debug("yks onMeasure size = %s", new Object[] { Integer.valueOf(size) });
  }
  
  public void setLineColor(int color)
  {
    this.lineColor = color;
    if (this.cursor != null) {
      this.cursor.setBackgroundColor(color);
    }
  }
  
  public void setPosition(int position)
  {
    // Returning on the same index also makes the first call from setTabs do nothing, since addTabs
    // already colors tab currentIndex as selected.
    if (position == this.currentIndex) {
      return;
    }
    ((TextView)this.tabViews.get(position)).setTextColor(this.selectedColor);
    if (this.currentIndex == -1)
    {
      // With no previous selection only the new tab is recolored, and the zero offset leaves the
      // cursor where it is.
      moveCursor(0);
    }
    else
    {
      // The offset is the index gap times tabWidth: going from tab 0 to tab 2 at 360 px each
      // slides the cursor 720 px right, and a negative gap slides it left.
      moveCursor((position - this.currentIndex) * this.tabWidth);
      ((TextView)this.tabViews.get(this.currentIndex)).setTextColor(this.titleColor);
    }
    this.currentIndex = position;
  }
  
  public void setTitleColor(int color)
  {
    // Affects only tabs built afterwards and tabs recolored on deselection; existing unselected
    // tabs keep their color.
    this.titleColor = color;
  }
}
