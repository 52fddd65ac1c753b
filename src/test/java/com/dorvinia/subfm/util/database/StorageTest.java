package com.dorvinia.subfm.util.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.User;
import com.dorvinia.subfm.model.CoverImage;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Group;
import com.dorvinia.subfm.model.NotifyMessage;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.SearchKeyword;
import com.dorvinia.subfm.proto.AudioFileMessage;
import com.dorvinia.subfm.proto.AudioMessage;
import com.dorvinia.subfm.proto.ImageMessage;
import com.dorvinia.subfm.proto.PhotoMessage;
import com.dorvinia.subfm.proto.ProgramMessage;
import com.dorvinia.subfm.proto.Radio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	static final AudioMessage AUDIO = AudioMessage.newBuilder()
			.setLowBand(AudioFileMessage.newBuilder().setFile("http://a/l.mp3").setBitRate(32).build())
			.setHighBand(AudioFileMessage.newBuilder().setFile("http://a/h.mp3").setBitRate(128).build()).build();

	final StorageManager storage = AppContext.getStorage();

	/**
	 * Programs in the given order, each named "p" plus its id, all with the same audio.
	 */
	private static List<ProgramMessage> page(long... ids) {
		List<ProgramMessage> list = new ArrayList<ProgramMessage>();
		for (long id : ids)
			list.add(ProgramMessage.newBuilder().setId(id).setName("p" + id).setDuration(60).setAudio(AUDIO).build());
		return list;
	}

	private static List<Long> ids(List programs) {
		List<Long> ids = new ArrayList<Long>();
		for (Object p : programs)
			ids.add(((Program) p).id);
		return ids;
	}

	@Test
	public void radioSavedFromTheServerReadsBackAsTheSameAlbum() {
		Radio radio = Radio.newBuilder().setId(5).setName("电台").setWaveband("FM 98.1").setIntro("intro")
				.setCover(PhotoMessage.newBuilder().setHost("http://img/")
						.setThumb(ImageMessage.newBuilder().setFile("t.jpg").setWidth(80).setHeight(60).build())
						.setOriginal(ImageMessage.newBuilder().setFile("o.jpg").setWidth(640).setHeight(480).build()).build())
				.setListeners(9).setProgramCount(2).setRadioStamp(4).build();
		radio.jockeys.add(com.dorvinia.subfm.proto.User.newBuilder().setId(77).build());
		storage.radioStorage.saveRadio(radio);

		// A new RadioDao reads from the database, not from what saveRadio kept in memory.
		Album album = new RadioDao(storage.database).getRadio(5);
		assertEquals("电台|FM 98.1|intro|9|2|4|[77]", album.name + "|" + album.waveband + "|" + album.intro + "|"
				+ album.listeners + "|" + album.programCount + "|" + album.radioStamp + "|" + album.jockeys);
		assertEquals("http://img/t.jpg 80x60", album.cover.thumb.url + " " + album.cover.thumb.width + "x" + album.cover.thumb.height);
		assertEquals("http://img/o.jpg 640x480", album.cover.original.url + " " + album.cover.original.width + "x" + album.cover.original.height);
		assertEquals(Arrays.asList(5L), storage.radioStorage.getRadioIds(0, 10));
	}

	@Test
	public void programPagesOfARadioReadBackInOrderAndExtend() {
		// The ids are out of numeric order, so the read-back order must be the saved one. The test
		// writes both the programs and the group list.
		storage.programStorage.saveProgramsForRadio(5, page(30, 10, 20));
		storage.groupListDao.saveGroupPrograms(5, page(30, 10, 20));
		assertEquals(Arrays.asList(30L, 10L, 20L), ids(storage.programStorage.getPrograms(5)));
		// getProgram hands out the same object the radio's list holds.
		assertSame(storage.programStorage.getProgram(10), storage.programStorage.getPrograms(5).get(1));

		// A second page is appended after the first.
		storage.programStorage.saveProgramsForRadio(5, page(5, 40));
		storage.groupListDao.saveGroupPrograms(5, page(5, 40));
		assertEquals(Arrays.asList(30L, 10L, 20L, 5L, 40L), ids(storage.programStorage.getPrograms(5)));
		// A fresh ProgramDao reads the same order from the database.
		assertEquals(Arrays.asList(30L, 10L, 20L, 5L, 40L), ids(new ProgramDao(storage.database).getPrograms(5)));
		Program read = new ProgramDao(storage.database).getProgram(40);
		assertEquals("p40 http://a/h.mp3 128", read.name + " " + read.audioSource.highBand.file + " " + read.audioSource.highBand.bitRate);
	}

	/**
	 * Inserts a playlist row directly, at position 0, for a program of the radio.
	 */
	private void played(long radioId, long programId) {
		ContentValues values = new ContentValues();
		values.put("radio_id", radioId);
		values.put("program_id", programId);
		values.put("position", 0);
		values.put("real_radio_id", radioId);
		storage.playRadioDao.database.insert("playlist", null, values);
	}

	@Test
	public void playPositionIsSavedAndRestored() {
		storage.playRadioDao.addRadio(5, 0);
		played(5, 101);
		// The program id is passed as a string here but read back by number.
		storage.playRadioDao.updatePosition("101", 42000);
		assertEquals(Integer.valueOf(42000), storage.playRadioDao.getProgramPosition(101));
		assertEquals(5, storage.playRadioDao.getProgram(5, 101).radioId);
		// A program never played has no position, so the result is null rather than 0.
		assertNull(storage.playRadioDao.getProgramPosition(102));
	}

	@Test
	public void deletingTheLastProgramOfARadioDropsOnlyThatRadio() {
		storage.playRadioDao.addRadio(5, 0);
		storage.playRadioDao.addRadio(6, 0);
		played(5, 101);
		played(6, 201);
		storage.playRadioDao.deleteProgram(5, 101);
		// Once its only program is gone, radio 5 has neither playlist rows nor a radio row. Radio
		// 6 keeps its row.
		assertEquals(0, storage.playRadioDao.queryRadioPrograms(5).getCount() + storage.playRadioDao.database
				.query("playradiolist", null, "radio_id = 5", null).getCount());
		assertEquals(1, storage.playRadioDao.database.query("playradiolist", null, "radio_id = 6", null).getCount());
	}

	@Test
	public void keyValueSettingsKeepTheLastValueOfAKey() {
		// An unset key gives the default.
		assertTrue(storage.settings.getBoolean(3, true));
		// "0" reads back as false.
		storage.settings.put(3, "0");
		storage.settings.put(1005, "1,2");
		// A second put replaces the value instead of adding to it.
		storage.settings.put(1005, "3");
		assertFalse(storage.settings.getBoolean(3, true));
		assertEquals("3", storage.settings.getString(1005));
		assertNull(storage.settings.getString(1009));
	}

	@Test
	public void searchKeywordsReadBackByPlatform() {
		// Platform 2 is inserted first.
		String[][] rows = { { "2", "news", "4" }, { "1", "music", "7" } };
		for (String[] row : rows) {
			ContentValues values = new ContentValues();
			values.put("plat_id", Integer.valueOf(row[0]));
			values.put("vkeyword", row[1]);
			values.put("counts", Integer.valueOf(row[2]));
			storage.searchHistory.database.insert("plat_search", null, values);
		}
		List list = storage.searchHistory.getSearchHistory();
		SearchKeyword first = (SearchKeyword) list.get(0);
		assertEquals(2, list.size());
		// Yet platform 1's row comes back first.
		assertEquals("1 music 7", first.platId + " " + first.keyword + " " + first.count);
	}

	@Test
	public void downloadIsInsertedPausedCompletedAndDeleted() {
		final List<String> heard = new ArrayList<String>();
		storage.downloadStorage.addListener(new DownloadListener() {
			public void onDeleted(long programId) { heard.add("deleted " + programId); }
			public void onChanged(long programId) { heard.add("changed " + programId); }
			public void onPaused() { heard.add("paused"); }
			public void onCompleted(long programId) { heard.add("completed " + programId); }
			public void onItemUpdated(Download download) { }
		});
		Download download = new Download();
		download.programId = 101;
		download.radioId = 5;
		download.name = "p101";
		download.url = "http://cdn3.audio.example/101.mp3";
		download.filePath = "/sdcard/SubFM/download/101.mp3";
		download.status = 2;
		// Inserted with status 2; pauseAll reports a change and sets the status to 4.
		storage.downloadStorage.insert(download);
		assertTrue(storage.downloadStorage.pauseAll());
		assertEquals(4, storage.downloadStorage.getByProgramId(101).status);

		download.status = 8;
		download.currentSize = download.size = 1000;
		storage.downloadStorage.save(download);
		Download saved = storage.downloadStorage.getByProgramId(101);
		// The stored URL comes back with the cdn3 host as cdn.
		assertEquals("8 1000 http://cdn.audio.example/101.mp3", saved.status + " " + saved.currentSize + " " + saved.url);
		assertEquals(1, storage.downloadStorage.countCompleted());
		// A completed download's file path becomes the low band's download of its program.
		assertEquals("/sdcard/SubFM/download/101.mp3", ((Program) storage.downloadStorage.getCompletedItems().get(0)).audioSource.lowBand.download);

		storage.downloadStorage.deleteByProgramId(101);
		assertNull(storage.downloadStorage.getByProgramId(101));
		// Listeners are called through the main looper, so the looper is run before the events are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The events are insert, pause, completion and deletion, in that order.
		assertEquals(Arrays.asList("changed 101", "paused", "completed 101", "deleted 101"), heard);
	}

	@Test
	public void replacedUsersStayAndANotificationUpdatesTheCachedSender() {
		// replaceUsers stores the server user, and a fresh UserDao reads it back.
		storage.userDao.replaceUsers(Arrays.asList(com.dorvinia.subfm.proto.User.newBuilder().setId(7).setName("dj").setStamp(3).build()));
		assertEquals("dj 3", new UserDao(storage.database).getUser(7).name + " " + new UserDao(storage.database).getUser(7).stamp);

		NotifyMessage message = new NotifyMessage();
		message.sender = new User();
		message.sender.id = 7;
		message.sender.name = "dj2";
		message.sender.cover = new CoverImage("http://img/7.jpg");
		// Saving a notification also updates its sender in the cached user and in the database.
		storage.notificationDao.save(message);
		assertEquals("dj2", storage.userDao.getUser(7).name);
		assertEquals("http://img/7.jpg", new UserDao(storage.database).getUser(7).cover.original.url);

		// A sender without a cover must still save.
		message.sender = new User(); // a sender without a cover
		message.sender.id = 8;
		message.sender.name = "guest";
		storage.notificationDao.save(message);
		assertEquals("guest", new UserDao(storage.database).getUser(8).name);
	}

	@Test
	public void groupReadsBackWhatTheGroupRequestWrites() {
		ContentValues values = new ContentValues();
		values.put("id", 9L);
		values.put("title", "精选");
		values.put("group_stamp", 11);
		values.put("list_stamp", 12);
		values.put("type", 2);
		// Written with the table's own column names; getGroupById must map group_stamp and
		// list_stamp.
		storage.groupDao.mDb.insert("groups", null, values);
		Group group = storage.groupDao.getGroupById(9);
		assertEquals("精选 2 11 12", group.title + " " + group.type + " " + group.groupStamp + " " + group.listStamp);
	}
}
