package com.dorvinia.subfm.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Description: 横向滚动的列表，点击项交给OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int offsetX;
	private int maxX;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final DataSetObserver observer = new HorizontalDataObserver(this);

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		// adapter must not be null.
		adapter.registerDataSetObserver(observer);
		// Drops the old adapter's child views and the scroll position.
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	void reset() {
		offsetX = 0;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	void scrollByX(int dx) {
		scroller.forceFinished(true);
		// The offset is clamped to the range 0 to maxX.
		offsetX = Math.max(0, Math.min(maxX, offsetX + dx));
		requestLayout();
	}

	void fling(int velocityX) {
		// The velocity is negated because a leftward swipe, which has a negative velocity, should
		// raise the offset.
		scroller.fling(offsetX, 0, -velocityX, 0, 0, maxX, 0, 0);
		requestLayout();
	}

	void tapAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The child index equals the adapter position, because every item is added in
				// order and none is recycled.
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null)
			return;
		if (scroller.computeScrollOffset())
			offsetX = scroller.getCurrX();
		// All child views are created at once, only when there are none. After a data change,
		// reset() clears them so they are rebuilt.
		if (getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null)
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				addViewInLayout(child, -1, params, true);
			}
		}
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// Each child sits at its running x minus the offset. For example, widths of 100 and
			// 100 with an offset of 50 place the children at -50 and 50.
			child.layout(x - offsetX, 0, x - offsetX + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// The scrollable range is the content width beyond the visible width, and 0 when
		// everything fits.
		maxX = Math.max(0, x - (right - left));
		// While a fling is still running, another layout is posted so the scroll keeps moving.
		if (!scroller.isFinished())
			post(new HorizontalLayoutRunnable(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The non-short-circuit | makes both the detector and the children see every event.
		return gestureDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
	}
}
