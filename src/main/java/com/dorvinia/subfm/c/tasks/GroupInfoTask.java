/*
 * Binds command 54 (0x36, as the class comment gives it), version 1, to one ProgramDetailRequest
 * and one PlayerResponse. ProgramInfoRequest fills this request and reads the session from the
 * response.
 */
package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.PlayerResponse;
import com.dorvinia.subfm.service.request.ProgramDetailRequest;
import com.dorvinia.subfm.service.request.ProtoRequest;

/**
 * 节目详情信息请求 0x36
 * 
 */
final public class GroupInfoTask extends AbstractConfigSource {

    private ProgramDetailRequest request = new ProgramDetailRequest();

    /**
     * Held for the task's lifetime. createPlayer hands back this one object rather than building a
     * new one.
     */
    private PlayerResponse response = new PlayerResponse();

    @Override
    public final int getCmd() {
        return 54;
    }

    @Override
    protected final ProtoRequest createSettings() {
        return request;
    }

    @Override
    public final ParsableMessage createPlayer() {
        return response;
    }

    @Override
    public final int getVersion() {
        return 1;
    }

}
