/*
 * A Promise2 whose error type is RuntimeException; promise3Task presets the result with the given
 * value.
 */
package com.renronor.util.impl;

public class Promise3<T> extends Promise2<T, RuntimeException> {
    public static <T> Promise3<T> promise3Task(T result) {
        Promise3<T> promise = new Promise3<T>();
        promise.result.set(result);
        return promise;
    }

    @Override
    public Promise3<T> toPromise() {
        return this;
    }

}
