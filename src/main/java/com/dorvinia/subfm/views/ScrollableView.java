package com.dorvinia.subfm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Description: 可关闭自身触摸滚动的ScrollView，由外层通过scrollTo/fling驱动，
 * 滚动前先询问OnBeforeYScrollListener
 */
public class ScrollableView extends ScrollView {

	public Scroller scroller;
	private boolean canScroll = true;
	private OnYScrollChangedListener yScrollListener;
	private OnBeforeYScrollListener beforeYScrollListener;

	public ScrollableView(Context context) {
		this(context, null);
	}

	public ScrollableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setOnYScrollChangedListener(OnYScrollChangedListener listener) {
		yScrollListener = listener;
	}

	public void setOnBeforeYScrollListener(OnBeforeYScrollListener listener) {
		beforeYScrollListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}

	@Override
	public void fling(int velocityY) {
		int maxY = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
		scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		} else {
			super.computeScroll();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		if (beforeYScrollListener != null && beforeYScrollListener.onBeforeYScroll(y - getScrollY(), getScrollY()))
			return;
		super.scrollTo(x, y);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (yScrollListener != null)
			yScrollListener.onYScrollChanged(t, oldt);
	}
}
