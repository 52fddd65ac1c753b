/*
 * Saves an incoming notify message in two writes: the sender goes into the users table (updated
 * when userDao already has that id, inserted otherwise), and the message goes into notifylist with
 * the signed-in user's id as owner. Before that, a sender already in the user cache gets its name
 * and cover refreshed in memory. A NotificationPostTask is posted to the main handler only when
 * the notifylist insert returns a positive row id; that task reads the static pendingNotifications
 * list.
 */
package com.dorvinia.subfm.util.database;

import android.content.ContentValues;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.model.User;
import com.dorvinia.subfm.model.NotifyMessage;

import java.util.LinkedList;

public final class NotificationDao {
	private Database database;
	static LinkedList pendingNotifications = new LinkedList();
	
	public NotificationDao(Database database) {
		this.database = database;
	}
	
	public final void save(NotifyMessage message) {
		long ownerId = AppContext.getStorage().userInfo.userId;
		ContentValues values = new ContentValues();
		UserDao userDao = AppContext.getStorage().userDao;
		User sender = message.sender;
		User cachedUser = (User) userDao.userCache.get(Long.valueOf(sender.id));
		if (cachedUser != null) {
			cachedUser.name = sender.name;
			if(cachedUser.cover != sender.cover && sender.cover != null) {
				cachedUser.cover = sender.cover;
			}
		}

		ContentValues userValues = new ContentValues();
		userValues.put("id", Long.valueOf(sender.id));
		userValues.put("name", sender.name);
		// Cover columns are written only for a non-null cover, so an update for a sender without
		// one leaves the stored cover columns unchanged.
		if (sender.cover != null) {
			userValues.put("ptr_t_f", sender.cover.thumb.url);
			userValues.put("ptr_t_w", Integer.valueOf(sender.cover.thumb.width));
			userValues.put("ptr_t_h", Integer.valueOf(sender.cover.thumb.height));
			userValues.put("ptr_o_f", sender.cover.original.url);
			userValues.put("ptr_o_w", Integer.valueOf(sender.cover.original.width));
			userValues.put("ptr_o_h", Integer.valueOf(sender.cover.original.height));
		}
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
			LizhiFMApplication.mainHandler.post(new NotificationPostTask(message));
		}

	}
}
