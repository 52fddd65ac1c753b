package com.dorvinia.subfm.util.database;

import com.dorvinia.subfm.model.NotifyMessage;

/**
 * Posted to the main handler only after a notification row has been inserted.
 */
final class NotificationPostTask implements Runnable {
	final NotifyMessage notification;

	NotificationPostTask(NotifyMessage notification) {
		this.notification = notification;
	}

	@Override
	public final void run() {
		// Walks the pending list; nothing is handed to its entries.
		for (Object pending : NotificationDao.pendingNotifications) {
		}
	}
	
}
