package com.dorvinia.subfm.Sub.activitis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.PlaybackTest;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.download.DownloadTest;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.util.database.StorageManager;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lorrotix.fangfa.R;

/** The main screen of the default template: radios, downloads and play history pages under the navigation bar, and the mini player. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	ActivityController<SubMainActivity> controller;

	SubMainActivity screen;

	@Before
	public void setUp() throws Exception {
		TestHost.start();
		// the radio list as the app stores it when the server hands it over
		AppContext.getStorage().radioStorage.replaceRadios(Arrays.asList(1002L, 1003L, 1001L));
	}

	@After
	public void closeScreen() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	void open() throws Exception {
		controller = Robolectric.buildActivity(SubMainActivity.class).setup();
		screen = controller.get();
		// Waits until the radios page is showing its list, because the list fills in after setup.
		TestHost.idleUntil(() -> find(page(0), "Story Time") != null);
	}

	static void play(long programId) throws Exception {
		PlayListManager.playRadioProgram(0, 1002, programId);
		// Returns once programId is playing.
		PlaybackTest.playing(programId);
	}

	/** Taps the navigation bar's tab and returns the page it shows. */
	View tab(String title) {
		find(screen.findViewById(R.id.sub_nav_group_layout), title).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The page is looked up by the list it contains, not by its child index in the pager.
		return page(((ViewPager) screen.findViewById(R.id.sub_main_viewpager)).getCurrentItem());
	}

	View page(int index) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.sub_main_viewpager);
		// A pager child's index does not have to match its page index, so each page is recognized
		// by the list id it holds.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (index == 0 && child.findViewById(R.id.list_view) != null || index == 1 && child.findViewById(R.id.downloaded_list) != null
					|| index == 2 && child.findViewById(R.id.play_history_list) != null)
				return child;
		}
		return null;
	}

	static View find(View view, String text) {
		if (view == null)
			return null;
		// Matching is by prefix and returns the first match depth-first, so "Jazz Hour" would also
		// match a "Jazz Hour 3" row.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The list row that shows the text. */
	static View row(View page, int listId, String text) {
		ListView list = (ListView) page.findViewById(listId);
		// Only rows the ListView has laid out are searched.
		for (int i = 0; i < list.getChildCount(); i++)
			if (find(list.getChildAt(i), text) != null)
				return list.getChildAt(i);
		return null;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theRadiosShowAndTheNavigationSwitchesPagesAndOpensSettings() throws Exception {
		open();
		ListView radios = (ListView) page(0).findViewById(R.id.list_view);
		// Clicks position 0 with id 1002, and the started intent is expected to carry that radio
		// id.
		radios.performItemClick(find(radios, "Jazz Hour"), 0, 1002);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(RadioInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(1002, opened.getLongExtra("key_radio_id", 0));

		assertEquals("No downloaded programs", text(tab("Downloads"), R.id.downloaded_list_empty_view));
		assertEquals("No programs played yet", text(tab("History"), R.id.play_history_empty_view));
		((ViewPager) screen.findViewById(R.id.sub_main_viewpager)).setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Going back to page 0 should highlight the "Radios" tab.
		assertEquals(screen.getResources().getColor(R.color.sub_navibar_selected_color),
				((TextView) find(screen.findViewById(R.id.sub_nav_group_layout), "Radios")).getCurrentTextColor());

		screen.findViewById(R.id.sub_home_setting_img).performClick();
		assertEquals(SubSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMiniPlayerShowsThePlayingProgramPausesAndOpensItsRadio() throws Exception {
		open();
		PlaybackTest.loadRadio(1002);
		play(100203);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Jazz Hour", text(screen, R.id.sub_home_radio_name));
		assertEquals("Jazz Hour 3", text(screen, R.id.sub_home_program_name));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Six seconds after the start, the progress is expected to be near 10, with a tolerance of
		// 2.
		assertEquals(10, ((ProgressBar) screen.findViewById(R.id.sub_home_play_control_progressbar)).getProgress(), 2);

		screen.findViewById(R.id.sub_home_play_control_img).performClick();
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 4);
		screen.findViewById(R.id.sub_play_progrss_view).performClick();
		assertEquals(1002, shadowOf(screen).getNextStartedActivity().getLongExtra("key_radio_id", 0));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aPlayedProgramIsInTheHistoryAndItsRowPlaysIt() throws Exception {
		// Both plays happen before the screen opens, so the history page must read them from
		// storage.
		PlaybackTest.loadRadio(1002);
		play(100203);
		play(100204);
		open();
		View history = tab("History");
		ListView list = (ListView) history.findViewById(R.id.play_history_list);
		// The most recently played program is at the top.
		assertTrue(find(list.getChildAt(0), "Jazz Hour 4") != null);
		View row = row(history, R.id.play_history_list, "Jazz Hour 3");
		assertEquals("Jazz Hour-Ben Wong", text(row, R.id.playhistory_program_info));

		row.findViewById(R.id.playhistory_program_playorpause_btn).performClick();
		PlaybackTest.playing(100203);
		shadowOf(Looper.getMainLooper()).idle();
		// Playing a program again moves it to the top of the history.
		assertTrue(find(list.getChildAt(0), "Jazz Hour 3") != null);
	}

	@Test
	public void theSelectedHistoryRowsAreDeleted() throws Exception {
		PlaybackTest.loadRadio(1002);
		play(100203);
		play(100204);
		open();
		View history = tab("History");
		history.findViewById(R.id.sub_playhistory_edit_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Done", text(history, R.id.sub_playhistory_edit));
		row(history, R.id.play_history_list, "Jazz Hour 3").findViewById(R.id.sub_history_program_img_select).performClick();
		history.findViewById(R.id.sub_history_list_delete_text).performClick();
		TestHost.idleUntil(() -> row(history, R.id.play_history_list, "Jazz Hour 3") == null);
		assertNotNull(row(history, R.id.play_history_list, "Jazz Hour 4"));
		// Only the unselected program remains in storage.
		assertEquals(1, AppContext.getStorage().playRadioDao.getPlayedPrograms().size());
	}

	@Test
	public void aFinishedDownloadIsListedPlaysOfflineAndIsDeletedWithItsFile() throws Exception {
		PlaybackTest.loadRadio(1002);
		open();
		View downloads = tab("Downloads");
		Download download = DownloadTest.request(100203);
		// The download finishes on the host, and its row appears only after the list has
		// refreshed.
		TestHost.idleUntil(() -> row(downloads, R.id.downloaded_list, "Jazz Hour 3") != null);
		View row = row(downloads, R.id.downloaded_list, "Jazz Hour 3");
		assertEquals("Downloaded", text(row, R.id.sub_download_item_download));

		row.findViewById(R.id.download_program_img_spec).performClick();
		PlaybackTest.playing(100203);
		assertEquals(2, PlayListManager.getPlayer().getRadioId());

		downloads.findViewById(R.id.sub_download_list_edit_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		downloads.findViewById(R.id.collect_downloaded_list_select_all_checkbox).performClick();
		downloads.findViewById(R.id.collect_downloaded_list_delete_btn).performClick();
		// Waits for both the download table row and the list row to disappear.
		TestHost.idleUntil(() -> DownloadTest.row(100203) == null && row(downloads, R.id.downloaded_list, "Jazz Hour 3") == null);
		assertFalse(new File(download.filePath).exists());
		// The file next to the download, named after the program id, is deleted as well.
		assertFalse(new File(StorageManager.getDownloadPath() + "100203.prop").exists());
		assertEquals("No downloaded programs", text(downloads, R.id.downloaded_list_empty_view));
	}
}
