/*
 * Gives every API promise subclass one shared fixed-size thread pool, created once when the class
 * loads, so all of them run their work on the same executor.
 */
package com.renronor.api.models;

import com.renronor.api.annotations.NoParam;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.util.Env;
import com.renronor.util.impl.Promise;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NoParam
@Since("1.1")
public abstract class ApiPromise<T, S extends ApiPromise<T, S>> extends Promise<T, ApiException, S> implements AbstractRequest<T>{

    private static ExecutorService pool;

    static {
        // Sized once from Env.getCpu() at class load; later changes to that value do not resize
        // the pool.
        pool = Executors.newFixedThreadPool(Env.getCpu());
    }

    @Override
    public ExecutorService getPool() {
        return pool;
    }
}
