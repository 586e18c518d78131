package com.renronor.util.impl;

public class Promise3<T> extends Promise2<T, RuntimeException> {
    public static <T> Promise3<T> promise3Task(T result) {
        Promise3<T> promise = new Promise3<T>();
        promise.result.set(result);
        return promise;
    }

    @SuppressWarnings({"unchecked", "CastToConcreteClass"})
    @Override
    public Promise3<T> toPromise() {
        // The cast always holds, since this object is a Promise3 or a subclass of it.
        return (Promise3<T>) this;
    }

}
