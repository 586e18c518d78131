/*
 * Deprecated contract that dispatches an API descriptor to an ActionHandler, optionally with an
 * explicit HTTP method, and returns an abortable request handle.
 */
package com.renronor.api.interfaces;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.types.HttpMethod;

/**
 * The interface Client handler.
 *
 *@since 1.0
 *@deprecated
 */
@Deprecated
@Since("1.0")
public interface ClientHandler {
    
    /**
     * A shared handle whose identifier is always 0 and whose abort does nothing.
     */
    HttpReqHandle noopHandler = new HttpReqHandle() {
        @Override
        public long getIdentifier() {
            return 0;
        }

        @Override
        public void abort() {}
    };

    <T> HttpReqHandle handle(ApiDescriptor<T> api, ActionHandler<T> handler);

    <T> HttpReqHandle handle(ApiDescriptor<T> api, HttpMethod method, ActionHandler<T> handler);

}
