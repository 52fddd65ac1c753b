package com.dorvinia.subfm.Sub.check.activity;

import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.art;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.current;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.find;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.position;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.programs;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.tapRow;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.tapToPause;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.tapToPlay;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.text;
import static com.dorvinia.subfm.Sub.check.activity.PlayControlScreensTest.waitForShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.sync.GroupInfoRequest;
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

/** The radio grids of templates 1-8, 1-10 and 1-11 and the screens they open, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class RadioGridScreensTest {

	/** The same host, radios and screen list as the play controls of templates 1-1 to 1-9. */
	final PlayControlScreensTest host = new PlayControlScreensTest();
	/**
	 * The application context that the screens' createIntent calls take.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Delegating gives this class the same starting state as PlayControlScreensTest, whose
		// helpers it imports.
		host.setUp();
	}

	@After
	public void closeScreens() {
		// Closes every screen in host.screens, which both host.open and open below fill.
		host.closeScreens();
	}

	/** Opens the screen without waiting for the radios' programs. */
	<T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the screen through create, start and resume. Adding it to host.screens is
		// what gets it paused, stopped and destroyed after the test.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		host.screens.add(screen);
		return screen.get();
	}

	/** Opens the screen that the last tap on from started. */
	Activity opened(Activity from, Class<? extends Activity> type) {
		// Each call takes the next started intent off the queue, so a second tap's intent needs a
		// second call. With nothing started it is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is checked before the screen is built, so a wrong target fails naming both
		// classes instead of failing inside setup.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	static int image(Activity screen, int id) {
		// The view must be an ImageView that has a drawable. The result is the resource id that
		// drawable was made from, compared with R.drawable ids.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The radio's info and first ten programs are stored already. */
	static void stored(long radioId) throws Exception {
		TestHost.send(new ProgramInfoRequest(radioId, 0));
		// From index 0, ten programs of the radio, as the doc comment says.
		TestHost.send(new GroupInfoRequest(radioId, 0, 10, 0));
	}

	/** Another screen has already played the radio. */
	static void playing(long radioId) throws Exception {
		BaseRadioActivity.playRadio(radioId);
		// Waits for state 3 on this very radio, so current() no longer reports a program of an
		// earlier one.
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && current().radioId == radioId);
	}

	@Test
	public void template8CoverPlaysItsRadioInThePlayControlThatSteersAndSeeksAndShowsItsTags() throws Exception {
		Activity list = host.open(SubCheckRadioList18Activity.class, null);
		ImageView cover = (ImageView) list.findViewById(R.id.second_cover);
		TestHost.idleUntil(() -> cover.getDrawable() != null);
		cover.performClick();

		Activity screen = opened(list, SubCheckPlayControlTemplate8Activity.class);
		waitForShown(screen, R.id.title_text, "Story Time");
		assertEquals(current().name, text(screen, R.id.program_title));
		assertEquals(R.drawable.player_pause_button, art(screen, R.id.player_play_button));
		Program first = current();
		// The next button must move to a program with another id than the first.
		assertNotEquals(first.id, tapToPlay(screen, R.id.player_next_button, R.id.program_title).id);

		int position = position();
		screen.findViewById(R.id.fast_img).performClick();
		// The skip adds 15000 ms to the position. The 500 ms of slack covers playback during the
		// tap.
		assertEquals(position + 15000, position(), 500);
		assertEquals("01:00", text(screen, R.id.duration));
		tapToPause(screen, R.id.player_play_button);
		assertEquals(R.drawable.player_play_button, art(screen, R.id.player_play_button));

		((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Page 1 of the pager shows the big image, the radio's name and its tags.
		assertTrue(screen.findViewById(R.id.img_2_big).isShown());
		assertEquals("Story Time", text(screen, R.id.radio_name_text));
		assertNotNull(find(screen.findViewById(R.id.tags_layout), "Stories"));
		screen.findViewById(R.id.header_layout).performClick();
		// The header finishes the screen rather than starting another.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void template20ListOpensTheTappedRadioAndThePlayingOne() throws Exception {
		Activity list = host.open(SubTemplate20RadioListActivity.class, null);
		// The "Story Time" row must exist before the header and the rows are read.
		TestHost.idleUntil(() -> find(list.findViewById(R.id.listview), "Story Time") != null);
		assertEquals("Jazz Hour", text(list, R.id.radio_name));
		tapRow(list.findViewById(R.id.listview), "Morning Talk");
		Intent info = shadowOf(list).getNextStartedActivity();
		assertEquals(1001, info.getLongExtra("radio_id", 0));
		// The reads default to 0 and -1, so an absent extra fails instead of passing as the
		// expected value.
		assertEquals(0, info.getIntExtra("cur_index", -1));

		playing(1003);
		// With 1003 playing, the top bar opens that radio, not the row tapped before.
		list.findViewById(R.id.topbar_music_play_view).performClick();
		info = shadowOf(list).getNextStartedActivity();
		assertEquals(1003, info.getLongExtra("radio_id", 0));
		assertEquals(1, info.getIntExtra("cur_index", -1));
	}

	@Test
	public void template20RadioPagesInEpisodesPlaysStepsSeeksAndShowsTheTime() throws Exception {
		stored(1001);
		Activity screen = open(SubTemplate20RadioInfoActivity.class, SubTemplate20RadioInfoActivity.createIntent(app, 1001, 0));
		ListView episodes = (ListView) screen.findViewById(R.id.episode_list);
		// 20 program rows plus one more list row. Radio 1002 must have programs stored as well.
		TestHost.idleUntil(() -> programs(1002) > 0 && episodes.getCount() == 20 + 1);
		// Selecting row 19, the last program, loads the next page. 1001 has 25 programs, so the
		// count becomes 25 + 1.
		episodes.setSelection(19);
		TestHost.idleUntil(() -> episodes.getCount() == 25 + 1);

		tapRow(episodes, "Morning Talk 5");
		// Waits for the tapped program to play, not only for some playing state.
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && "Morning Talk 5".equals(current().name));
		assertEquals(R.drawable.pause, art(screen, R.id.cb_play));
		screen.findViewById(R.id.cb_next).performClick();
		// Next must land on another program while still playing.
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && !"Morning Talk 5".equals(current().name));

		((ViewPager) screen.findViewById(R.id.container_view_list)).setCurrentItem(1);
		// Page 1 shows the player of the playing program.
		waitForShown(screen, R.id.program_title, current().name);
		assertEquals("Morning Talk", text(screen, R.id.title_text));
		SeekBar bar = (SeekBar) screen.findViewById(R.id.player_progress_bar);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		// setProgress from code calls neither tracking callback, so a drag's start and stop are
		// played around it by hand.
		seek.onStartTrackingTouch(bar);
		bar.setProgress(50);
		seek.onStopTrackingTouch(bar);
		// One second of idling lets the seek run and the time text refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// 50 must land at half of the 01:00 program, which is 00:30 plus any seconds played
		// meanwhile. So only "00:3" is checked.
		assertTrue(text(screen, R.id.progress_text_current).startsWith("00:3"));
		assertEquals("01:00", text(screen, R.id.progress_text_total));

		tapToPause(screen, R.id.cb_play);
		assertEquals(R.drawable.play, art(screen, R.id.cb_play));
	}

	@Test
	public void template21ListOpensTheTappedRadioAndItsPlayBarPausesAndOpensThePlayControl() throws Exception {
		Activity list = host.open(SubTemplate21RadioListActivity.class, null);
		TestHost.idleUntil(() -> find(list.findViewById(R.id.listview), "Story Time") != null);
		tapRow(list.findViewById(R.id.listview), "Story Time");
		// A row starts its radio's info screen with that radio's id.
		assertEquals(1003, shadowOf(list).getNextStartedActivity().getLongExtra("radio_id", 0));

		playing(1002);
		// Waits until the play bar names the program that plays.
		waitForShown(list, R.id.program_name, current().name);
		assertEquals(R.drawable.sub_template21_playgress_pause_selector, image(list, R.id.play_pause));
		tapToPause(list, R.id.play_pause);
		assertEquals(R.drawable.sub_template21_playprogress_play_selector, image(list, R.id.play_pause));
		list.findViewById(R.id.progress_view).performClick();
		// The progress view opens the play control. opened checks the class.
		opened(list, SubTemplate21PlayControlActivity.class);
	}

	@Test
	public void template21RadioShowsItsEpisodesAndAllItsKnownTags() throws Exception {
		stored(1001);
		// the first of the radio's two tags is unknown here
		AppContext.getStorage().database.delete("taginfo", "tag_id = 1");
		// Radio 1001 opens without tag 1's info, so "Talk" below can only come from its other tag.
		Activity screen = open(SubTemplate21RadioInfoActivity.class, SubTemplate21RadioInfoActivity.createIntent(app, 1001));
		assertEquals("Morning Talk", text(screen, R.id.title));
		ListView episodes = (ListView) screen.findViewById(R.id.episode_list);
		// 20 program rows plus one more list row.
		TestHost.idleUntil(() -> episodes.getCount() == 20 + 1);

		tapRow(screen.findViewById(R.id.nav_group_layout), "About");
		// Tapping "About" turns the pager to page 1.
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.container_view_list)).getCurrentItem());
		assertNotNull(find(screen.findViewById(R.id.tags_layout), "Talk"));
		// The play icon closes this screen.
		screen.findViewById(R.id.play_ico).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void template21PlayControlShowsThePlayingRadioPausesAndBackAsksBeforeLeaving() throws Exception {
		stored(1002);
		playing(1002);
		// createIntent takes no radio id, so the screen shows whatever plays. That is why 1002 is
		// stored and playing first.
		Activity screen = open(SubTemplate21PlayControlActivity.class, SubTemplate21PlayControlActivity.createIntent(app));
		waitForShown(screen, R.id.radio_title, "Jazz Hour");
		assertEquals(R.drawable.sub_template21_playgress_pause_selector, art(screen, R.id.cb_play));
		tapToPause(screen, R.id.cb_play);
		assertEquals(R.drawable.sub_template21_playprogress_play_selector, art(screen, R.id.cb_play));

		screen.onBackPressed();
		// Back asks with a dialog instead of finishing at once.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
