package com.dorvinia.subfm.Sub.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lorrotix.fangfa.R;

/**
 * The tab colours come from the attribute set: "#ff000000" is Color.BLACK for idle tabs and
 * "#ffff0000" is Color.RED for the selected one.
 */
@RunWith(RobolectricTestRunner.class)
public class NAVGroupLayoutTest {

	@Test
	public void theFirstTabStartsSelectedAndATappedTabIsMarkedAndReported() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NAVGroupLayout nav = new NAVGroupLayout(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.title_text_color, "#ff000000")
				.addAttribute(R.attr.title_selected_color, "#ffff0000").build());
		// Holds every index the listener is told about. The first tab's starting selection is
		// never reported, so a single tap leaves exactly "[1]".
		final List<Integer> told = new ArrayList<Integer>();
		nav.setTabs(new String[] { "Programs", "Tags" }, new IndexChangeListener() {
			public void onIndexChanged(int index) {
				told.add(index);
			}
		});
		// A fixed 480 x 100 size, then idling the looper, lets layout and any posted work finish
		// before the tabs are read.
		activity.setContentView(nav, new ViewGroup.LayoutParams(480, 100));
		shadowOf(Looper.getMainLooper()).idle();
		// The tabs are expected as TextViews inside a LinearLayout that is the layout's first
		// child.
		LinearLayout tabs = (LinearLayout) nav.getChildAt(0);
		TextView first = (TextView) tabs.getChildAt(0);
		TextView second = (TextView) tabs.getChildAt(1);
		assertEquals("Tags", second.getText().toString());
		assertEquals(Color.RED, first.getCurrentTextColor());
		assertEquals(Color.BLACK, second.getCurrentTextColor());

		second.performClick();
		assertEquals(Color.RED, second.getCurrentTextColor());
		assertEquals(Color.BLACK, first.getCurrentTextColor());
		assertEquals("[1]", told.toString());
	}
}
