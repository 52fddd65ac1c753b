package com.dorvinia.subfm.Sub.activitis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.stubserver.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lorrotix.fangfa.R;

/** The radio info screen against the server replacement: radio 1001 has 25 programs, newest first. */
@RunWith(RobolectricTestRunner.class)
public class RadioInfoActivityTest {

	StubServer server;
	ActivityController<RadioInfoActivity> controller;
	ListView list;
	int pages;
	/**
	 * Counts every finished programs request (op 55), failed ones too: the failed-page test sees 2
	 * after its 500 answer.
	 */
	final RequestListener pageCounter = (errType, errCode, errMsg, task) -> pages++;

	@Before
	public void openRadio() throws Exception {
		server = TestHost.start();
		// Registered before the screen is built, so the first page, sent during setup, is counted
		// and pages is 1 afterwards.
		AppContext.getNetwork().addListener(55, pageCounter);
		controller = Robolectric.buildActivity(RadioInfoActivity.class,
				RadioInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 1001, 0)).setup();
		list = (ListView) controller.get().findViewById(R.id.fminfo_listview);
		programsShown(10);
	}

	@After
	public void closeScreen() {
		// Removed with the same op and instance it was added with, so it stops counting once this
		// test ends.
		AppContext.getNetwork().removeListener(55, pageCounter);
		controller.destroy();
	}

	void programsShown(final int count) throws Exception {
		// For example, the first page of 10 programs gives an adapter count of 12.
		TestHost.idleUntil(() -> list.getAdapter().getCount() == count + 2); // with the details and the footer
		// The extra second lets any request that the new layout set off be sent before pages is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	TextView text(View view, int id) {
		return (TextView) view.findViewById(id);
	}

	@Test
	public void showsTheRadioAndPagesItsProgramsOncePerScrollToTheEnd() throws Exception {
		assertEquals("Morning Talk", text(controller.get().findViewById(R.id.header), R.id.header_title).getText().toString());
		assertEquals("News and talk to start the day", text(list, R.id.fminfo_detail_item_text_intro).getText().toString());
		assertEquals("Morning Talk 25", text(list.getChildAt(1), R.id.program_name).getText().toString());
		assertEquals(1, pages);

		list.setSelection(list.getCount() - 2); // the last program
		programsShown(20);
		assertEquals(2, pages);

		list.setSelection(list.getCount() - 2); // the last program
		// 25 programs come as pages of 10, 10 and 5.
		programsShown(25);
		// The last page was shorter than 10, so scrolling to the end once more must not ask again.
		list.setSelection(list.getCount() - 2); // the last program
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, pages); // the short page was the last one
	}

	@Test
	public void tappingAProgramPlaysIt() throws Exception {
		View row = list.getChildAt(2);
		// Position 0 is the details row, so position 2 is the second program.
		list.performItemClick(row, 2, list.getItemIdAtPosition(2));
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3);
		assertEquals(100124, PlayListManager.getPlayer().getCurrentProgram().id);
	}

	@Test
	public void aFailedPageHidesTheFooterAndIsNotSentAgainAtEveryLayout() throws Exception {
		server.failStatus = 500;
		list.setSelection(list.getCount() - 2);
		TestHost.idleUntil(() -> pages == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, pages);
		// Still 12, the 10 programs of the first page with the details and the footer: the failed
		// page added no rows.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(View.GONE, list.getAdapter().getView(11, null, list).getVisibility());
	}
}
