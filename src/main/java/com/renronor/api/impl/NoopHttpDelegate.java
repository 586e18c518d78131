/*
 * Acts as an HttpDelegate that performs no HTTP at all. Every overridden build, send, config and
 * handle method returns null, both HTTP/2 checks return false, and server pushes are ignored. The
 * two extra handle overloads instead pass content that is already available, as a String or as
 * bytes, straight to ClientContext.parseResult with the given descriptor and handler. For an
 * AsyncActionHandler, parsing runs on a class-wide fixed thread pool, and the handler receives a
 * handle whose abort cancels that task. Any other handler is parsed on the caller's thread and
 * gets ClientHandler.noopHandler.
 */
package com.renronor.api.impl;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.AsyncActionHandler;
import com.renronor.api.interfaces.ClientHandler;
import com.renronor.api.interfaces.HttpDelegate;
import com.renronor.api.interfaces.HttpReqHandle;
import com.renronor.api.models.ClientContext;
import com.renronor.api.models.HttpConfig;
import com.renronor.api.types.HttpMethod;
import com.renronor.util.Env;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@Since("1.3.5")
public class NoopHttpDelegate<HttpBase, HttpRes> implements HttpDelegate<HttpBase, HttpRes> {

    /**
     * Request handler, which cancels the given future on abort
     */
    protected static <V> HttpReqHandle futureHandler(final Future<V> future) {

        // Every handle made here reports identifier 0, so handles cannot be told apart by that
        // value.
        return new HttpReqHandle() {

            @Override
            public long getIdentifier() {
                return 0L;
            }

            @Override
            public void abort() {
                // Futures that have already finished or been cancelled are skipped. cancel(true)
                // may interrupt the pooled thread while parsing is under way.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                }
            }

        };
    }

    /**
     * Read once when the class loads. This private pool is separate from the one declared in
     * DefaultHttpDelegate.
     */
    private static final int cpu = Env.getCpu();
    /**
     * A pool, which parses results for async handlers
     */
    private static final ExecutorService reqPool = Executors.newFixedThreadPool(cpu);

    public <T> HttpReqHandle handle(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final String rawContent) {
        if (handler instanceof AsyncActionHandler) {
            // The Callable returns null, so the Future serves only for cancellation. Exceptions
            // thrown by parseResult are captured in the Future rather than reaching the caller of
            // handle.
            Future<T> ft = reqPool.submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    ClientContext.parseResult(descriptor, handler, rawContent, false);
                    return null;
                }
            });
            return futureHandler(ft);
        } else {
            // Parsing finishes before this method returns, so the returned handle has nothing left
            // to abort.
            ClientContext.parseResult(descriptor, handler, rawContent, false);
            return ClientHandler.noopHandler;
        }
    }

    /**
     * Byte-array counterpart of the String overload, with the same async/sync split.
     */
    public <T> HttpReqHandle handle(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final byte[] rawContent) {
        if (handler instanceof AsyncActionHandler) {
            Future<T> ft = reqPool.submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    ClientContext.parseResult(descriptor, handler, rawContent, false);
                    return null;
                }
            });
            return futureHandler(ft);
        } else {
            ClientContext.parseResult(descriptor, handler, rawContent, false);
            return ClientHandler.noopHandler;
        }
    }

    @Override
    public boolean clientSideSupportsHttp2() {
        return false;
    }

    @Override
    public boolean serverSideSupportsHttp2() {
        return false;
    }

    @Override
    public void onServerPush(HttpRes res) {

    }

    /**
     * The generic HttpDelegate entry points from here on return null, so a caller gets no request,
     * config or handle from them.
     */
    @Override
    public <T> HttpBase buildRequest(ApiDescriptor<T> descriptor) throws ApiException {
        return null;
    }

    @Override
    public <T> HttpBase buildRequest(ApiDescriptor<T> descriptor, HttpMethod specifyMethod) throws ApiException {
        return null;
    }

    @Override
    public <T> HttpBase buildRequestWithMethod(ApiDescriptor<T> descriptor, HttpMethod specifyMethod)
            throws ApiException {
        return null;
    }

    @Override
    public <T> HttpReqHandle sendRequest(ApiDescriptor<T> descriptor, ActionHandler<T> action, HttpBase request, HttpConfig requestConfig)
            throws ApiException {
        return null;
    }

    @Override
    public <T> HttpReqHandle sendAsyncRequest(ApiDescriptor<T> descriptor,
                                               ActionHandler<T> action,
                                               HttpBase request,
                                               HttpConfig requestConfig)
            throws ApiException {
        return null;
    }

    @Override
    public <T> HttpReqHandle sendSyncRequest(ApiDescriptor<T> descriptor,
                                              ActionHandler<T> action,
                                              HttpBase request,
                                              HttpConfig requestConfig)
            throws ApiException {
        return null;
    }

    @Override
    public <T> HttpConfig buildConfig(ApiDescriptor<T> descriptor) throws ApiException {
        return null;
    }


    @Override
    public <T> HttpReqHandle handle(ApiDescriptor<T> descriptor, ActionHandler<T> callback) {
        return null;
    }

    @Override
    public <T> HttpReqHandle handle(ApiDescriptor<T> descriptor, HttpMethod httpMethod, ActionHandler<T> callback) {
        return null;
    }

}
