package com.dorvinia.subfm.Sub.check.activity;

import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.art;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.current;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.find;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.programs;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.tapRow;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.sync.ProgramInfoRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lorrotix.fangfa.R;

/** Templates 1-12 (categories), 1-13 (one radio a page) and the template-19 radio info and play control, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RadioPagesTest {

	/** Its setup and teardown: the server replacement, a fresh player and the radios 1002, 1003, 1001. */
	final PlayControlScreensTest host = new PlayControlScreensTest();

	@Before
	public void setUp() throws Exception {
		host.setUp();
	}

	@After
	public void closeScreens() {
		host.closeScreens();
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		// Added to host.screens so the host's teardown closes it too.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		host.screens.add(screen);
		return screen.get();
	}

	static void waitForText(View view, String text) throws Exception {
		// Waits until some view under view shows the text.
		TestHost.idleUntil(() -> find(view, text) != null);
	}

	/** The list's refresh header: what it says. */
	static String refreshHint(Activity screen) {
		return text(screen, R.id.xlistview_header_hint_textview);
	}

	@Test
	public void template22CategoriesOpenTheirRadiosAndARadioOpensItsInfo() throws Exception {
		Activity home = open(SubTemplate22HomePage.class, null);
		View nav = home.findViewById(R.id.nav_group_layout);
		assertEquals(nav.getWidth() / 2, find(nav, "Categories").getWidth()); // the tabs show from the first layout
		find(nav, "Categories").performClick();
		View grid = home.findViewById(R.id.grid_view);
		waitForText(grid, "Stories");
		// The idle hint again means the grid's refresh has ended.
		assertEquals("Pull down to refresh", refreshHint(home));

		tapRow(grid, "Music"); // the third category: the third radio, and every 24th after it
		// Opens the screen that the tapped category started.
		Activity radios = open(SubTemplate22RadiolistActivity.class, shadowOf(home).getNextStartedActivity());
		View list = radios.findViewById(R.id.xlistview);
		waitForText(list, "Morning Talk");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the list refreshes the radios' programs
		// The header shows a time as HH:MM once a refresh has finished and stamped it.
		TestHost.idleUntil(() -> text(radios, R.id.xlistview_header_time).matches("\\d\\d:\\d\\d"));
		assertEquals("Pull down to refresh", refreshHint(radios));

		tapRow(list, "Morning Talk");
		Intent info = shadowOf(radios).getNextStartedActivity();
		assertEquals(RadioInfoActivity.class.getName(), info.getComponent().getClassName());
		// The info screen gets key_radio_id, and 1001 is Morning Talk's id. The default 0 fails an
		// absent extra.
		assertEquals(1001, info.getLongExtra("key_radio_id", 0));
	}

	@Test
	public void template22SearchPageListsTheRadiosFoundOnBothPlatformsAndATapOpensOne() throws Exception {
		// One keyword on each platform, so the page can list radios found on both.
		ListTemplatesTest.keyword(1, "jazz", 1);
		ListTemplatesTest.keyword(2, "tales", 1);
		Activity home = open(SubTemplate22HomePage.class, null);
		View page = home.findViewById(R.id.container_view_list);
		waitForText(page, "Evening Tales");
		assertNotNull(find(page, "Jazz Standards"));

		tapRow(page, "Evening Tales");
		Intent info = shadowOf(home).getNextStartedActivity();
		assertEquals(RadioInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(4002, info.getLongExtra("key_radio_id", 0));
		// Evening Tales is radio 4002 on platform 2. Default 0 fails an absent extra.
		assertEquals(2, info.getIntExtra("key_platform", 0));
	}

	@Test
	public void template22FailedIndexEndsTheRefresh() throws Exception {
		System.setProperty("http.proxyPort", "1"); // nothing answers there
		Activity home = open(SubTemplate22HomePage.class, null);
		// The hint returns to idle even though the request failed, so the refresh does not hang.
		TestHost.idleUntil(() -> refreshHint(home).equals("Pull down to refresh"));
		// No category came in from the failed request.
		assertNull(find(home.findViewById(R.id.grid_view), "News"));
	}

	@Test
	public void template23SwipesBetweenRadiosAndPlaysTheShownOne() throws Exception {
		Activity home = open(SubTemplate23HomePage.class, null);
		// Waits for the first page's title and programs, and for the name of radio 1003, which the
		// swipe to page 2 shows.
		TestHost.idleUntil(() -> "Jazz Hour".equals(text(home, R.id.titleView)) && programs(1002) > 0
				&& AppContext.getStorage().radioStorage.getRadio(1003).name != null);
		// Page one of the three stored radios.
		assertEquals("1/3", text(home, R.id.pageIndicator));

		View swipe = home.findViewById(R.id.swipeView);
		long time = SystemClock.uptimeMillis();
		// A 150-pixel leftward drag, from x 250 to x 100, turns to the next page.
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 250, 100, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 100, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals("2/3", text(home, R.id.pageIndicator));
		assertEquals("Story Time", text(home, R.id.titleView));
		assertEquals("0", text(home, R.id.scoreView));

		home.findViewById(R.id.playToggle).performClick(); // no programs yet: they are asked for
		TestHost.idleUntil(() -> programs(1003) > 0);
		// The second tap, with the programs now stored, starts playing.
		home.findViewById(R.id.playToggle).performClick();
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		// Idling lets the toggle take its pause image.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100303, current().id);
		assertEquals(R.drawable.icon_pause, shadowOf(((ImageView) home.findViewById(R.id.playToggle)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void template23ProgramListPlaysTheTappedProgramAndOpensThePlayControl() throws Exception {
		AppContext.getNetwork().send(new ProgramInfoRequest(1002, 0));
		// The radio's info is stored first, so the list can show its name on creation.
		TestHost.idleUntil(() -> AppContext.getStorage().radioStorage.getRadio(1002).name != null);
		Activity list = open(SubTemplate23ProgramListActivity.class,
				SubTemplate23ProgramListActivity.newIntent(RuntimeEnvironment.getApplication(), 1002));
		assertEquals("Jazz Hour", text(list, R.id.radioNameView));
		// Waits for the program rows to load.
		waitForText(list.findViewById(R.id.programList), "Jazz Hour 4");

		tapRow(list.findViewById(R.id.programList), "Jazz Hour 4");
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		assertEquals(100204, current().id);

		list.findViewById(R.id.playControlButton).performClick();
		// Opens the screen that the play-control button started.
		Activity control = open(SubTemplate23PlaycontrolActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("Jazz Hour", text(control, R.id.radioNameView));
		assertEquals("Jazz Hour 4", text(control, R.id.programNameView));
		assertEquals(R.drawable.control_pause, art(control, R.id.playButton));
		control.onBackPressed();
		// Back finishes this control at once, unlike the template-19 and template-21 controls,
		// which ask with a dialog.
		assertTrue(control.isFinishing());

		// the home page on the radio that plays shows pause, and its toggle pauses the tapped program
		Activity home = open(SubTemplate23HomePage.class, null);
		assertEquals("Jazz Hour", text(home, R.id.titleView));
		assertEquals(R.drawable.icon_pause, shadowOf(((ImageView) home.findViewById(R.id.playToggle)).getDrawable()).getCreatedFromResId());
		home.findViewById(R.id.playToggle).performClick();
		// State 4 follows the toggle's tap, and the program stays the one tapped in the list.
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 4);
		assertEquals(100204, current().id);
	}

	@Test
	public void template19InfoPagesThroughTheProgramsAndItsPlayBarOpensThePlayControlWhichPlays() throws Exception {
		// The radio's info is stored before the screen opens, so the title shows at once.
		TestHost.send(new ProgramInfoRequest(1001, 0));
		SubTemplate19RadioInfoActivity info = open(SubTemplate19RadioInfoActivity.class,
				SubTemplate19RadioInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 1001));
		assertEquals("Morning Talk", text(info, R.id.radio_title));
		ListView programs = info.scrollContentView;
		TestHost.idleUntil(() -> programs.getCount() == 10); // the first page that it asks for
		// After half a second there are still 10 rows: no further page loads without a scroll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(10, programs.getCount());
		programs.setSelection(9); // the end of the list: the next page
		TestHost.idleUntil(() -> programs.getCount() == 20);

		// find returns the text's own view. The climb reaches the row that holds the button, and
		// fails if no ancestor holds one.
		View row = find(programs, "Morning Talk 17");
		while (row.findViewById(R.id.program_playorpause_btn) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.program_playorpause_btn).performClick();
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		assertEquals(100117, current().id);

		info.findViewById(R.id.topbar_music_play_view).performClick();
		Activity control = open(SubTemplate19PlayControlActivity.class, shadowOf(info).getNextStartedActivity());
		assertEquals("Morning Talk", text(control, R.id.radio_title));
		assertEquals("Morning Talk 17", text(control, R.id.program_name));
		// The first tap pauses and the second plays again.
		control.findViewById(R.id.play).performClick();
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 4);
		control.findViewById(R.id.play).performClick();
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		// The button shows v1_ych_hengping_zanting while playing.
		assertEquals(R.drawable.v1_ych_hengping_zanting, art(control, R.id.play));

		control.onBackPressed();
		// Back asks with a dialog instead of finishing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
