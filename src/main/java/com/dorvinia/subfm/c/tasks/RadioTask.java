package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.RadioResponse;
import com.dorvinia.subfm.service.request.ProtoRequest;
import com.dorvinia.subfm.service.request.SyncSceneRequest;

final public class RadioTask extends AbstractConfigSource {

	private SyncSceneRequest	request	= new SyncSceneRequest();

	private RadioResponse		response;

	public RadioTask() {
		super();
		this.response = new RadioResponse();
	}

	public RadioTask(RadioResponse response) {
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
