package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.ResultResponse;
import com.dorvinia.subfm.service.request.ProtoRequest;
import com.dorvinia.subfm.service.request.UnbindRequest;

/**
 * 解除第三方账号绑定 0x93
 */
final public class UnbindAccountTask extends AbstractConfigSource {

    private UnbindRequest request = new UnbindRequest();

    private ResultResponse response = new ResultResponse();

    @Override
    public final int getCmd() {
        return 147;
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
