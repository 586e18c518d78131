/*
 * Implements the GET, POST, PUT, DELETE and PATCH handlers by delegating storage to an EntityLike.
 * By default that provider must be the descriptor itself; otherwise every handler fails with
 * NotFoundException. Each handler reads the entity named by getResource before and/or after its
 * change, so it can return the resulting entity. post(), put() and the like, called without
 * arguments, only set the HTTP method and return this. The overloads taking an ActionHandler set
 * the method and then call execute with it.
 */
package com.renronor.api.impl;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.response.GeneralException;
import com.renronor.api.exceptions.response.NotFoundException;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.EntityLike;
import com.renronor.api.interfaces.HttpReqHandle;
import com.renronor.api.interfaces.ModelServerInstantiable;
import com.renronor.api.types.HttpMethod;

/**
 * Default implementation of the description of the api,
 * which serves GET, POST, PUT, DELETE and PATCH through an entity provider.
 * It acts as a server-instantiable model-based api.
 * @param <T> The type of the response of the api
 */
@Method({HttpMethod.GET, HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE, HttpMethod.PATCH})
@ApiAnnotated
@Since("1.4.11")
public abstract class ModelApiDescriptor<T>
        extends ApiDescriptor<T>
        implements ModelServerInstantiable<T> {

    // A subclass may override this to supply another provider; the default works only when this
    // object implements EntityLike.
    protected EntityLike<T> entityProvider() throws ResponseException {
        if (this instanceof EntityLike) {
            return (EntityLike<T>) this;
        }

        throw new NotFoundException();
    }

    @Override
    public final T onGet() throws ResponseException {
        // GET uses the no-argument getEntity and passes the result through assertNotNull.
        return assertNotNull(entityProvider().getEntity());
    }

    @Override
    public final T onPost() throws ResponseException {
        EntityLike<T> entityProvider = entityProvider();
        T _res;
        // return new entity once it was added
        entityProvider().insertEntity();
        _res = entityProvider.getEntity(entityProvider.getResource());
        return assertNotNull(_res);
    }

    @Override
    public final T onPut() throws ResponseException {
        EntityLike<T> entityProvider = entityProvider();
        T _res;
        // update if present, insert otherwise, then return new entity
        _res = entityProvider.getEntity(entityProvider.getResource());
        if (_res != null) {
            entityProvider.updateEntity(entityProvider.getResource());
        } else {
            entityProvider.insertEntity();
        }
        _res = entityProvider.getEntity(entityProvider.getResource());
        return assertNotNull(_res);
    }

    @Override
    public final T onDelete() throws ResponseException {
        EntityLike<T> entityProvider = entityProvider();
        T _res;
        // return removed entity
        _res = entityProvider.getEntity(entityProvider.getResource());
        if (_res != null) {
            entityProvider.deleteEntity(entityProvider.getResource());
        }
        T _remaining = entityProvider.getEntity(entityProvider.getResource());
        // Success is judged by rereading: if the resource still yields an entity, GeneralException
        // is thrown. If nothing existed at the start, both reads are null and null is returned.
        if (_remaining == null) {
            return _res;
        } else {
            throw new GeneralException("");
        }
    }

    @Override
    public final T onPatch() throws ResponseException {
        EntityLike<T> entityProvider = entityProvider();
        T _res;
        _res = entityProvider.getEntity(entityProvider.getResource());
        // Unlike PUT, PATCH requires an existing entity. Only this first read is checked; the
        // value read after the update is returned as it is.
        assertNotNull(_res);
        // update and return
        entityProvider.updateEntity(entityProvider.getResource());
        _res = entityProvider.getEntity(entityProvider.getResource());

        return _res;
    }

    // setMethod returns null for these no-callback variants, and that result is dropped in favour
    // of this for chaining.
    public ApiDescriptor<T> post() {
        setMethod(HttpMethod.POST, null);
        return this;
    }

    public ApiDescriptor<T> delete() {
        setMethod(HttpMethod.DELETE, null);
        return this;
    }

    public ApiDescriptor<T> patch() {
        setMethod(HttpMethod.PATCH, null);
        return this;
    }

    public ApiDescriptor<T> put() {
        setMethod(HttpMethod.PUT, null);
        return this;
    }

    // Sets the method directly; this has the same effect as setMethod with a null callback.
    public ApiDescriptor<T> get() {
        setHttpMethod(HttpMethod.GET);
        return this;
    }

    public HttpReqHandle post(ActionHandler<T> callback)
    {
        return setMethod(HttpMethod.POST, callback);
    }

    public HttpReqHandle delete(ActionHandler<T> callback)
    {
        return setMethod(HttpMethod.DELETE, callback);
    }

    public HttpReqHandle patch(ActionHandler<T> callback)
    {
        return setMethod(HttpMethod.PATCH, callback);
    }

    public HttpReqHandle put(ActionHandler<T> callback)
    {
        return setMethod(HttpMethod.PUT, callback);
    }

    // Equivalent to setMethod(GET, callback) written out, except that a null callback is still
    // passed to execute.
    public HttpReqHandle get(ActionHandler<T> callback)
    {
        setHttpMethod(HttpMethod.GET);
        return execute(callback, HttpMethod.GET);
    }

    // A null callback only records the method and returns null. Otherwise execute runs the call
    // with that method, and its handle is returned.
    private HttpReqHandle setMethod(HttpMethod method, ActionHandler<T> callback) {
        setHttpMethod(method);
        if (callback != null) {
            return execute(callback, method);
        } else {
            return null;
        }
    }
}
