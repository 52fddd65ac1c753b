package com.dorvinia.subfm.model;

/**
 * Description: 一条通知消息
 */
public final class NotifyMessage {

	public long notifyId;
	public String content;
	public int readState;
	/**
	 * sender is a whole User object and stays null until set.
	 */
	public User sender;
	public int time;
}
