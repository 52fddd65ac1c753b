/*
 * Builds the whole storage layer in one constructor. It registers one Table handler per table in a
 * map keyed by the table's name, opens subfm.db through Database with that map, and then creates
 * each DAO on that single Database. Other code reaches the DAOs through these public fields;
 * NotificationDao and PlayRadioDao, for example, get sibling DAOs via AppContext.getStorage().
 * downloadRoot starts as the constructor's path, getUploadPath derives from it, and refreshPath
 * may replace it.
 */
package com.dorvinia.subfm.util.database;

import android.content.Context;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.AppPaths;
import com.dorvinia.subfm.common.util.Stopwatch;

import java.util.HashMap;

public final class StorageManager {
	public Database database;
	public UserInfo userInfo;
	public RadioDao radioStorage;
	public ProgramDao programStorage;
	public UserDao userDao;
	public RadioTagDao radioTagStorage;
	public PlayRadioDao playRadioDao;
	public ShareProgramDao shareProgramDao;
	public TagDao tagDao;
	public GroupDao groupDao;
	public DownloadDao downloadStorage;
	public KeyValueDao settings;
	public NotificationDao notificationDao;
	public GroupListDao groupListDao;
	public PushAppDao pushAppDao;
	public SearchHistoryDao searchHistory;
	public UploadStore uploadStore;
	public HashMap handlers;
	public String downloadRoot;
	
	public StorageManager(String path) {
		// The map must be filled before Database is constructed, because the map is passed in at
		// that point. Two tables returning the same name would overwrite each other's entry.
		handlers = new HashMap();
		downloadRoot = path;
		
		Table radioTable = new RadioTable();
		handlers.put(radioTable.getName(), radioTable);

		Table programTable = new ProgramTable();
		handlers.put(programTable.getName(), programTable);

		Table userTable = new UserTable();
		handlers.put(userTable.getName(), userTable);

		Table radioTagTable = new RadioTagTable();
		handlers.put(radioTagTable.getName(), radioTagTable);

		Table playRadioTable = new PlayRadioTable();
		handlers.put(playRadioTable.getName(), playRadioTable);

		Table tagTable = new TagTable();
		handlers.put(tagTable.getName(), tagTable);

		Table groupTable = new GroupTable();
		handlers.put(groupTable.getName(), groupTable);

		Table downloadTable = new DownloadTable();
		handlers.put(downloadTable.getName(), downloadTable);

		Table playlistTable = new PlaylistTable();
		handlers.put(playlistTable.getName(), playlistTable);

		Table notificationTable = new NotificationTable();
		handlers.put(notificationTable.getName(), notificationTable);

		Table uploadTable = new UploadTable();
		handlers.put(uploadTable.getName(), uploadTable);

		Table pushAppTable = new PushAppTable();
		handlers.put(pushAppTable.getName(), pushAppTable);

		Table settingTable = new SettingTable();
		handlers.put(settingTable.getName(), settingTable);

		Table searchHistoryTable = new SearchHistoryTable();
		handlers.put(searchHistoryTable.getName(), searchHistoryTable);

		Table groupListTable = new GroupListTable();
		handlers.put(groupListTable.getName(), groupListTable);

		Table shareProgramTable = new ShareProgramTable();
		handlers.put(shareProgramTable.getName(), shareProgramTable);

		database = new Database(App.context, "subfm.db", handlers);
		userInfo = new UserInfo();
		// The DAOs must come after the Database, since PlayRadioDao's constructor already queries
		// playradiolist to seed its index counters.
		radioStorage = new RadioDao(database);
		programStorage = new ProgramDao(database);
		userDao = new UserDao(database);
		radioTagStorage = new RadioTagDao(database);
		playRadioDao = new PlayRadioDao(database);
		shareProgramDao = new ShareProgramDao(database);
		tagDao = new TagDao(database);
		groupDao = new GroupDao(database);
		downloadStorage = new DownloadDao(database);
		settings = new KeyValueDao(database);
		notificationDao = new NotificationDao(database);
		groupListDao = new GroupListDao(database);
		pushAppDao = new PushAppDao(database);
		searchHistory = new SearchHistoryDao(database);
		uploadStore = new UploadStore(database);
	}
	
	/**
	 * Reads the download folder saved under download_path in the app's private preferences. When
	 * none is saved, it falls back to download/ under AppPaths.baseDir. It is static and ignores
	 * downloadRoot.
	 */
	public static String getDownloadPath() {
	    return App.context.getSharedPreferences(App.getPrefsName(), Context.MODE_PRIVATE).getString("download_path",
		AppPaths.baseDir + "download/");
    }
	
	public final String getUploadPath() {
		return downloadRoot + "upload/";
	}
	
	/**
	 * Nulling the field makes a second call do nothing, but the DAOs built in the constructor keep
	 * their reference to the closed Database.
	 */
	public final void release() {
		if(database != null) {
			database.close();
			database = null;
		}
	}
	
	/**
	 * Returns false only when Stopwatch.isExternalAvailable() is false, and true otherwise. When
	 * that check passes and downloadRoot does not start with AppPaths.externalRoot, downloadRoot
	 * is replaced by AppContext.getStoragePath() unless the two match ignoring case.
	 */
	public final boolean refreshPath() {
		if(Stopwatch.isExternalAvailable()) {
			if(!downloadRoot.startsWith(AppPaths.externalRoot)) {
				String storagePath = AppContext.getStoragePath();
				if(!storagePath.equalsIgnoreCase(downloadRoot)) {
					downloadRoot = storagePath;
				}

				return true;
			}

			return true;
		}

		return false;
	}
}
