package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * ModelServerInstantiable<br>
 * Indicate that this Instantiable has a corresponding entity class to type<br>
 * Implementation of this interface should only be directly used on the server side, in any HTTP server framework<br>
 *
 * @param <U> the type parameter
 *@since 1.4.11
 */
@Since("1.4.11")
public interface ModelServerInstantiable<U> extends Instantiable {

    /**
     * On get
     *
     * @throws ResponseException
     */
    U onGet() throws ResponseException;

    /**
     * On post
     *
     * @throws ResponseException
     */
    U onPost() throws ResponseException;

    /**
     * On put
     *
     * @throws ResponseException
     */
    U onPut() throws ResponseException;

    /**
     * On delete
     *
     * @throws ResponseException
     */
    U onDelete() throws ResponseException;

    /**
     * One callback per HTTP verb. Each returns the entity U or reports failure by throwing
     * ResponseException.
     */
    U onPatch() throws ResponseException;
}
