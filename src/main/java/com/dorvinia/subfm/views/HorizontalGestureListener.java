package com.dorvinia.subfm.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		listView.scrollByX((int) distanceX);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		listView.fling((int) velocityX);
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		listView.tapAt(e.getX(), e.getY());
		return true;
	}
}
