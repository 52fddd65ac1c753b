/*
 * Binds command 56 (0x38), version 1, to an AckRequest and a ProgramListResponse, each built once
 * with the task.
 */
package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.ProgramListResponse;
import com.dorvinia.subfm.service.request.AckRequest;
import com.dorvinia.subfm.service.request.ProtoRequest;

/**
 * 分组信息请求 0x38
 * 
 */
final public class ProgramListTask extends AbstractConfigSource {

    /**
     * createSettings and createPlayer return these fields unchanged, so one task instance uses the
     * same request and response objects every time.
     */
    private AckRequest request = new AckRequest();

    private ProgramListResponse response = new ProgramListResponse();

    @Override
    public final int getCmd() {
        return 56;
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
