/*
 * Binds command 55 (the 0x37 in the class comment), version 1, to one ProgramListRequest and one
 * ResponseParser. GroupInfoRequest fills this request and reads the parsed reply from it.
 */
package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.service.request.ProtoRequest;

/**
 * 获取专辑列表 命令字:0x37
 * 
 */
final public class GroupDataTask extends AbstractConfigSource {

    /**
     * Built once with the task. createSettings returns this same object on every call, so callers
     * fill it in place before sending.
     */
    private ProgramListRequest request = new ProgramListRequest();

    private ResponseParser response = new ResponseParser();

    @Override
    public final int getCmd() {
        return 55;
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
