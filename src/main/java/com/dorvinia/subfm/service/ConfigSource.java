/*
 * Describes one protocol exchange: its command, version and mode, how to build the outgoing
 * request, and which message parses the reply.
 */
package com.dorvinia.subfm.service;

import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.service.request.ProtoRequest;

public interface ConfigSource {
	public int getMode();
	public int getCmd();
	public int getVersion();
	public ProtoRequest getRequest();
	public ParsableMessage getResponse();
}
