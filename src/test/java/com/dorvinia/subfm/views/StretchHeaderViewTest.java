package com.dorvinia.subfm.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorrotix.fangfa.R;

@RunWith(RobolectricTestRunner.class)
public class StretchHeaderViewTest {

	@Test
	public void pullingDownAtTheTopStretchesTheCover() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StretchHeaderView header = new StretchHeaderView(activity, null);
		header.addView(new TextView(activity));
		// Reporting the content as always at the top lets a downward drag go to the header.
		header.setContentViewCallback(new ContentViewCallback() {
			public boolean isContentAtTop() {
				return true;
			}
		});
		activity.setContentView(header);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup.MarginLayoutParams cover = (ViewGroup.MarginLayoutParams) header.findViewById(R.id.header_image).getLayoutParams();
		// This is how much of the cover sits above the top at rest; after the drag, less of it
		// must be hidden.
		int hidden = -cover.topMargin;

		long t = SystemClock.uptimeMillis();
		header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Nine moves of 20 px take the touch from 100 to 280, where the UP is sent.
		for (int i = 1; i < 10; i++)
			header.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 20, 0));
		header.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 280, 0));

		assertTrue(-cover.topMargin < hidden);
		assertTrue(cover.topMargin == cover.bottomMargin);
	}
}
