/*
 * Declares the chaining contract for a stage that holds a value of type T or an error of type E.
 * Every method returns a stage with the same E, so a chain never changes its error type. Most
 * methods come in threes: a plain form, an Async form, and an Async form that also takes an
 * Executor. Together they cover work on this value, work on this stage's value together with
 * another stage's value, work on a value from one of two stages, composing through a mapper that
 * returns a stage, completion and error callbacks, and conversion to Promise2.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BaseHandler;
import com.renronor.util.interfaces.BiConsumer2;
import com.renronor.util.interfaces.BiFunction2;
import com.renronor.util.interfaces.Consumer2;
import com.renronor.util.interfaces.Function;
import com.renronor.util.interfaces.Function2;
import com.renronor.util.interfaces.Runnable2;

import java.util.concurrent.Executor;

/**
 * E is bounded only by Throwable, so it may be a checked exception; Promise3 fixes it to
 * RuntimeException.
 */
public interface PromiseStage<T, E extends Throwable> {


    // Chains perform actions on this PromiseStage

    <U> PromiseStage<U, E> then(final Function2<? super T, ? extends U, E> fn);

    <U> PromiseStage<U, E> thenAsync(final Function2<? super T, ? extends U, E> fn);

    <U> PromiseStage<U, E> thenAsync(
            final Function2<? super T, ? extends U, E> fn,
            Executor executor);

    /**
     * Consumer forms take this stage's value but return Void stages, so a stage chained after one
     * of them gets no value of type T.
     */
    PromiseStage<Void, E> then(final Consumer2<? super T, E> fn);

    PromiseStage<Void, E> thenAsync(final Consumer2<? super T, E> fn);

    /**
     * Each Executor overload has the same value and error types as the Async form above it and
     * takes one extra Executor argument.
     */
    PromiseStage<Void, E> thenAsync(
            final Consumer2<? super T, E> fn,
            Executor executor);


    /**
     * Takes a java.lang.Runnable, which gets neither this stage's value nor its error and cannot
     * throw checked exceptions.
     */
    PromiseStage<Void, E> then(final Runnable runnable);

    PromiseStage<Void, E> thenAsync(final Runnable runnable);

    PromiseStage<Void, E> thenAsync(
            final Runnable runnable,
            Executor executor);

    PromiseStage<Void, E> then(final Runnable2<E> runnable2);

    PromiseStage<Void, E> thenAsync(final Runnable2<E> runnable2);

    PromiseStage<Void, E> thenAsync(
            final Runnable2<E> runnable2,
            Executor executor);


    // Chains combine two PromiseStages, one of which is this one

    <U, V> PromiseStage<V, E> then(
            final PromiseStage<? extends U, E> other,
            final BiFunction2<? super T, ? super U, ? extends V, E> fn);

