package com.dorvinia.subfm.audioengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.cache.ByteRange;
import com.dorvinia.subfm.audioengine.cache.TempFileCache;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.stubserver.StubServer;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.sync.ProgramInfoRequest;
import com.dorvinia.subfm.util.SleepTimer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Playback through the play list, the player controller and MediaPlayerService, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
	}

	/** The radio and its first page of programs, as the radio screen loads them. */
	public static void loadRadio(long radioId) throws Exception {
		TestHost.send(new ProgramInfoRequest(radioId, 0));
		TestHost.send(new GroupInfoRequest(radioId, 0, 10, 0));
	}

	public static void playing(long programId) throws Exception {
		// Waits on both the state and the program id. The state alone may still belong to the
		// program played before.
		TestHost.idleUntil(() -> AppContext.getPlayer().getState() == 3 && PlayListManager.getPlayer().getCurrentProgram().id == programId);
	}

	/**
	 * Reads the bytes straight from the server replacement, as the reference the cached or
	 * downloaded file must equal.
	 */
	public static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	static void play(long radioId, long programId) throws Exception {
		PlayListManager.playRadioProgram(0, radioId, programId);
		playing(programId);
	}

	@Test
	public void playingAProgramFetchesItsAudioIntoTheTempCacheAndPlaysIt() throws Exception {
		loadRadio(1002);
		play(1002, 100203);

		String url = PlayListManager.getPlayUrl(AppContext.getStorage().programStorage.getProgram(100203));
		assertArrayEquals(fetch(url), Files.readAllBytes(new File(TempFileCache.getCachedFilePath(url)).toPath()));
	}

	@Test
	public void aProgramOneByteLongerThanWholeChunksIsCachedWhole() throws Exception {
		// One byte past a whole number of chunks, so the last chunk holds a single byte and must
		// still be written.
		server.data.programs().get(100203L).audioBytes = 16385;
		loadRadio(1002);
		play(1002, 100203);

		String url = PlayListManager.getPlayUrl(AppContext.getStorage().programStorage.getProgram(100203));
		assertArrayEquals(fetch(url), Files.readAllBytes(new File(TempFileCache.getCachedFilePath(url)).toPath()));
	}

	@Test
	public void audioOfUnknownLengthIsCachedWholeAndPlays() throws Exception {
		loadRadio(1002);
		server.audioLengthUnknown = true; // Content-Range: bytes 0-N/*
		play(1002, 100203);
		String url = PlayListManager.getPlayUrl(AppContext.getStorage().programStorage.getProgram(100203));
		assertArrayEquals(fetch(url), Files.readAllBytes(new File(TempFileCache.getCachedFilePath(url)).toPath()));

		server.audioLengthUnknown = false;
		// The next program then gets neither a range answer nor a length.
		server.audioIgnoresRange = server.audioChunked = true; // 200, sent in chunks, without Content-Length
		play(1002, 100204);
		url = PlayListManager.getPlayUrl(AppContext.getStorage().programStorage.getProgram(100204));
		assertArrayEquals(fetch(url), Files.readAllBytes(new File(TempFileCache.getCachedFilePath(url)).toPath()));
	}

	@Test
	public void aPartlyCachedProgramFetchesOnlyTheMissingRange() throws Exception {
		loadRadio(1002);
		String url = PlayListManager.getPlayUrl(AppContext.getStorage().programStorage.getProgram(100204));
		byte[] served = fetch(url);
		String path = TempFileCache.getCachedFilePath(url);
		// Leaves the first 10000 bytes in the cache file. The saved properties say bytes 10000 to
		// the last byte, served.length - 1, are still missing.
		Files.write(new File(path).toPath(), Arrays.copyOf(served, 10000));
		Properties missing = new Properties();
		missing.put("10000", new ByteRange(10000, served.length - 1).toString());
		TempFileCache.saveProperties(url, missing);

		play(1002, 100204);
		// Only a fetch of the missing range followed by a whole file passes. A file that starts
		// again from byte 0 in the wrong place would differ.
		assertArrayEquals(served, Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void pauseKeepsThePositionSeekMovesItAndResumePlaysOn() throws Exception {
		loadRadio(1002);
		play(1002, 100203);
		PlayerController player = AppContext.getPlayer();

		// Seeks after the toggle, so the position must hold through 5 s of looper time: 20000
		// before and after.
		player.togglePlay();
		player.seekTo(20000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(4, player.getState());
		assertEquals(20000, player.getPosition());

		// 5 s of looper time after the resume moves the position from 20000 to 25000.
		player.togglePlay();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(3, player.getState());
		assertEquals(25000, player.getPosition());
	}

	@Test
	public void pauseAndResumeWhileTheProgramLoadsPlaysItOnce() throws Exception {
		// Preparing takes 1 s, so the toggles below fall inside it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000)); // prepared after 1 s
		final List<MediaPlayer> created = new ArrayList<MediaPlayer>();
		// Counts MediaPlayer instances. A second fetch would make a second one, which is how the
		// test sees it.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(mediaPlayer));
		loadRadio(1002);
		PlayListManager.playRadioProgram(0, 1002, 100203);
		TestHost.idleUntil(() -> !created.isEmpty()); // fetched, now preparing
		PlayerController player = AppContext.getPlayer();

		player.togglePlay();
		player.togglePlay();
		// Real time: a fetch runs off the main looper, which idleFor does not advance.
		Thread.sleep(500); // time enough for a second fetch, were one started
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(3, player.getState());
		// 6 s of looper time less 1 s of preparing gives 5000 ms played.
		assertEquals(5000, player.getPosition());
		assertEquals(1, created.size());
	}

	@Test
	public void nextAndPreviousFollowThePlayOrderAndWrap() throws Exception {
		loadRadio(1002); // 5 programs, all loaded; the list runs from the oldest
		play(1002, 100205);

		// From 100205, the last of the five, this wraps to 100201, and the next call goes back to
		// 100205. After the switch, the same call moves from 100205 to 100204.
		PlayListManager.skipNext(true);
		playing(100201);
		PlayListManager.skipNext(false);
		playing(100205);

		PlayListManager.switchPlayOrder(); // reverse
		PlayListManager.skipNext(true);
		playing(100204);
	}

	@Test
	public void whenTheLoadedProgramsRunOutTheNextPageIsFetchedAndPlaybackGoesOn() throws Exception {
		loadRadio(1001); // 25 programs, 100125 down to 100116 loaded
		play(1001, 100116);

		PlayListManager.skipNext(false);
		playing(100115);
		// 10 programs loaded at first plus a next page of 10 gives 20.
		assertEquals(20, AppContext.getStorage().programStorage.getPrograms(1001).size());
	}

	@Test
	public void aFailedNextPageDoesNotBlockTheNextRequest() throws Exception {
		loadRadio(1001);
		play(1001, 100116);
		final int[] failed = new int[1];
		// Counts only failed answers (errType != 0) of op 55.
		RequestListener listener = (errType, errCode, errMsg, task) -> failed[0] += errType != 0 ? 1 : 0;
		AppContext.getNetwork().addListener(55, listener);

		server.failStatus = 500;
		PlayListManager.skipNext(false);
		TestHost.idleUntil(() -> failed[0] > 0);
		// With the failure cleared, the second skip must send a new request rather than wait on
		// the failed one.
		server.failStatus = 0;
		PlayListManager.skipNext(false);
		playing(100115);
		AppContext.getNetwork().removeListener(55, listener);
	}

	@Test
	public void theNextRadioInHistoryResumesAtItsSavedProgram() throws Exception {
		loadRadio(1003);
		play(1003, 100302);
		PlayListManager.playRadioProgram(0, 1001, 0); // opened before its programs were loaded: nothing to play
		loadRadio(1002);
		play(1002, 100203);

		PlayListManager.playAdjacentList(false); // the previous radio in history: 1001 has nothing and is dropped
		playing(100302);
		assertEquals(1003, PlayListManager.getPlayer().getRadioId());

		PlayListManager.playAdjacentList(false); // no radio before 1003: the list stays
		assertEquals(1003, PlayListManager.getPlayer().getRadioId());
		assertEquals(100302, PlayListManager.getPlayer().getCurrentProgram().id);
	}

	@Test
	public void theSavedPositionIsWhereTheProgramStartsAgain() throws Exception {
		loadRadio(1002);
		play(1002, 100203);
		AppContext.getPlayer().seekTo(20000);
		// Runs the seek before the switch, so the saved position is 20000.
		shadowOf(Looper.getMainLooper()).idle();
		play(1002, 100204);

		play(1002, 100203);
		assertEquals(20000, AppContext.getPlayer().getPosition());
	}

	@Test
	public void theLastProgramIsRestoredAtStartWithoutPlaying() throws Exception {
		loadRadio(1002);
		play(1002, 100203);
		AppContext.getPlayer().seekTo(15000);
		shadowOf(Looper.getMainLooper()).idle();
		// The toggle comes before the restart, so the restored program is checked in the state the
		// toggle left.
		AppContext.getPlayer().togglePlay();

		TestHost.restartPlayer();
		assertEquals(100203, PlayListManager.getPlayer().getCurrentProgram().id);
		// The restored state and position are read only after the looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, AppContext.getPlayer().getState());
		assertEquals(15000, AppContext.getPlayer().getPosition());
	}

	@Test
	public void theSleepTimerStopsPlayback() throws Exception {
		loadRadio(1002);
		play(1002, 100203);

		SleepTimer.getInstance().start(1000L, 0);
		// Sleeps past the timer's 1000 ms on the real clock, then advances the looper, so the
		// timer fires whichever clock it counts.
		Thread.sleep(1100L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, AppContext.getPlayer().getState());
	}

	@Test
	public void stopAfterThisProgramStopsAtItsEndInsteadOfPlayingTheNext() throws Exception {
		loadRadio(1002);
		play(1002, 100203);

		SleepTimer.getInstance().start(0L, 4);
		// The media lasts 60 s, so 61 s passes the program's end by 1 s without reaching the end
		// of a second program.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(1, AppContext.getPlayer().getState());
		assertEquals(100203, PlayListManager.getPlayer().getCurrentProgram().id);
	}
}
