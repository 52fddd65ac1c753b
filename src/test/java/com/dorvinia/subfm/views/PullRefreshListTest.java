package com.dorvinia.subfm.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorrotix.fangfa.R;

/**
 * Every test starts from the same grid built in showGrid, so no state carries over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshListTest {

	/**
	 * Listener and click callbacks append here in the order they fire, so the assertions check
	 * both which calls came and their order.
	 */
	final List<String> calls = new ArrayList<String>();
	PullUpRefreshPullDownLoadingListGrid grid;

	@Before
	public void showGrid() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		grid = new PullUpRefreshPullDownLoadingListGrid(activity);
		grid.setXListViewListener(new XListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		// Five items at two per row make three rows, and the last row holds one item.
		grid.setRowCount(2);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c", "d", "e" }));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				calls.add("item " + position);
			}
		});
		// A fixed 480x800 size keeps the pull distances in drag the same on every run.
		activity.setContentView(grid, new ViewGroup.LayoutParams(480, 800));
		// Runs the tasks posted to the main looper, so layout is done before the tests read
		// children or sizes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void refreshAndLoadMoreReachTheListenerAndTheTimeShowsWhenStopped() {
		grid.startRefresh();
		grid.setRefreshTime("10:30");
		grid.stopRefresh();
		grid.setPullLoadEnable(true);
		grid.findViewById(R.id.xlistview_footer_content).performClick();
		// After load-more is turned off, the second click must not reach the listener, so only one
		// "more" is expected.
		grid.setPullLoadEnable(false);
		grid.findViewById(R.id.xlistview_footer_content).performClick();

		assertEquals("[refresh, more]", calls.toString());
		assertEquals("10:30", ((TextView) grid.findViewById(R.id.xlistview_header_time)).getText().toString());
		assertEquals(View.GONE, grid.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++)
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void aShortPullDoesNotRefreshALongOneDoes() {
		// A 50 px pull is expected to stay below the refresh distance, and a 400 px pull to pass
		// it.
		drag(50, 100);
		assertEquals(0, calls.size());
		drag(50, 450);
		assertEquals("[refresh]", calls.toString());
	}

	@Test
	public void rowsHoldRowCountItemsAndAClickGivesTheItemsPosition() {
		// header row, 3 rows of 2 (the last holds one), footer
		assertEquals(3, grid.getAdapter().getCount() - 2);
		// Child 0 is the header row, so children 1 to 3 are the item rows.
		LinearLayout lastRow = (LinearLayout) grid.getChildAt(3);
		assertEquals(1, ((ViewGroup) lastRow.getChildAt(0)).getChildCount());
		assertEquals(0, ((ViewGroup) lastRow.getChildAt(1)).getChildCount());
		LinearLayout secondRow = (LinearLayout) grid.getChildAt(2);
		((ViewGroup) secondRow.getChildAt(1)).getChildAt(0).performClick();
		// Row 2, right cell: position (2 - 1) * 2 + 1 = 3.
		assertEquals("[item 3]", calls.toString());
	}
}
