package com.dorvinia.subfm.Sub.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.startup.AppStartupTask;
import com.dorvinia.subfm.stubserver.StubServer;
import com.dorvinia.subfm.util.database.StorageManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promo answer that the app asks for at start: outside search keywords, the radio list and the full app's download. */
@RunWith(RobolectricTestRunner.class)
public class PromoAnswerTest {

	StubServer server;
	StorageManager storage;

	@Before
	public void setUp() throws Exception {
		server = TestHost.server();
		// Each test waits until AppContext has its service API.
		TestHost.idleUntil(() -> AppContext.getServiceApi() != null);
		storage = AppContext.getStorage();
	}

	/** The app starts (its start-up task runs) and waits until the answer has stored the keywords. */
	void start(String keyword) throws Exception {
		// Each call runs the start-up task again, and so asks for the answer again.
		new AppStartupTask((LizhiFMApplication) RuntimeEnvironment.getApplication()).start();
		// contains matches on the joined string, so any stored keyword holding the text ends the
		// wait.
		TestHost.idleUntil(() -> keywords().contains(keyword));
	}

	/**
	 * Joins every stored keyword as "platform keyword count;", so one comparison checks order and
	 * counts.
	 */
	String keywords() {
		StringBuilder text = new StringBuilder();
		for (SearchKeyword keyword : (List<SearchKeyword>) storage.searchHistory.getSearchHistory())
			text.append(keyword.platId + " " + keyword.keyword + " " + keyword.count + ";");
		return text.toString();
	}

	@Test
	public void theAnswerAtStartFillsTheKeywordsTheRadiosAndTheFullAppsDownload() throws Exception {
		start("jazz");
		assertEquals("1 jazz 2;2 tales 1;", keywords());
		assertEquals(Arrays.asList(1001L, 1002L, 1003L), storage.radioStorage.getRadioIds(0, 20));
		TestHost.idleUntil(() -> "Story Time".equals(storage.radioStorage.getRadio(1003).name));
		assertTrue(storage.settings.isEnabled());
		assertEquals("http://app.radio.example/subfm-full.apk", SubTextConfig.getAppDownUrl());
		assertEquals("lorrotix.fangfa.full", SubTextConfig.getAppDownPackage());
	}

	@Test
	public void aLaterAnswerReplacesTheKeywordsButAnUnchangedRadioListKeepsTheRadiosInfo() throws Exception {
		start("jazz");
		TestHost.idleUntil(() -> "Jazz Hour".equals(storage.radioStorage.getRadio(1002).name));
		server.data.keywords.put(2, Arrays.asList("evening"));
		start("evening");
		// Platform 1 keeps jazz, while platform 2's tales is replaced by evening.
		assertEquals("1 jazz 2;2 evening 1;", keywords());
		// The radio list was unchanged, so radio 1002's stored name survives.
		assertEquals("Jazz Hour", storage.radioStorage.getRadio(1002).name);

		server.data.radios.remove(1001L);
		server.data.keywords.put(2, Arrays.asList("tales"));
		start("tales");
		// With 1001 gone from the server's list, the stored ids follow it.
		assertEquals(Arrays.asList(1002L, 1003L), storage.radioStorage.getRadioIds(0, 20));
	}
}
