package com.dorvinia.subfm.Sub.template13;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.activitis.GainPointsActivity;
import com.dorvinia.subfm.Sub.template13.activities.SubTem13RadioGroupActivity;
import com.dorvinia.subfm.Sub.template13.activities.SubTem13RadioInfoActivity;
import com.dorvinia.subfm.Sub.template13.activities.SubTemp13HomeActivity;
import com.dorvinia.subfm.Sub.template13.fragments.PlaceholderFragment;
import com.dorvinia.subfm.Sub.template13.views.SubNavHeaderView;
import com.dorvinia.subfm.Sub.template13.views.TabbedPagerView;
import com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.share.PlatformRegistry;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import lorrotix.fangfa.R;
import lorrotix.fangfa.wxapi.WXEntryActivity;

/** Template 1-14: the tag pages, a tag's radios and a radio's programs, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class Template13ScreensTest {

	/**
	 * Screens opened by open, closed after each test.
	 */
	final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		TestHost.start();
		// Three radios are stored before each test. One test narrows them again.
		AppContext.getStorage().radioStorage.replaceRadios(Arrays.asList(1001L, 1002L, 1003L));
		// a finger, not a keypad: lists keep no selected row
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	@After
	public void closeScreens() {
		// Each screen opened is paused, stopped and destroyed, in that order.
		for (ActivityController<?> screen : screens)
			screen.pause().stop().destroy();
	}

	<T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	static View find(View view, String text) {
		return PlayControlScreensTest.find(view, text);
	}

	static String text(Activity screen, int id) {
		// The view must be a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the cell or row of a list that shows the text. */
	static void tapItem(AdapterView<?> list, String text) {
		View view = find(list, text);
		// Climbs to the nearest ancestor with a click listener. It stops at the list's own child,
		// since getPositionForView needs a view inside the list.
		while (!view.hasOnClickListeners() && view.getParent() != list)
			view = (View) view.getParent();
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			// Rows without a click listener are clicked through the list, so its
			// OnItemClickListener runs as a tap would run it.
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
	}

	@Test
	public void homeShowsTheTagsATabShowsItsPageAndATagOpensItsRadios() throws Exception {
		Activity home = open(SubTemp13HomeActivity.class, null);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// The home pager shows the tags as soon as it is created.
		assertTrue(find(pager, "Talk") != null && find(pager, "Comedy") != null);

		// The tab views are the children of navGroup's first child.
		LinearLayout tabs = (LinearLayout) ((SubNavHeaderView) home.findViewById(R.id.nav_header)).navGroup.getChildAt(0);
		tabs.getChildAt(2).performClick();
		// The third tab turns the pager to page 2.
		assertEquals(2, pager.getCurrentItem());
		// swiping back marks the first tab again
		pager.setCurrentItem(0);
		// The shown tab has #ff666666 and the others #ff999999.
		assertEquals(Color.parseColor("#ff666666"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.parseColor("#ff999999"), ((TextView) tabs.getChildAt(2)).getCurrentTextColor());

		((View) find(pager, "Jazz").getParent()).performClick();
		// The tag's cell starts its radios' screen.
		Intent opened = shadowOf(home).getNextStartedActivity();
		Activity group = open(SubTem13RadioGroupActivity.class, opened);
		assertEquals("Jazz", text(group, R.id.text_title));
		AdapterView<?> grid = (AdapterView<?>) group.findViewById(R.id.lv_radio_list);
		TestHost.idleUntil(() -> find(grid, "Story Time") != null);
		tapItem(grid, "Story Time");
		// Story Time's cell opens radio 1003.
		assertEquals(1003, shadowOf(group).getNextStartedActivity().getLongExtra("key_radio_id", 0));
	}

	@Test
	public void aRadioShowsItsProgramsPageByPageAndATappedProgramPlays() throws Exception {
		// The count is kept in an array, since the lambda can only change a captured value through
		// one.
		final int[] pages = new int[1];
		RequestListener counter = (errType, errCode, errMsg, task) -> pages[0]++;
		// Counts the calls to the listener registered under 55.
		AppContext.getNetwork().addListener(55, counter);
		Activity info = open(SubTem13RadioInfoActivity.class, SubTem13RadioInfoActivity.newIntent(RuntimeEnvironment.getApplication(), 1001));
		ListView list = (ListView) info.findViewById(R.id.list_view);
		// 10 program rows plus one more row. After the next page the count is 20 + 1 = 21.
		TestHost.idleUntil(() -> list.getAdapter().getCount() == 11 && "Morning Talk".equals(text(info, R.id.text_title)));
		assertEquals("25 programs", text(info, R.id.text_cover_title));
		// the cover, blurred, behind the header
		TestHost.idleUntil(() -> info.findViewById(R.id.layout_background).getBackground() != null);
		// Exactly one page has been asked for by the time the screen shows.
		assertEquals(1, pages[0]);

		// scrolled to the end, the list asks for the next page, once
		list.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting the same end twice must not ask for the page twice, so the count below is 2,
		// not 3.
		list.setSelection(10);
		TestHost.idleUntil(() -> list.getAdapter().getCount() == 21);
		TestHost.send(new ProgramInfoRequest(1002, 0));
		assertEquals(2, pages[0]);
		// Removed so the rest of the test is not counted.
		AppContext.getNetwork().removeListener(55, counter);

		list.setSelection(0);
		// Idles so the rows from the top are laid out before the row is searched for.
		shadowOf(Looper.getMainLooper()).idle();
		tapItem(list, "Morning Talk 24");
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		assertEquals(100124, PlayListManager.getPlayer().getCurrentProgram().id);

		info.findViewById(R.id.image_left_icon).performClick();
		// The left icon finishes the screen.
		assertTrue(info.isFinishing());
	}

	@Test
	public void aRadioNotYetStoredAsksForItsDetailsAndTheTopCheckReadsTheShownTab() throws Exception {
		// 1002 is left out of the stored radios, so its screen asks for its details.
		AppContext.getStorage().radioStorage.replaceRadios(Arrays.asList(1001L, 1003L));
		Activity info = open(SubTem13RadioInfoActivity.class, SubTem13RadioInfoActivity.newIntent(RuntimeEnvironment.getApplication(), 1002));
		TestHost.idleUntil(() -> "Jazz Hour".equals(text(info, R.id.text_title)));
		// Radio 1002 has five programs.
		assertEquals("5 programs", text(info, R.id.text_cover_title));

		// before any tab switch the pager shows the first tab; it is scrolled, the second is not
		TabbedPagerView tabs = new TabbedPagerView(info);
		PlaceholderFragment first = new PlaceholderFragment();
		first.isAtTop = false;
		tabs.addTab(first);
		tabs.addTab(new PlaceholderFragment());
		tabs.initTabs();
		// The first tab is shown and not at top, so the check reads false. The second tab's state
		// is not consulted.
		assertFalse(tabs.isContentAtTop());
	}

	@Test
	public void aShareAnsweredWhileARadioIsShownEarnsPointsAndIsRecordedForThatRadio() throws Exception {
		// the registry outlives a test here; a fresh process would read share.xml again
		Field registry = PlatformRegistry.class.getDeclaredField("instance");
		registry.setAccessible(true);
		registry.set(null, null);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// A package named com.tencent.mm is installed in the shadow package manager before the
		// share starts.
		shadowOf(App.context.getPackageManager()).installPackage(wechat);
		TestHost.send(new ProgramInfoRequest(1002, 0));
		TestHost.send(new GroupInfoRequest(1002, 0, 10, 0));
		// Program 100203 of radio 1002 plays when the share starts.
		PlayListManager.playRadioProgram(0, 1002, 100203);
		TestHost.idleUntil(() -> PlayListManager.getPlayer().getCurrentProgram() != null);

		// shared from the points screen; WeChat answers once the radio's screen is shown
		Activity points = open(GainPointsActivity.class, null);
		points.findViewById(R.id.sub_gain_point_share_btn).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
		// A one-element array, so the lambda can hand the intent out.
		final Intent[] toWeChat = new Intent[1];
		// Waits until the share has started another screen, and keeps its intent.
		TestHost.idleUntil(() -> (toWeChat[0] = shadowOf(points).getNextStartedActivity()) != null);
		Robolectric.buildActivity(WXEntryActivity.class, toWeChat[0]).setup();
		open(SubTem13RadioInfoActivity.class, SubTem13RadioInfoActivity.newIntent(RuntimeEnvironment.getApplication(), 1001));
		// The answer, with code 0, arrives only after radio 1001's screen is shown.
		Robolectric.buildActivity(WXEntryActivity.class, WXApiStandIn.answer(0)).setup();
		// Idles so the answer's dialog shows.
		shadowOf(Looper.getMainLooper()).idle();

		// The points dialog shows the current points.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sub_dialog_download_all_curent_point_text).isShown());
		Cursor shared = AppContext.getStorage().database.rawQuery("select program_id from share_program where radio_id = 1001");
		assertTrue(shared.moveToFirst());
		// The share is recorded under the shown radio 1001 with the playing program 100203, not
		// under radio 1002.
		assertEquals(100203, shared.getLong(0));
		shared.close();
	}
}
