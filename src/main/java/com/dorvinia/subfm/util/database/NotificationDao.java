package com.dorvinia.subfm.util.database;

import android.content.ContentValues;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.model.NotifyMessage;
import com.dorvinia.subfm.model.SimpleUser;
import com.dorvinia.subfm.model.User;

import java.util.LinkedList;

public final class NotificationDao {
	private Database database;
	static LinkedList pendingNotifications = new LinkedList();
	
	public NotificationDao(Database database) {
		this.database = database;
	}
	
	public final void save(NotifyMessage message) {
		long ownerId = AppContext.getStorageManager().accountDao.userId;
		ContentValues values = new ContentValues();
		UserDao userDao = AppContext.getStorageManager().userDao;
		SimpleUser sender = message.sender;
		User cachedUser = (User) userDao.userCache.get(Long.valueOf(sender.id));
		if (cachedUser != null) {
			cachedUser.name = sender.name;
			if(cachedUser.portrait != sender.portrait && sender.portrait != null) {
				cachedUser.portrait = sender.portrait;
			}
		}

		ContentValues userValues = new ContentValues();
		userValues.put("id", Long.valueOf(sender.id));
		userValues.put("name", sender.name);
		userValues.put("ptr_t_f", sender.portrait.thumb.file);
		userValues.put("ptr_t_w", Integer.valueOf(sender.portrait.thumb.width));
		userValues.put("ptr_t_h", Integer.valueOf(sender.portrait.thumb.height));
		userValues.put("ptr_o_f", sender.portrait.original.file);
		userValues.put("ptr_o_w", Integer.valueOf(sender.portrait.original.width));
		userValues.put("ptr_o_h", Integer.valueOf(sender.portrait.original.height));
		if (userDao.hasUser(sender.id)) {
			userDao.database.update("users", userValues, "id = " + sender.id);
		} else {
			userDao.database.insert("users", "user", userValues);
		}

		values.put("notifyid", Long.valueOf(message.notifyId));
		values.put("content", message.content);
		values.put("read_state", Integer.valueOf(message.readState));
		values.put("sender_userid", Long.valueOf(message.sender.id));
		values.put("time", Integer.valueOf(message.time));
		values.put("owner", Long.valueOf(ownerId));
		long rowId = database.insert("notifylist", null, values);
		if (rowId > 0L) {
			LizhiFMApplication.handler.post(new NotificationPostTask(message));
		}

	}
}
