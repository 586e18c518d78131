/*
 * Fans each callback of one ActionHandler out to a list of handlers, in the order they were added,
 * so several handlers can observe one request. The list starts with the constructor's handler and
 * grows through addHandler; nulls and repeats are never stored. Exception and warning callbacks
 * fall back to the base handler's default when the list is empty, and async mode follows the first
 * handler only.
 */
package com.renronor.api.impl;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.models.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合多个{@link ActionHandler}，允许对它们进行统一操作。
 * 操作的顺序与传入handlers的顺序一致。
 */
@Since("1.5.5")
public class ActionHandlerDelegate<T> extends ActionHandler<T> {
    /**
     * Created in the constructor, so the loops below can iterate it without a null check; it is
     * empty when the constructor got null.
     */
    private List<ActionHandler<T>> handlers = null;

    public ActionHandlerDelegate(ActionHandler<T> handler){
        if (handlers == null)
            handlers = new ArrayList<>();
        if (handler != null)
            handlers.add(handler);
    }

    /**
     * Skips a handler already present (by equals) and ignores null, so each handler sees each
     * event once.
     */
    public void addHandler(ActionHandler<T> handler){
        if (handlers.contains(handler))
            return;
        if (handler != null)
            handlers.add(handler);
    }

    /**
     * Reports the first handler's mode only; an empty delegate counts as synchronous. Example:
     * handlers [async A, sync B] gives true.
     */
    @Override
    public boolean isAsync() {
        return handlers == null || handlers.size() == 0
                ? false : handlers.get(0).isAsync();
    }

    @Override
    public void doHeader(String name, List<String> values) {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doHeader(name, values);
    }

    @Override
    public void doCookie(String cookie) {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doCookie(cookie);
    }

    @Override
    public void doActionStart() {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doActionStart();

    }

    @Override
    public void doActionEnd() {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doActionEnd();
    }

    @Override
    public void doResponse(Response response) {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doResponse(response);
    }

    @Override
    public void doRawResponse(String response) {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doRawResponse(response);
    }

    @Override
    public void doRawData(byte[] rawData) {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doRawData(rawData);
    }

    @Override
    public void doResult(T response) {
        for (ActionHandler<T> handler : handlers)
            if (handler != null)
                handler.doResult(response);
    }

    /**
     * When the list is empty, the base class handles the exception, so a delegate built with a
     * null handler still gets the default exception handling.
     */
    @Override
    public void doException(ApiException exception) {
        boolean invoked = false;
        for (ActionHandler<T> handler : handlers)
            if (handler != null) {
                invoked = true;
                handler.doException(exception);
            }
        if (!invoked)
            super.doException(exception);
    }

    /**
     * Same fallback as doException: with no handler in the list, the base class's default warning
     * handling runs.
     */
    @Override
    public void doWarning(ApiWarning warning) {
        boolean invoked = false;
        for (ActionHandler<T> handler : handlers)
            if (handler != null) {
                invoked = true;
                handler.doWarning(warning);
            }
        if (!invoked)
            super.doWarning(warning);
    }
}
