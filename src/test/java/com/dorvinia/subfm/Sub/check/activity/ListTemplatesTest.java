package com.dorvinia.subfm.Sub.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.RadioInfoActivity;
import com.dorvinia.subfm.Sub.check.RadioGroupItem;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lorrotix.fangfa.R;

/** The list templates 2-1 to 2-5 against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ListTemplatesTest {

	final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
		// the radio list as the app stores it when the server hands it over
		AppContext.getStorage().radioStorage.replaceRadios(Arrays.asList(1001L, 1002L, 1003L));
	}

	/** 16 radios of our own (one page of 15 and one more), and a keyword to search on each outside platform. */
	void sixteenRadiosAndTwoKeywords() {
		// 1001 to 13 make 16 ids: 15 fill the first page and 13 is the 16th item.
		AppContext.getStorage().radioStorage.replaceRadios(Arrays.asList(1001L, 1002L, 1003L, 1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 11L, 12L, 13L));
		// Platform 1 is searched before platform 2; their radios are 3001 and 3002, then 4002.
		keyword(1, "jazz", 2);
		keyword(2, "tales", 1);
	}

	static void keyword(int platId, String keyword, int count) {
		ContentValues values = new ContentValues();
		values.put("plat_id", platId);
		values.put("vkeyword", keyword);
		values.put("counts", count);
		// Written straight into the table, so this helper sends no search.
		AppContext.getStorage().searchHistory.database.insert("plat_search", null, values);
	}

	static void loadMore(BaseSubCheckActivity screen, int shown) throws Exception {
		// The footer click loads the next page. The wait is on the item count, so it needs the
		// exact total the page brings.
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		TestHost.idleUntil(() -> screen.mAdapter.getItems().size() == shown);
	}

	/**
	 * Opens the list template: a page of 15 local radios, then the last local one, then a keyword search on each
	 * platform adds its radios (Ximalaya's before QingTing's) and nothing is left to load.
	 */
	<T extends BaseSubCheckActivity> T pageThroughRadiosAndSearches(Class<T> type) throws Exception {
		sixteenRadiosAndTwoKeywords();
		T screen = open(type);
		assertEquals(15, screen.mAdapter.getItems().size());
		// 15 to 16 adds the last local radio, 16 to 18 adds platform 1's two, and 18 to 19 adds
		// platform 2's one.
		loadMore(screen, 16);
		loadMore(screen, 18);
		loadMore(screen, 19);
		assertEquals(Arrays.asList(13L, 3001L, 3002L, 4002L), screen.mAdapter.getItems().subList(15, 19));
		// With both searches done the footer is hidden, so no further load can be started.
		assertEquals(View.GONE, screen.findViewById(R.id.xlistview_footer_content).getVisibility());
		return screen;
	}

	/** The radio screen that the list opened shows the found radio's programs; tapping one plays it. */
	void playFromTheRadioScreen(Activity list, long radioId, int platId) throws Exception {
		// Robolectric only records the started intent; it is rebuilt into a real screen here.
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(RadioInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(platId, intent.getIntExtra("key_platform", -1));
		Activity screen = open(RadioInfoActivity.class, intent);
		ListView programs = (ListView) screen.findViewById(R.id.fminfo_listview);
		// Child 0 is the details row, so more than one child means at least one program row is
		// laid out.
		TestHost.idleUntil(() -> programs.getChildCount() > 1);
		programs.performItemClick(programs.getChildAt(1), 1, programs.getItemIdAtPosition(1));
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		assertEquals(radioId, PlayControlScreensTest.current().radioId);
		assertTrue(PlayControlScreensTest.current().audioSource.highBand.file.endsWith("_h.mp3")); // the 64 kbps file
	}

	@Test
	public void template5ShowsCardsAndACardOpensTheTemplate19RadioScreen() throws Exception {
		Activity screen = open(SubCheckListTemplate5Activity.class);
		assertEquals("Sub FM", ((TextView) screen.findViewById(R.id.header_txt)).getText().toString());
		// The radio's name comes from the server after opening, so its row appears only later.
		TestHost.idleUntil(() -> PlayControlScreensTest.find(screen.findViewById(R.id.listview), "Story Time") != null);
		assertEquals("3 programs", ((TextView) ((View) PlayControlScreensTest.find(screen.findViewById(R.id.listview), "Story Time")
				.getParent()).findViewById(R.id.program)).getText().toString());

		PlayControlScreensTest.tapRow(screen.findViewById(R.id.listview), "Story Time");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubTemplate19RadioInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1003, next.getLongExtra("radio_id", 0));
	}

	@Test
	public void template1ListsTheRadiosThenSearchResultsAndAFoundRadioPlays() throws Exception {
		SubCheckListTemplate1Activity screen = pageThroughRadiosAndSearches(SubCheckListTemplate1Activity.class);
		// find walks only the laid-out children, so the list is scrolled to the rows being looked
		// for first.
		screen.listView.setSelection(0);
		TestHost.idleUntil(() -> PlayControlScreensTest.find(screen.listView, "Morning Talk") != null);

		screen.listView.setSelection(screen.listView.getCount() - 1);
		TestHost.idleUntil(() -> PlayControlScreensTest.find(screen.listView, "Piano Jazz Nights") != null);
		PlayControlScreensTest.tapRow(screen.listView, "Piano Jazz Nights");
		playFromTheRadioScreen(screen, 3002, 1);

		screen.onBackPressed();
		// Back asks in a dialog instead of leaving the screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void template2CardsOfAQingTingRadioPlay() throws Exception {
		SubCheckListTemplate2Activity screen = pageThroughRadiosAndSearches(SubCheckListTemplate2Activity.class);
		screen.listView.setSelection(screen.listView.getCount() - 1);
		TestHost.idleUntil(() -> PlayControlScreensTest.find(screen.listView, "Evening Tales") != null);
		PlayControlScreensTest.tapRow(screen.listView, "Evening Tales");
		playFromTheRadioScreen(screen, 4002, 2);
		// Waits until the server has been asked for the tapped program's audio.
		TestHost.idleUntil(() -> server.audioRequests.toString().contains("/audio/400202_"));
	}

	@Test
	public void template3CoversThreeARowOpenTheirRadio() throws Exception {
		SubCheckListTemplate3Activity screen = pageThroughRadiosAndSearches(SubCheckListTemplate3Activity.class);
		// 19 radios three a row make 7 rows: 6 full rows and one row with a single cover.
		assertEquals(7, screen.mAdapter.getCount());
		// 3001 is the second cover of the sixth row
		assertEquals(3001L, ((RadioGroupItem) screen.mAdapter.getItem(5)).radioIds[1]);
		// Header views come before the adapter's rows in list positions.
		int position = screen.listView.getHeaderViewsCount() + 5;
		screen.listView.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts from the first visible row, not from the top of the list.
		screen.listView.getChildAt(position - screen.listView.getFirstVisiblePosition()).findViewById(R.id.subcheck_3_item_2_iv).performClick();
		playFromTheRadioScreen(screen, 3001, 1);
	}

	@Test
	public void rowsShowTheRadiosInfoWhenItArrivesAndTheRefreshAfterOpeningShowsTheRefreshTime() throws Exception {
		SubCheckListTemplate1Activity screen = open(SubCheckListTemplate1Activity.class);
		TestHost.idleUntil(() -> PlayControlScreensTest.find(screen.listView, "Story Time") != null);
		TextView time = (TextView) screen.findViewById(R.id.xlistview_header_time);
		// The refresh runs after the screen opens; the time text is filled in once it ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		TestHost.idleUntil(() -> time.length() > 0 && PlayControlScreensTest.programs(1003) > 0);
		long refreshed = App.getSharedPrefs().getLong("sub_home_radio_list_last_refresh_time", 0);
		// Formatted in the default time zone, the same way as the stored refresh time shown on
		// screen.
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date(refreshed)), time.getText().toString());
	}

	@After
	public void closeScreens() {
		// Every opened screen is closed, so none of them keeps working into the next test.
		for (ActivityController<?> screen : screens)
			screen.pause().stop().destroy();
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	<T extends Activity> T open(Class<T> type) {
		return open(type, null);
	}

	@Test
	public void template4ShowsCardsTwoARowAndACardPlaysItsRadioInTheVicePlayControl() throws Exception {
		Activity screen = open(SubCheckListTemplate4Activity.class);
		TestHost.idleUntil(() -> PlayControlScreensTest.find(screen.findViewById(R.id.listview), "Story Time") != null
				&& PlayControlScreensTest.programs(1003) > 0);
		// The three setup radios two a row make 2 rows.
		assertEquals(2, ((android.widget.ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());

		PlayControlScreensTest.tapRow(screen.findViewById(R.id.listview), "Story Time");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SubCheckVicePlayControl4.class.getName(), next.getComponent().getClassName());
		assertEquals(1003, next.getLongExtra("radio_id", 0));
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && PlayControlScreensTest.current().radioId == 1003);
	}
}
