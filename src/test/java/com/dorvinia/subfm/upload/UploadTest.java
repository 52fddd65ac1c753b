package com.dorvinia.subfm.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.TestHost;
import com.dorvinia.subfm.model.Upload;
import com.dorvinia.subfm.stubserver.StubData;
import com.dorvinia.subfm.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Uploads through the core service's uploader (commands 40, 41, 46), against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestHost.server();
		TestHost.idleUntil(() -> AppContext.getServiceApi() != null);
	}

	/** A recording of size bytes in the upload folder, described as a caller describes its upload. */
	static Upload recording(long id, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeded with the id, so the same id always writes the same bytes; the resume test relies
		// on that.
		new Random(id).nextBytes(bytes);
		File file = new File(AppContext.getStorage().getUploadPath(), "rec" + id + ".mp3");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		Upload upload = new Upload();
		upload.id = id;
		upload.radioId = 1001;
		upload.jockey = 501;
		upload.name = "Recording " + id;
		upload.format = "mp3";
		upload.sampleRate = 44100;
		upload.bitRate = 64;
		upload.stereo = true;
		upload.description = "recorded at home";
		upload.filePath = file.getPath();
		// The .prop state file is named after baseName and sits next to the recording.
		upload.baseName = "rec" + id;
		upload.size = size;
		return upload;
	}

	/** Queues the upload and runs the queue for the user's session. */
	static IUploader start(Upload upload) throws Exception {
		IUploader uploader = AppContext.getServiceApi().getUploadService();
		uploader.startUpload(upload, false);
		uploader.registerUpload(501, "session-501");
		return uploader;
	}

	/**
	 * The first upload the server received, or null before any arrives.
	 */
	StubData.UploadRow received() {
		return server.data.uploads.isEmpty() ? null : server.data.uploads.values().iterator().next();
	}

	static Upload prop(Upload upload) {
		Upload saved = new Upload();
		saved.load(new File(new File(upload.filePath).getParent(), upload.baseName + ".prop"));
		return saved;
	}

	@Test
	public void aFileOfSeveralPartsArrivesWholeOnTheServer() throws Exception {
		// 2 x 5 MiB + 300,000 = 10,785,760 bytes, expected to arrive as three parts.
		Upload upload = recording(1, 2 * 5 * 1024 * 1024 + 300000);
		start(upload);
		TestHost.idleUntil(() -> received() != null && received().file != null, 60000); // 2634 segments

		assertArrayEquals(Files.readAllBytes(new File(upload.filePath).toPath()), received().file);
		assertEquals(3, received().partEnds.size());
		// Status 8 is what the .prop holds once the whole file is sent.
		assertEquals(8, prop(upload).status);
	}

	@Test
	public void aPartWhoseMd5TheServerReportsDifferentlyIsSentAgain() throws Exception {
		server.data.loseSegments = 1; // the part's first segment is lost on the way
		Upload upload = recording(2, 200000);
		start(upload);
		// The lost segment must be sent again, and the file must still arrive whole.
		TestHost.idleUntil(() -> received() != null && received().file != null);

		assertEquals(Integer.valueOf(2), received().partEnds.get(0));
		assertArrayEquals(Files.readAllBytes(new File(upload.filePath).toPath()), received().file);
	}

	@Test
	public void anUploadWhoseFileIsGoneEndsPaused() throws Exception {
		Upload upload = recording(4, 200000);
		// Deleted before the upload starts, so it ends paused (status 4) without the file
		// arriving.
		new File(upload.filePath).delete();
		start(upload);
		TestHost.idleUntil(() -> prop(upload).status == 4);
	}

	@Test
	public void anUploadWhoseFileCanNoLongerBeReadEndsPaused() throws Exception {
		Upload upload = recording(5, 2 * 1024 * 1024);
		// The cast reaches the open file, which the test closes mid-upload.
		ChunkUploader uploader = (ChunkUploader) start(upload);
		// Fifty segments in, the upload is well under way.
		TestHost.idleUntil(() -> received() != null && received().segments.size() >= 50);
		synchronized (server.data) { // the upload thread waits for the server's next answer meanwhile
			uploader.uploadFile.close(); // as when the storage goes: every further read fails
		}
		TestHost.idleUntil(() -> prop(upload).status == 4);
	}

	@Test
	public void aPausedUploadResumesFromItsPropState() throws Exception {
		Upload upload = recording(3, 2 * 1024 * 1024);
		IUploader uploader = start(upload);
		TestHost.idleUntil(() -> received() != null && received().segments.size() >= 50);
		final boolean[] paused = new boolean[1];
		synchronized (server.data) { // the upload thread waits for the server's next answer meanwhile, as a pause between segments does
			// getProgress fills the arrays passed; the fourth one tells whether the upload is
			// paused.
			uploader.getProgress(new long[1], new int[1], new float[1], paused, new boolean[1]);
			assertFalse(paused[0]);
			uploader.addUpload(upload); // pauses the upload in progress (ChunkUploader logs it as pauseUpload)
			uploader.getProgress(new long[1], new int[1], new float[1], paused, new boolean[1]);
			assertTrue(paused[0]);
		}
		final long[] current = {0};
		TestHost.idleUntil(() -> {
			// Reset before each call; the current id stays -1 only once no upload is running.
			current[0] = -1;
			uploader.getProgress(current, new int[1], new float[1], new boolean[1], new boolean[1]);
			return current[0] == -1;
		});
		Upload saved = prop(upload);
		assertEquals(4, saved.status);
		// The .prop holds a position inside the file, and the resume must start there.
		assertTrue(saved.currentSize > 0 && saved.currentSize < upload.size);
		int sentBefore = received().segments.size();

		start(recording(3, 2 * 1024 * 1024)); // the same recording as after a restart: its state comes from the .prop
		TestHost.idleUntil(() -> received().file != null);
		// The first segment after the restart starts at the saved size, not at zero.
		assertEquals("0/" + saved.currentSize, received().segments.get(sentBefore));
		assertArrayEquals(Files.readAllBytes(new File(upload.filePath).toPath()), received().file);
	}
}
