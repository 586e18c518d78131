/*
 * Instantiable that sends its request through an ActionHandler and returns an abortable handle.
 */
package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.types.HttpMethod;

@Since("1.0")
public interface ClientInstantiable<T> extends Instantiable {

    HttpReqHandle execute(ActionHandler<T> handler);

    /**
     * Deprecated overload that also fixes the HTTP method.
     */
    @Deprecated
    HttpReqHandle execute(ActionHandler<T> handler, HttpMethod method);

}