    <U, V> PromiseStage<V, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final BiFunction2<? super T, ? super U, ? extends V, E> fn);

    <U, V> PromiseStage<V, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final BiFunction2<? super T, ? super U, ? extends V, E> fn,
            Executor executor);


    <U> PromiseStage<Void, E> then(
            final PromiseStage<? extends U, E> other,
            final BiConsumer2<? super T, ? super U, E> fn);

    <U> PromiseStage<Void, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final BiConsumer2<? super T, ? super U, E> fn);

    <U> PromiseStage<Void, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final BiConsumer2<? super T, ? super U, E> fn,
            Executor executor);


    <U> PromiseStage<Void, E> then(
            final PromiseStage<? extends U, E> other,
            final Runnable runnable);

    <U> PromiseStage<Void, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final Runnable runnable);

    <U> PromiseStage<Void, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final Runnable runnable,
            Executor executor);


    <U> PromiseStage<Void, E> then(
            final PromiseStage<? extends U, E> other,
            final Runnable2<E> runnable2);

    <U> PromiseStage<Void, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final Runnable2<E> runnable2);

    <U> PromiseStage<Void, E> thenAsync(
            final PromiseStage<? extends U, E> other,
            final Runnable2<E> runnable2,
            Executor executor);


    // Chains that are executed when the either this or the other completes

    <U> PromiseStage<U, E> orThen(
            final PromiseStage<? extends T, E> other,
            final Function2<? super T, U, E> fn);

    <U> PromiseStage<U, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Function2<? super T, U, E> fn);

    <U> PromiseStage<U, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Function2<? super T, U, E> fn,
            Executor executor);


    /**
     * other must yield a subtype of T, so a value from either stage fits the ? super T parameter
     * of fn.
     */
    PromiseStage<Void, E> orThen(
            final PromiseStage<? extends T, E> other,
            final Consumer2<? super T, E> fn);

    PromiseStage<Void, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Consumer2<? super T, E> fn);

    PromiseStage<Void, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Consumer2<? super T, E> fn,
            Executor executor);


    /**
     * The action takes no value from either stage, and the resulting stage is Void.
     */
    PromiseStage<Void, E> orThen(
            final PromiseStage<? extends T, E> other,
            final Runnable runnable);

    PromiseStage<Void, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Runnable runnable);

    PromiseStage<Void, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Runnable runnable,
            Executor executor);


    /**
     * Runnable2 is typed only by E, so nothing in its type carries this stage's T.
     */
    PromiseStage<Void, E> orThen(
            final PromiseStage<? extends T, E> other,
            final Runnable2<E> runnable2);

    PromiseStage<Void, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Runnable2<E> runnable2);

    PromiseStage<Void, E> orThenAsync(
            final PromiseStage<? extends T, E> other,
            final Runnable2<E> runnable2,
            Executor executor);


    /**
     * Returns a new PromiseStage that is produced by applying the supplied function
     * to the value of this PromiseStage.
     *
     * @param mapper the function returning the next PromiseStage
     * @return The new PromiseStage
     */
    <U> PromiseStage<U, E> thenCompose(
            final Function<? super T, ? extends PromiseStage<U, E>> mapper);


    <U> PromiseStage<U, E> thenComposeAsync(
            final Function<? super T, ? extends PromiseStage<U, E>> mapper);


    <U> PromiseStage<U, E> thenComposeAsync(
            final Function<? super T, ? extends PromiseStage<U, E>> mapper,
            Executor executor);


    /**
     * fn takes both the value and the error type, while the returned stage keeps T, so by its
     * signature fn cannot swap in a value of another type.
     */
    PromiseStage<T, E> onCompletion(BiConsumer2<? super T, ? super E, E> fn);

    PromiseStage<T, E> onCompletionAsync(BiConsumer2<? super T, ? super E, E> fn);

    PromiseStage<T, E> onCompletionAsync(BiConsumer2<? super T, ? super E, E> fn, Executor executor);


    /**
     * Unlike most methods here it has no Async forms; fn turns an error of type E into a T, so the
     * resulting stage keeps this stage's value type.
     */
    PromiseStage<T, E> onException(final Function2<? super E, ? extends T, E> fn);


    /**
     * BaseHandler is the type PromiseCore calls through onResult, onException and isAsync; the ?
     * super wildcards also accept a handler written for supertypes of T and E.
     */
    PromiseStage<T, E> handle(final BaseHandler<? super T, ? super E> fn);

    PromiseStage<T, E> handleAsync(final BaseHandler<? super T, ? super E> fn);

    PromiseStage<T, E> handleAsync(
            final BaseHandler<? super T, ? super E> fn,
            Executor executor);


    <U> PromiseStage<U, E> handle(final BiFunction2<? super T, E, ? extends U, E> fn);

    <U> PromiseStage<U, E> handleAsync(final BiFunction2<? super T, E, ? extends U, E> fn);

    <U> PromiseStage<U, E> handleAsync(
            final BiFunction2<? super T, E, ? extends U, E> fn,
            Executor executor);


    /**
     * Returns a Promise2 with the same T and E; Promise3 overrides it to return the object itself.
     */
    Promise2<T, E> toPromise();


}
