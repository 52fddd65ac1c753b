/*
 * Base config source whose getRequest takes a ProtoRequest built by the subclass and stamps it
 * with the current session id, device id, app version and channel before returning it. getRequest
 * and getResponse are final, so subclasses supply only the two factories plus getCmd and
 * getVersion.
 */
package com.dorvinia.subfm.service;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.PlayerConfig;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.service.request.ProtoRequest;

public abstract class AbstractConfigSource implements ConfigSource {

	@Override
	public int getMode() {
		// Mode is 0 unless a subclass overrides it.
		return 0;
	}
	
	protected abstract ProtoRequest createSettings();
	protected abstract ParsableMessage createPlayer();
	
	@Override
	public final ProtoRequest getRequest() {
		ProtoRequest settings = createSettings();
		settings.sessionId = PlayerConfig.sessionId;
		settings.deviceId = AppContext.getDeviceId();
		settings.appVersion = PlayerConfig.appVersion;
		settings.channel = PlayerConfig.channel;
		return settings;
	}
	
	@Override
	public final ParsableMessage getResponse() {
		return createPlayer();
	}
}
