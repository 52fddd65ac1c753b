package com.dorvinia.subfm.util.database;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.AppPaths;
import com.dorvinia.subfm.common.util.Stopwatch;

import java.util.HashMap;

public final class StorageManager {
	public Database database;
	public AccountDao accountDao;
	public RadioDao radioDao;
	public ProgramDao programDao;
	public UserDao userDao;
	public RadioTagDao radioTagDao;
	public PlayRadioDao playRadioDao;
	public ShareProgramDao shareProgramDao;
	public TagDao tagDao;
	public GroupDao groupDao;
	public DownloadDao downloadDao;
	public KeyValueDao keyValueDao;
	public NotificationDao notificationDao;
	public GroupListDao groupListDao;
	public PushAppDao pushAppDao;
	public FavoriteDao favoriteDao;
	public SubscribeDao subscribeDao;
	public MessageDao messageDao;
	public SettingDao settingDao;
	public CommentDao commentDao;
	public SearchHistoryDao searchHistoryDao;
	public HistoryDao historyDao;
	public CacheDao cacheDao;
	public HashMap handlers;
	public String downloadRoot;
	
	public StorageManager(String path) {
		handlers = new HashMap();
		downloadRoot = path;
		
		Table accountTable = new AccountTable();
		handlers.put(accountTable.getName(), accountTable);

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

		Table favoriteTable = new FavoriteTable();
		handlers.put(favoriteTable.getName(), favoriteTable);

		Table subscribeTable = new SubscribeTable();
		handlers.put(subscribeTable.getName(), subscribeTable);

		Table messageTable = new MessageTable();
		handlers.put(messageTable.getName(), messageTable);

		Table settingTable = new SettingTable();
		handlers.put(settingTable.getName(), settingTable);

		Table commentTable = new CommentTable();
		handlers.put(commentTable.getName(), commentTable);

		Table searchHistoryTable = new SearchHistoryTable();
		handlers.put(searchHistoryTable.getName(), searchHistoryTable);

		Table historyTable = new HistoryTable();
		handlers.put(historyTable.getName(), historyTable);

		Table cacheTable = new CacheTable();
		handlers.put(cacheTable.getName(), cacheTable);
	}
	
	public static String getDownloadPath() {
	    String path = App.context.getSharedPreferences(App.getPrefsName(), 0).getString("download_path",
		AppPaths.baseDir + "download/");
	    return path;
    }
	
	public final String getUploadPath() {
		return downloadRoot + "upload/";
	}
	
	public final void release() {
		if(database != null) {
			database.close();
			database = null;
		}
	}
	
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
