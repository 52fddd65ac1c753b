package com.dorvinia.subfm.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.notification.Observer;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server scenes (ops 54, 55, 47) through the scene queue, the core service and the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ServerScenesTest {

	StubServer server;

	final List<String> results = new ArrayList<String>();

	final RequestListener listener = new RequestListener() {
		public void onTaskResult(int errType, int errCode, String errMsg, NetworkTask task) {
			results.add(errType + "/" + errCode);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = TestHost.server();
		TestHost.idleUntil(() -> AppContext.getServiceApi() != null);
	}

	/** Sends the scene as the screens do and returns "errType/errCode" as its op's listener gets it. */
	String run(NetworkTask task) throws Exception {
		// Cleared first so that only this task's result is returned.
		results.clear();
		AppContext.getNetwork().addListener(task.getOp(), listener);
		AppContext.getNetwork().send(task);
		TestHost.idleUntil(() -> !results.isEmpty());
		// Removed again so the listener is added afresh on each run and records nothing twice.
		AppContext.getNetwork().removeListener(task.getOp(), listener);
		return results.get(0);
	}

	List<Long> storedProgramIds(long radioId) {
		List<Long> ids = new ArrayList<Long>();
		for (Object program : AppContext.getStorage().programStorage.getPrograms(radioId))
			ids.add(((Program) program).id);
		return ids;
	}

	@Test
	public void radioInfoIsStoredAndItsUpdateKeyPosted() throws Exception {
		final List<String> posted = new ArrayList<String>();
		Observer observer = new Observer() {
			public Context getObserverContext() {
				return App.context;
			}

			public void onUpdate(String key, Object data) {
				posted.add(key + "=" + data);
			}
		};
		// Once the radio is stored, its update key is posted with the radio id as data.
		AppContext.getNotificationCenter().addObserver(Album.getUpdateKey(1001), observer);

		assertEquals("0/0", run(new ProgramInfoRequest(1001, 0)));
		// The post is waited for on its own, apart from the listener's result.
		TestHost.idleUntil(() -> !posted.isEmpty());

		Album album = AppContext.getStorage().radioStorage.getRadio(1001);
		assertEquals("Morning Talk", album.name);
		assertEquals("FM 101.1", album.waveband);
		assertEquals(1, album.radioStamp);
		assertEquals(Arrays.asList(Album.getUpdateKey(1001) + "=1001"), posted);
		AppContext.getNotificationCenter().removeObserver(Album.getUpdateKey(1001), observer);
	}

	@Test
	public void programPagesAreStoredInOrderAndTheNextPageExtendsThem() throws Exception {
		run(new ProgramInfoRequest(1001, 0));
		assertEquals("0/0", run(new GroupInfoRequest(1001, 0, 10, 0)));
		List<Long> first = new ArrayList<Long>();
		// The first page holds the ten newest ids, 100125 down to 100116.
		for (long id = 100125; id > 100115; id--)
			first.add(id);
		assertEquals(first, storedProgramIds(1001));

		// The next page is requested with the stamp the first page stored, which must equal the
		// server's.
		int stamp = AppContext.getStorage().radioStorage.getRadio(1001).programStamp;
		assertEquals(server.data.radios.get(1001L).programStamp, stamp);
		run(new GroupInfoRequest(1001, 10, 10, stamp));
		List<Long> both = new ArrayList<Long>(first);
		// The second page holds 100115 down to 100106, appended after the first.
		for (long id = 100115; id > 100105; id--)
			both.add(id);
		assertEquals(both, storedProgramIds(1001));
	}

	@Test
	public void aPageHoldingAProgramWithoutAudioIsStoredWhole() throws Exception {
		// Makes 100302 an image-text program; it must still be stored in place with the others.
		server.data.programs().get(100302L).imageText = true;
		run(new ProgramInfoRequest(1003, 0));
		assertEquals("0/0", run(new GroupInfoRequest(1003, 0, 10, 0)));
		assertEquals(Arrays.asList(100303L, 100302L, 100301L), storedProgramIds(1003));
	}

	@Test
	public void programCountersAreUpdated() throws Exception {
		run(new ProgramInfoRequest(1002, 0));
		run(new GroupInfoRequest(1002, 0, 10, 0));
		// The counters change on the server only after the page is stored, so the sync has to
		// fetch them.
		server.data.programs().get(100205L).laudedCount = 77;
		server.data.programs().get(100205L).replayCount = 300;

		assertEquals("0/0", run(new ProgramSyncTask(Arrays.asList(100205L))));

		Program program = AppContext.getStorage().programStorage.getProgram(100205);
		assertEquals(77, program.laudedCount);
		assertEquals(300, program.replayCount);
	}

	@Test
	public void aSyncReportsAShareAndTakesTheServersRenames() throws Exception {
		run(new ProgramInfoRequest(1003, 0));
		run(new GroupInfoRequest(1003, 0, 10, 0));
		// The program is renamed on the server only; the sync must bring the new name back.
		server.data.rename(100302, "Story Time 2, read again");

		assertEquals("0/0", run(new SyncTask(new ShareRecord(100301, "listen", 22, "WeChat"))));

		assertEquals("Story Time 2, read again", AppContext.getStorage().programStorage.getProgram(100302).name);
		assertEquals(2, server.data.programs().get(100301L).sharedCount);
	}

	@Test
	public void aServerErrorReachesTheListener() throws Exception {
		server.failStatus = 500;
		// HTTP 500 reaches the listener as errType 4 with the status as errCode, and the radio is
		// not stored.
		assertEquals("4/500", run(new ProgramInfoRequest(1001, 0)));
		assertTrue(AppContext.getStorage().radioStorage.getRadio(1001) == null);
	}

	@Test
	public void anUnreachableServerReachesTheListener() throws Exception {
		server.stop();
		// With the server stopped, the listener gets errType 1 and errCode -1.
		assertEquals("1/-1", run(new GroupInfoRequest(1001, 0, 10, 0)));
	}
}
