/*
 * Binds command 144 (0x90 in the class comment), version 1, to a ProfileUpdateRequest and a
 * RadioListResponse.
 */
package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.RadioListResponse;
import com.dorvinia.subfm.service.request.ProfileUpdateRequest;
import com.dorvinia.subfm.service.request.ProtoRequest;

/**
 * 专辑列表信息请求 0x90
 * 
 */
final public class RadioListTask extends AbstractConfigSource {

    /**
     * Built once with the task. createSettings and createPlayer return these same objects on every
     * call, so one instance shares them across all uses.
     */
    private ProfileUpdateRequest request = new ProfileUpdateRequest();

    private RadioListResponse response = new RadioListResponse();

    @Override
    public final int getCmd() {
        return 144;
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
