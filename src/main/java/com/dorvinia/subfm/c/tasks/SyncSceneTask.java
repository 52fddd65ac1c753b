/*
 * Binds command 128, version 1, to a SyncSceneRequest and a SyncSceneResponse, and lets the caller
 * supply the response object.
 */
package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.SyncSceneResponse;
import com.dorvinia.subfm.service.request.ProtoRequest;
import com.dorvinia.subfm.service.request.SyncSceneRequest;

final public class SyncSceneTask extends AbstractConfigSource {

	private SyncSceneRequest	request	= new SyncSceneRequest();

	/**
	 * Not initialised at declaration. Each constructor assigns it, either a new SyncSceneResponse
	 * or the one passed in.
	 */
	private SyncSceneResponse		response;

	public SyncSceneTask() {
		super();
		this.response = new SyncSceneResponse();
	}

	/**
	 * The caller keeps a reference to the response it passes, and createPlayer returns that same
	 * object. A null argument is stored as is.
	 */
	public SyncSceneTask(SyncSceneResponse response) {
		super();
		this.response = response;
	}

	@Override
	public final int getCmd() {
		return 128;
	}

	@Override
	protected final ProtoRequest createSettings() {
		return request;
	}

	@Override
	protected final ParsableMessage createPlayer() {
		return response;
	}

	@Override
	public final int getVersion() {
		return 1;
	}

}
