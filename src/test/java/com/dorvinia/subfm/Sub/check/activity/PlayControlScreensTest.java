package com.dorvinia.subfm.Sub.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.sync.ProgramInfoRequest;

import java.time.Duration;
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

import lorrotix.fangfa.R;

/** The play-control screens of templates 1-1 to 1-9, the radio lists they open and the vice play control 4, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlayControlScreensTest {

	final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		TestHost.start();
		// the radio list as the app stores it when the server hands it over
		AppContext.getStorage().radioStorage.replaceRadios(Arrays.asList(1002L, 1003L, 1001L));
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens)
			screen.pause().stop().destroy();
	}

	/** Opens the screen; a play control asks for the radios' info and programs (ops 54, 55), which it waits for. */
	<T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		// Programs stay stored once fetched, so later opens in the same test return without
		// waiting.
		TestHost.idleUntil(() -> programs(1001) > 0 && programs(1002) > 0 && programs(1003) > 0);
		return screen.get();
	}

	<T extends Activity> T open(Class<T> type) throws Exception {
		return open(type, null);
	}

	static int programs(long radioId) {
		return AppContext.getStorage().programStorage.getPrograms(radioId).size();
	}

	static Program current() {
		return PlayListManager.getPlayer().getCurrentProgram();
	}

	/** The play position once the player has done what it was asked. */
	static int position() {
		// Runs the posted seek or skip work before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		return AppContext.getPlayer().getPosition();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int art(Activity screen, int id) {
		// The resource the background was created from shows which selector, play or pause, is on.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Taps the view and waits until another program plays and the screen shows its name. */
	static Program tapToPlay(Activity screen, int viewId, int nameId) throws Exception {
		final Program before = current();
		screen.findViewById(viewId).performClick();
		// Compared by reference with the earlier program. The name check makes sure the screen has
		// caught up, not only the player.
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && current() != null && current() != before
				&& current().name.equals(text(screen, nameId)));
		return current();
	}

	static void tapToPause(Activity screen, int playId) throws Exception {
		screen.findViewById(playId).performClick();
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 4);
		// Lets the screen redraw for the pause before its art is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row or cell of a list that shows the text. */
	static void tapRow(View list, String text) {
		View view = find(list, text);
		// Climbs to the nearest ancestor that takes clicks, but stops at the item directly under
		// an AdapterView. If the text is not shown, find gives null and this throws.
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			// No ancestor has a click listener, so the tap goes through the AdapterView as an item
			// click.
			AdapterView<?> parent = (AdapterView<?>) view.getParent();
			int position = parent.getPositionForView(view);
			parent.performItemClick(view, position, parent.getItemIdAtPosition(position));
		}
	}

	public static View find(View view, String text) {
		// Matches the whole text exactly and returns the first match, depth first.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Waits until the player plays on and the screen shows the text. */
	static void waitForShown(Activity screen, int id, String shown) throws Exception {
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && shown.equals(text(screen, id)));
	}

	/** Opens the template's radio list, plays the radio tapped there and closes the list by its empty area. */
	Activity playFromList(Class<? extends Activity> template, int openerId, Class<? extends Activity> listType, int listId, int emptyId,
			String radio, int titleId) throws Exception {
		Activity screen = open(template);
		screen.findViewById(openerId).performClick();
		Activity list = open(listType, shadowOf(screen).getNextStartedActivity());
		tapRow(list.findViewById(listId), radio);
		waitForShown(screen, titleId, radio);
		// Tapping the empty area must close the list.
		list.findViewById(emptyId).performClick();
		assertTrue(list.isFinishing());
		return screen;
	}

	@Test
	public void template1PlaysStepsThroughProgramsSeeksAndAsksBeforeLeaving() throws Exception {
		Activity screen = open(SubCheckPlayControlTemplate1Activity.class);
		assertEquals("Sub FM Radio", text(screen, R.id.tv_playview_title));

		Program first = tapToPlay(screen, R.id.btn_playview_play_pause, R.id.tv_playview_radioinfo);
		assertEquals(1002, first.radioId);
		assertEquals(R.drawable.aa_check_template1_playpause_pause_selector, art(screen, R.id.btn_playview_play_pause));
		assertNotEquals(first.id, tapToPlay(screen, R.id.btn_playview_next, R.id.tv_playview_radioinfo).id);
		// Next, then previous, returns to the first program.
		assertEquals(first.id, tapToPlay(screen, R.id.btn_playview_pre, R.id.tv_playview_radioinfo).id);

		SeekBar bar = (SeekBar) screen.findViewById(R.id.pb_playview_prgoress);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(bar);
		// 50 here lands at 30 000 ms, half of the one-minute program, within 500 ms.
		bar.setProgress(50);
		seek.onStopTrackingTouch(bar);
		assertEquals(30000, position(), 500);

		screen.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void template2ShowsTheTimeAndPauses() throws Exception {
		Activity screen = open(SubCheckPlayControlTemplate2Activity.class);
		tapToPlay(screen, R.id.sub_play_pause, R.id.program_info);
		assertEquals(R.drawable.aa_check_template12_play_pause_selector, art(screen, R.id.sub_play_pause));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(screen, R.id.duration).endsWith(":01:00"));

		tapToPause(screen, R.id.sub_play_pause);
		assertEquals(R.drawable.aa_check_template12_play_play_selector, art(screen, R.id.sub_play_pause));

		// closed while it plays, the screen's clock stops with it
		screen.findViewById(R.id.sub_play_pause).performClick();
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		// Taken out of screens so closeScreens does not destroy it a second time.
		screens.remove(0).pause().stop().destroy();
		String shown = text(screen, R.id.duration);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two more seconds pass after destroy, and the text must not change.
		assertEquals(shown, text(screen, R.id.duration));
	}

	@Test
	public void template3ShowsTheRadioJumps15SecondsAndASwipePlaysTheNextRadio() throws Exception {
		Activity screen = open(SubCheckPlayControlTemplate3Activity.class);
		tapToPlay(screen, R.id.play_pause, R.id.program_name);
		assertEquals("Jazz Hour", text(screen, R.id.radio_name));
		assertEquals("FM 95.5", text(screen, R.id.radio_introl));
		assertEquals(R.drawable.bb_check_template13_play_pause_selector, art(screen, R.id.play_pause));

		int position = position();
		screen.findViewById(R.id.fast_img).performClick();
		assertEquals(position + 15000, position(), 500);

		View swipe = screen.findViewById(R.id.info_layout);
		long time = SystemClock.uptimeMillis();
		// A 150 px move to the right, given within the same instant.
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 250, 100, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 250, 100, 0));
		waitForShown(screen, R.id.radio_name, "Story Time");
	}

	@Test
	public void template4NextRadioPlaysTheNextRadio() throws Exception {
		Activity screen = open(SubCheckPlayControlTemplate4Activity.class);
		tapToPlay(screen, R.id.play_pause, R.id.program_name);
		assertEquals(R.drawable.bb_check_template14_play_pause_selector, art(screen, R.id.play_pause));

		tapToPlay(screen, R.id.next_radio_img, R.id.program_name);
		assertEquals("Story Time", text(screen, R.id.radio_name));
	}

	@Test
	public void template5PreviousRadioWrapsToTheLastRadio() throws Exception {
		Activity screen = open(SubCheckPlayControlTemplate5.class);
		tapToPlay(screen, R.id.play_pause, R.id.program_name);
		assertEquals(R.drawable.bb_check_template15_play_pause_selector, art(screen, R.id.play_pause));

		tapToPlay(screen, R.id.pre_radio_img, R.id.program_name);
		assertEquals("Morning Talk", text(screen, R.id.radio_name));
	}

	@Test
	public void template6RadioListShowsTheHostsAndPlaysTheTappedRadio() throws Exception {
		Activity screen = playFromList(SubCheckPlayControlTemplate6.class, R.id.radio_list_img, SubCheckRadioListActivity.class, R.id.radio_list,
				R.id.empty_view, "Story Time", R.id.app_title);
		assertEquals(R.drawable.bb_check_template16_play_pause_selector, art(screen, R.id.play_pause));
		screen.findViewById(R.id.radio_list_img).performClick();
		Activity list = open(SubCheckRadioListActivity.class, shadowOf(screen).getNextStartedActivity());
		assertNotNull(find(list.findViewById(R.id.radio_list), "Host: Chen Yu"));
	}

	@Test
	public void template7CoverRowPlaysTheTappedRadio() throws Exception {
		Activity screen = playFromList(SubCheckPlayControlTemplate7.class, R.id.radio_list_img, SubCheckRadioListActivity7.class, R.id.horizontal_list,
				R.id.horizontal_list_empty, "Morning Talk", R.id.app_title);
		assertEquals(R.drawable.bb_check_template17_play_pause_selector, art(screen, R.id.play_pause));
	}

	/** Moves a finger across the view from fromX to toX in five steps of 5 ms, lifting it at the end or holding it there. */
	static void swipe(View view, float fromX, float toX, boolean lift) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 5, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 50, 0));
		if (lift)
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + 25, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void template7CoverRowFlungTowardsItsEndIsDraggedBackWhileItStillRuns() throws Exception {
		Activity screen = open(SubCheckPlayControlTemplate7.class);
		screen.findViewById(R.id.radio_list_img).performClick();
		ViewGroup row = (ViewGroup) open(SubCheckRadioListActivity7.class, shadowOf(screen).getNextStartedActivity()).findViewById(R.id.horizontal_list);
		// three 120 px covers on a 320 px screen: a short fling runs on towards the end, 40 px in; the finger then holds it back
		swipe(row, 300, 280, true);
		// Not lifted, so the finger still holds the row when its position is checked.
		swipe(row, 100, 300, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The first cover is back at the start, not left 40 px in.
		assertEquals(0, row.getChildAt(0).getLeft());
	}

	@Test
	public void template9CoverTurnsOnlyWhilePlaying() throws Exception {
		Activity screen = open(SubCheckPlayControlTemplate9.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Before anything plays, the cover has not turned at all.
		assertEquals(0f, screen.findViewById(R.id.radio_cover).getRotation(), 0f);
		tapToPlay(screen, R.id.play, R.id.program_name);
		assertEquals(R.drawable.v1_bofang_fuhao_zanting, art(screen, R.id.play));

		// opened again while playing, the screen turns its cover at once
		screen = open(SubCheckPlayControlTemplate9.class);
		View cover = screen.findViewById(R.id.radio_cover);
		float angle = cover.getRotation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Must have turned by more than 1 degree in 100 ms.
		assertNotEquals(angle, cover.getRotation(), 1f);

		tapToPause(screen, R.id.play);
		angle = cover.getRotation();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After the pause, the angle must not move at all.
		assertEquals(angle, cover.getRotation(), 0f);
	}

	@Test
	public void template9RadioGridPlaysTheTappedRadio() throws Exception {
		playFromList(SubCheckPlayControlTemplate9.class, R.id.info_container, SubCheckRadioList9Activity.class, R.id.grid_container,
				R.id.grid_empty, "Story Time", R.id.radio_name);
	}

	@Test
	public void vicePlayControl4ShowsItsRadioAndBackAsksBeforeLeaving() throws Exception {
		// the template 2-4 list that opens it has the radio's info already
		AppContext.getNetwork().send(new ProgramInfoRequest(1003, 0));
		// Waits for the radio's name to be stored, so the screen can show it as soon as it opens.
		TestHost.idleUntil(() -> AppContext.getStorage().radioStorage.getRadio(1003).name != null);
		Activity screen = open(SubCheckVicePlayControl4.class, SubCheckVicePlayControl4.createIntent(RuntimeEnvironment.getApplication(), 1003));
		assertEquals("Story Time", text(screen, R.id.current_radio_title));

		tapToPlay(screen, R.id.play, R.id.program_name);
		assertEquals(R.drawable.v1_guangbo_fuat_zanting, art(screen, R.id.play));
		assertEquals("Jazz Hour", text(screen, R.id.current_radio_title));

		screen.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
