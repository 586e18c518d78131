/*
 * Each overridden hook appends one entry to HOOKS and does nothing else, so handling is unchanged
 * and only the sequence of calls is recorded. The exception hook also records the simple class
 * name of what was thrown.
 */
package com.renronor.server.api;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.models.ApiResponse;
import com.renronor.server.rapidoid.RapidoidServer;

import org.rapidoid.http.Req;
import org.rapidoid.http.Resp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A server as a user subclasses it: its package is scanned for @AutoWired APIs, and its hooks
 * record the order they run in.
 */
public class I3Server extends RapidoidServer {
    /**
     * Static and never cleared in this class, so entries from every request and test accumulate.
     * CopyOnWriteArrayList lets request threads append while a test iterates the list without
     * ConcurrentModificationException.
     */
    public static final List<String> HOOKS = new CopyOnWriteArrayList<>();

    @Override
    protected void willAssembleApi(Class<? extends ApiDescriptor<?>> clazz, Req coreRequest) {
        HOOKS.add("willAssembleApi");
    }

    @Override
    protected <T> void willHandleApi(ApiDescriptor<T> descriptor) {
        HOOKS.add("willHandleApi");
    }

    @Override
    protected <T> void didAssembleResponseObject(Req coreRequest, ApiDescriptor<T> descriptor, ApiResponse<T> response) {
        HOOKS.add("didAssembleResponseObject");
    }

    @Override
    protected <T> void didHandleApi(Req coreRequest, ApiDescriptor<T> descriptor, Object response) {
        HOOKS.add("didHandleApi");
    }

    @Override
    protected void willWriteResponse(Req coreRequest, Object object) {
        HOOKS.add("willWriteResponse");
    }

    @Override
    protected <T> void willHandleApiException(ApiDescriptor<T> descriptor, Exception e) {
        HOOKS.add("willHandleApiException");
    }

    @Override
    protected void willThrowException(Throwable e, Req req, Resp resp) {
        // The hook name and the exception's simple class name are joined by one space, e.g.
        // willThrowException IOException.
        HOOKS.add("willThrowException " + e.getClass().getSimpleName());
    }
}
