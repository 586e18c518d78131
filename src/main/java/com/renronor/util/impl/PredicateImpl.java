package com.renronor.util.impl;

import com.renronor.util.interfaces.Predicate;

public abstract class PredicateImpl<T> implements Predicate<T> {

    /**
     * Returns a predicate that represents the logical negation of this
     * predicate.
     *
     * @return a predicate that represents the logical negation of this predicate
     */
    public Predicate<T> reverse() {
        return new Predicate<T>() {
            @Override
            public final boolean test(T t) {
                // Calls this predicate on every test, so the negation follows any later change in
                // its state.
                return !PredicateImpl.this.test(t);
            }
        };
    }

    public static <T> Predicate<T> reverse(Predicate<T> predicate) {
        // The argument is not checked here; a null predicate fails only when test is called.
        return new Predicate<T>() {
            @Override
            public final boolean test(T t) {
                return !predicate.test(t);
            }
        };
    }

}
