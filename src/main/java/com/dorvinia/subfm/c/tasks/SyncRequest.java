/*
 * Binds command 47, version 1, to a BatchRequest and a SyncResponseHolder that are kept for the
 * task's lifetime.
 */
package com.dorvinia.subfm.c.tasks;

import com.dorvinia.subfm.service.AbstractConfigSource;
import com.dorvinia.subfm.protocol.ParsableMessage;
import com.dorvinia.subfm.protocol.SyncResponseHolder;
import com.dorvinia.subfm.service.request.BatchRequest;
import com.dorvinia.subfm.service.request.ProtoRequest;

/**
 * 聚合同步请求，将多个同步请求命令打包到一起
 * 
 */
final public class SyncRequest extends AbstractConfigSource {

    /**
     * The accessors below return these two fields directly, so every caller of one instance works
     * on the same batch and holder objects.
     */
    private BatchRequest request = new BatchRequest();

    private SyncResponseHolder response = new SyncResponseHolder();

    @Override
    public final int getCmd() {
        return 47;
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
