package com.dorvinia.subfm.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.audioengine.PlaybackTest;
import com.dorvinia.subfm.audioengine.playlist.PlayListManager;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.services.coreservices.RemoteSession;
import com.dorvinia.subfm.stubserver.StubServer;
import com.dorvinia.subfm.util.database.StorageManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Offline downloads through the core service's download service, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.start();
		PlaybackTest.loadRadio(1002);
	}

	/** As a caller asks for a program's download: its row in the downloads table, then the task to the core. */
	public static Download request(long programId) throws Exception {
		// Reuses an existing row, so a second request resumes the same download instead of adding
		// a row.
		Download download = AppContext.getStorage().downloadStorage.getByProgramId(programId);
		if (download == null) {
			Program program = AppContext.getStorage().programStorage.getProgram(programId);
			download = new Download();
			download.programId = program.id;
			download.radioId = program.radioId;
			download.name = program.name;
			download.url = program.audioSource.highBand.file;
			download.size = program.audioSource.highBand.size;
			// Both the audio file and its .prop side file sit in the download folder, named by
			// program id.
			download.filePath = StorageManager.getDownloadPath() + programId + ".mp3";
			download.status = 1;
			AppContext.getStorage().downloadStorage.insert(download);
		}
		RemoteSession service = AppContext.getServiceApi().getDownloadService();
		service.addTask(download, StorageManager.getDownloadPath() + programId + ".prop");
		// Without this call the added task is not expected to start.
		service.alertDownload();
		return download;
	}

	public static Download row(long programId) {
		return AppContext.getStorage().downloadStorage.getByProgramId(programId);
	}

	@Test
	public void aRequestedDownloadCompletesAndItsRowSaysFinished() throws Exception {
		Download download = request(100203);
		TestHost.idleUntil(() -> row(100203).status == 8);

		assertEquals(download.size, row(100203).currentSize);
		assertArrayEquals(PlaybackTest.fetch(download.url), Files.readAllBytes(new File(download.filePath).toPath()));
	}

	@Test
	public void aDownloadInterruptedPartWayResumesFromItsSavedPosition() throws Exception {
		server.dropAudioAfter = 20000; // every try loses its connection after 20000 bytes
		Download download = request(100204);
		TestHost.idleUntil(() -> row(100204).status == 4);
		int saved = row(100204).currentSize;
		// Each try stops after 20000 bytes: 3 x 20000 = 60000.
		assertEquals(60000, saved); // three tries, then paused

		server.dropAudioAfter = 0;
		// Clears the log so index 0 below is the resumed request.
		server.audioRequests.clear();
		request(100204);
		TestHost.idleUntil(() -> row(100204).status == 8);
		// The resume asks for the rest from the saved size: "bytes=60000-".
		assertEquals("/audio/100204_h.mp3 bytes=" + saved + "-", server.audioRequests.get(0));
		assertArrayEquals(PlaybackTest.fetch(download.url), Files.readAllBytes(new File(download.filePath).toPath()));
	}

	@Test
	public void aDownloadEndsWholeWhenTheServerIgnoresItsRangeOrSendsNoLength() throws Exception {
		server.dropAudioAfter = 20000;
		Download download = request(100205);
		// Stopped part way first, so the next request resumes from a non-zero position.
		TestHost.idleUntil(() -> row(100205).status == 4);
		server.dropAudioAfter = 0;
		server.audioIgnoresRange = true; // the resumed request gets the whole file with 200
		request(100205);
		TestHost.idleUntil(() -> row(100205).status == 8);
		assertArrayEquals(PlaybackTest.fetch(download.url), Files.readAllBytes(new File(download.filePath).toPath()));

		server.audioIgnoresRange = false;
		server.audioChunked = true; // no Content-Length
		Download chunked = request(100202);
		TestHost.idleUntil(() -> row(100202).status == 8);
		// With no Content-Length, the size in the row must still be the size the download was
		// requested with.
		assertEquals(chunked.size, row(100202).size);
		assertArrayEquals(PlaybackTest.fetch(chunked.url), Files.readAllBytes(new File(chunked.filePath).toPath()));
	}

	@Test
	public void aFinishedDownloadPlaysOffline() throws Exception {
		Download download = request(100203);
		TestHost.idleUntil(() -> row(100203).status == 8);
		// From here no HTTP answer is possible, so playback must come from the downloaded file.
		server.stop();

		PlayListManager.playRadioProgram(2, 2, 100203);
		PlaybackTest.playing(100203);
		assertEquals("file://" + download.filePath, PlayListManager.getPlayUrl(AppContext.getStorage().programStorage.getProgram(100203)));
	}
}
