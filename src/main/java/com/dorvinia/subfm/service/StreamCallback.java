/*
 * Remote request that takes its op code, mode, request bytes and response parser from a
 * ConfigSource, and relays completion and events to a Task on a Handler's thread. onEnd always
 * updates the optional RequestStats, but the listener is notified only while stopped is false.
 * Channel and duration are read from the PlayerImpl returned by getResponse, so they reflect
 * parseResponse only if the source returns the same message object each time.
 */
package com.dorvinia.subfm.service;

import android.os.Handler;

import com.google.protobuf.ByteString;
import com.dorvinia.subfm.model.PlayerData;
import com.dorvinia.subfm.remote.binder.RemoteEvent;
import com.dorvinia.subfm.services.coreservices.RemoteListener;
import com.dorvinia.subfm.remote.binder.RemoteRequest;
import com.dorvinia.subfm.protocol.PlayerImpl;

public final class StreamCallback extends RemoteRequest {
	boolean stopped;
	ConfigSource source;
	Task listener;
	private Handler handler;
	private RequestStats stats;

	public StreamCallback(ConfigSource source, Task listener, RequestStats stats) {
		// new Handler() binds to the Looper of the constructing thread, so this constructor must
		// run on a thread that has one.
		this(source, listener, stats, new Handler());
	}

	public StreamCallback(ConfigSource source, Task listener, RequestStats stats,
			Handler handler) {
		this.source = source;
		this.listener = listener;
		this.stats = stats;
		this.handler = handler;
	}

	@Override
	public final int parseResponse(byte[] data) {
		return source.getResponse().parse(data);
	}

	@Override
	public final void onEnd(final int netId, final int errType, final int errCode, final String errMsg, final byte[] extra) {
		if (stats != null) {
			stats.onRequestEnd();
		}
		if (listener != null && !stopped) {
			handler.post(new TaskEndRunnable(this, netId, errType, errCode, errMsg));
		}
	}

	@Override
	public final void onEvent(RemoteListener remoteListener, RemoteEvent remoteEvent,
			int arg1, int arg2) {
		// Events are posted whether or not the request is stopped or a listener is set.
		handler.post(new TaskEventRunnable(this));
	}

	@Override
	public final void onMessage(String message) {	}

	@Override
	public final byte[] getRequestData() {
		return source.getRequest().encode();
	}

	@Override
	public final String getUrl() {
		return null;
	}

	@Override
	public final int getOp() {
		return source.getCmd();
	}

	@Override
	public final int getMode() {
		return source.getMode();
	}

	@Override
	public final String getChannel() {
		PlayerData player = ((PlayerImpl) source.getResponse()).data;
		Object channel = player.channel;
		if (channel instanceof String)
			return (String) channel;
		// Decode the raw value and cache the string when it may be reused
		ByteString res = (ByteString) channel;
		String s = res.toStringUtf8();
		// Bytes that are not valid UTF-8 decode with replacement characters and are not cached, so
		// they are decoded again on every call.
		if (res.isValidUtf8())
			player.channel = s;
		return s;
	}

	@Override
	public final long getDuration() {
		return ((PlayerImpl) source.getResponse()).data.duration;
	}
}
