/*
 * Wraps a CompletableFuture and builds each chained stage by calling the matching
 * CompletableFuture method and wrapping the new future in a fresh Promise2. Callbacks that may
 * throw a checked E run through call, which turns the throw into a CompletionException so the
 * future completes exceptionally; error unwraps it again before an E reaches a handler. A chain
 * starts from the no-arg constructor, whose future is completed through result.set, and stages
 * combined with another stage read that stage's future through toPromise.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BaseHandler;
import com.renronor.util.interfaces.BiConsumer2;
import com.renronor.util.interfaces.BiFunction2;
import com.renronor.util.interfaces.Consumer2;
import com.renronor.util.interfaces.Function;
import com.renronor.util.interfaces.Function2;
import com.renronor.util.interfaces.Runnable2;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * The PromiseStage implementation, backed by a CompletableFuture. An error E thrown by a step
 * completes the following stages with it; Async forms without an Executor run on the
 * CompletableFuture default pool.
 */
public class Promise2<T, E extends Throwable> implements PromiseStage<T, E> {

    /**
     * Other Promise2 instances reach this field through toPromise; each derived stage gets its own
     * new future.
     */
    protected final CompletableFuture<T> future;

    /**
     * Completes this stage with a value.
     */
    protected final Result result = new Result();

    /**
     * An inner class so set can reach this stage's future; CompletableFuture.complete ignores a
     * second call once the future is done, so the first value set wins.
     */
    public class Result {
        public void set(T value) {
            future.complete(value);
        }
    }

    /**
     * A new root stage; nothing here completes its future until result.set is called.
     */
    public Promise2() {
        this(new CompletableFuture<T>());
    }

    /**
     * Used by of to wrap futures that CompletableFuture has already derived from another stage.
     */
    protected Promise2(CompletableFuture<T> future) {
        this.future = future;
    }

    /**
     * A supplier that may throw any Throwable, so call can accept lambdas over the
     * checked-exception interfaces.
     */
    private interface Body<R> {
        R run() throws Throwable;
    }

    /**
     * Runs body, carrying whatever it throws as the cause of a CompletionException.
     */
    private static <R> R call(Body<R> body) {
        try {
            return body.run();
        } catch (java.util.concurrent.CompletionException e) {
            // A CompletionException already carries its cause, so it is rethrown as is rather than
            // wrapped a second time.
            throw e;
        } catch (Throwable t) {
            // Wrapping is needed because CompletableFuture callbacks cannot throw checked
            // exceptions; the future then completes with this exception and t as its cause.
            throw new java.util.concurrent.CompletionException(t);
        }
    }

    @SuppressWarnings("unchecked")
    private E error(Throwable t) {
        // Unwraps one level: an IOException thrown by fn and wrapped by call comes back here as
        // that IOException; a CompletionException without a cause is passed on itself.
        if (t instanceof java.util.concurrent.CompletionException && t.getCause() != null) t = t.getCause();
        // Erasure makes this cast unchecked at runtime, so the value passes through as whatever
        // Throwable was caught.
        return (E) t;
    }

    /**
     * Lets each chaining method infer U and E for the new wrapper from its own return type.
     */
    private static <U, E extends Throwable> Promise2<U, E> of(CompletableFuture<U> future) {
        return new Promise2<U, E>(future);
    }

    @Override
    public <U> PromiseStage<U, E> then(final Function2<? super T, ? extends U, E> fn) {
        // fn runs on the thread that completes this future, or on the caller's thread if it is
        // already done; if this stage failed, fn is skipped and the new stage fails with the same
        // error.
        return of(future.thenApply(v -> call(() -> fn.apply(v))));
    }

    @Override
    public <U> PromiseStage<U, E> thenAsync(final Function2<? super T, ? extends U, E> fn) {
        // Without an Executor, thenApplyAsync runs fn on the CompletableFuture default async pool.
        return of(future.thenApplyAsync(v -> call(() -> fn.apply(v))));
    }

    @Override
    public <U> PromiseStage<U, E> thenAsync(final Function2<? super T, ? extends U, E> fn, Executor executor) {
        return of(future.thenApplyAsync(v -> call(() -> fn.apply(v)), executor));
    }

    @Override
    public PromiseStage<Void, E> then(final Consumer2<? super T, E> fn) {
        // A consumer is turned into a Body by returning null, which also becomes the Void stage's
        // value.
        return of(future.thenAccept(v -> call(() -> { fn.accept(v); return null; })));
    }

    @Override
    public PromiseStage<Void, E> thenAsync(final Consumer2<? super T, E> fn) {
        return of(future.thenAcceptAsync(v -> call(() -> { fn.accept(v); return null; })));
    }

    @Override
    public PromiseStage<Void, E> thenAsync(final Consumer2<? super T, E> fn, Executor executor) {
        return of(future.thenAcceptAsync(v -> call(() -> { fn.accept(v); return null; }), executor));
    }

    @Override
    public PromiseStage<Void, E> then(final Runnable runnable) {
        // A plain Runnable cannot throw checked exceptions, so it is passed straight through
        // without call.
        return of(future.thenRun(runnable));
    }

    @Override
    public PromiseStage<Void, E> thenAsync(final Runnable runnable) {
        return of(future.thenRunAsync(runnable));
    }

    @Override
    public PromiseStage<Void, E> thenAsync(final Runnable runnable, Executor executor) {
        return of(future.thenRunAsync(runnable, executor));
    }

    @Override
    public PromiseStage<Void, E> then(final Runnable2<E> runnable2) {
        // Runnable2 may throw E, so it is wrapped through call like the other throwing callbacks.
        return of(future.thenRun(() -> call(() -> { runnable2.run(); return null; })));
    }

    @Override
    public PromiseStage<Void, E> thenAsync(final Runnable2<E> runnable2) {
        return of(future.thenRunAsync(() -> call(() -> { runnable2.run(); return null; })));
    }

    @Override
    public PromiseStage<Void, E> thenAsync(final Runnable2<E> runnable2, Executor executor) {
        return of(future.thenRunAsync(() -> call(() -> { runnable2.run(); return null; }), executor));
    }

    @Override
    public <U, V> PromiseStage<V, E> then(final PromiseStage<? extends U, E> other, final BiFunction2<? super T, ? super U, ? extends V, E> fn) {
        // The new stage completes once both futures succeed, with fn given both values, and fails
        // if either one fails.
        return of(future.thenCombine(other.toPromise().future, (a, b) -> call(() -> fn.apply(a, b))));
    }

    @Override
    public <U, V> PromiseStage<V, E> thenAsync(final PromiseStage<? extends U, E> other, final BiFunction2<? super T, ? super U, ? extends V, E> fn) {
        return of(future.thenCombineAsync(other.toPromise().future, (a, b) -> call(() -> fn.apply(a, b))));
    }

    @Override
    public <U, V> PromiseStage<V, E> thenAsync(final PromiseStage<? extends U, E> other, final BiFunction2<? super T, ? super U, ? extends V, E> fn, Executor executor) {
        return of(future.thenCombineAsync(other.toPromise().future, (a, b) -> call(() -> fn.apply(a, b)), executor));
    }

    @Override
    public <U> PromiseStage<Void, E> then(final PromiseStage<? extends U, E> other, final BiConsumer2<? super T, ? super U, E> fn) {
        return of(future.thenAcceptBoth(other.toPromise().future, (a, b) -> call(() -> { fn.accept(a, b); return null; })));
    }

    @Override
    public <U> PromiseStage<Void, E> thenAsync(final PromiseStage<? extends U, E> other, final BiConsumer2<? super T, ? super U, E> fn) {
        return of(future.thenAcceptBothAsync(other.toPromise().future, (a, b) -> call(() -> { fn.accept(a, b); return null; })));
    }

    @Override
    public <U> PromiseStage<Void, E> thenAsync(final PromiseStage<? extends U, E> other, final BiConsumer2<? super T, ? super U, E> fn, Executor executor) {
        return of(future.thenAcceptBothAsync(other.toPromise().future, (a, b) -> call(() -> { fn.accept(a, b); return null; }), executor));
    }

    @Override
    public <U> PromiseStage<Void, E> then(final PromiseStage<? extends U, E> other, final Runnable runnable) {
        // The plain Runnable runs only after both stages succeed; a failure in either one skips it
        // and fails the new stage.
        return of(future.runAfterBoth(other.toPromise().future, runnable));
    }

    @Override
    public <U> PromiseStage<Void, E> thenAsync(final PromiseStage<? extends U, E> other, final Runnable runnable) {
        return of(future.runAfterBothAsync(other.toPromise().future, runnable));
    }

    @Override
    public <U> PromiseStage<Void, E> thenAsync(final PromiseStage<? extends U, E> other, final Runnable runnable, Executor executor) {
        return of(future.runAfterBothAsync(other.toPromise().future, runnable, executor));
    }

    @Override
    public <U> PromiseStage<Void, E> then(final PromiseStage<? extends U, E> other, final Runnable2<E> runnable2) {
        return of(future.runAfterBoth(other.toPromise().future, () -> call(() -> { runnable2.run(); return null; })));
    }

    @Override
    public <U> PromiseStage<Void, E> thenAsync(final PromiseStage<? extends U, E> other, final Runnable2<E> runnable2) {
        return of(future.runAfterBothAsync(other.toPromise().future, () -> call(() -> { runnable2.run(); return null; })));
    }

    @Override
    public <U> PromiseStage<Void, E> thenAsync(final PromiseStage<? extends U, E> other, final Runnable2<E> runnable2, Executor executor) {
        return of(future.runAfterBothAsync(other.toPromise().future, () -> call(() -> { runnable2.run(); return null; }), executor));
    }

    @Override
    public <U> PromiseStage<U, E> orThen(final PromiseStage<? extends T, E> other, final Function2<? super T, U, E> fn) {
        // Takes whichever of the two futures completes first; if that one failed, the new stage
        // fails even when the other later succeeds.
        return of(future.applyToEither(other.toPromise().future, v -> call(() -> fn.apply(v))));
    }

    @Override
    public <U> PromiseStage<U, E> orThenAsync(final PromiseStage<? extends T, E> other, final Function2<? super T, U, E> fn) {
        return of(future.applyToEitherAsync(other.toPromise().future, v -> call(() -> fn.apply(v))));
    }

    @Override
    public <U> PromiseStage<U, E> orThenAsync(final PromiseStage<? extends T, E> other, final Function2<? super T, U, E> fn, Executor executor) {
        return of(future.applyToEitherAsync(other.toPromise().future, v -> call(() -> fn.apply(v)), executor));
    }

    @Override
    public PromiseStage<Void, E> orThen(final PromiseStage<? extends T, E> other, final Consumer2<? super T, E> fn) {
        return of(future.acceptEither(other.toPromise().future, v -> call(() -> { fn.accept(v); return null; })));
    }

    @Override
    public PromiseStage<Void, E> orThenAsync(final PromiseStage<? extends T, E> other, final Consumer2<? super T, E> fn) {
        return of(future.acceptEitherAsync(other.toPromise().future, v -> call(() -> { fn.accept(v); return null; })));
    }

    @Override
    public PromiseStage<Void, E> orThenAsync(final PromiseStage<? extends T, E> other, final Consumer2<? super T, E> fn, Executor executor) {
        return of(future.acceptEitherAsync(other.toPromise().future, v -> call(() -> { fn.accept(v); return null; }), executor));
    }

    @Override
    public PromiseStage<Void, E> orThen(final PromiseStage<? extends T, E> other, final Runnable runnable) {
        return of(future.runAfterEither(other.toPromise().future, runnable));
    }

    @Override
    public PromiseStage<Void, E> orThenAsync(final PromiseStage<? extends T, E> other, final Runnable runnable) {
        return of(future.runAfterEitherAsync(other.toPromise().future, runnable));
    }

    @Override
    public PromiseStage<Void, E> orThenAsync(final PromiseStage<? extends T, E> other, final Runnable runnable, Executor executor) {
        return of(future.runAfterEitherAsync(other.toPromise().future, runnable, executor));
    }

    @Override
    public PromiseStage<Void, E> orThen(final PromiseStage<? extends T, E> other, final Runnable2<E> runnable2) {
        return of(future.runAfterEither(other.toPromise().future, () -> call(() -> { runnable2.run(); return null; })));
    }

    @Override
    public PromiseStage<Void, E> orThenAsync(final PromiseStage<? extends T, E> other, final Runnable2<E> runnable2) {
        return of(future.runAfterEitherAsync(other.toPromise().future, () -> call(() -> { runnable2.run(); return null; })));
    }

    @Override
    public PromiseStage<Void, E> orThenAsync(final PromiseStage<? extends T, E> other, final Runnable2<E> runnable2, Executor executor) {
        return of(future.runAfterEitherAsync(other.toPromise().future, () -> call(() -> { runnable2.run(); return null; }), executor));
    }

    @Override
    public <U> PromiseStage<U, E> thenCompose(final Function<? super T, ? extends PromiseStage<U, E>> mapper) {
        // The stage returned by mapper is flattened, so the new stage follows that stage's future.
        // mapper is not run through call, and any exception it throws fails the new stage
        // directly.
        return of(future.thenCompose(v -> mapper.apply(v).toPromise().future));
    }

    @Override
    public <U> PromiseStage<U, E> thenComposeAsync(final Function<? super T, ? extends PromiseStage<U, E>> mapper) {
        return of(future.thenComposeAsync(v -> mapper.apply(v).toPromise().future));
    }

    @Override
    public <U> PromiseStage<U, E> thenComposeAsync(final Function<? super T, ? extends PromiseStage<U, E>> mapper, Executor executor) {
        return of(future.thenComposeAsync(v -> mapper.apply(v).toPromise().future, executor));
    }

    @Override
    public PromiseStage<T, E> onCompletion(BiConsumer2<? super T, ? super E, E> fn) {
        // whenComplete keeps this stage's outcome, so the new stage carries the same value or
        // error, while fn sees the error unwrapped to its E form. If fn throws after a success,
        // the new stage fails with fn's error instead.
        return of(future.whenComplete((v, t) -> call(() -> { fn.accept(v, t == null ? null : error(t)); return null; })));
    }

    @Override
    public PromiseStage<T, E> onCompletionAsync(BiConsumer2<? super T, ? super E, E> fn) {
        return of(future.whenCompleteAsync((v, t) -> call(() -> { fn.accept(v, t == null ? null : error(t)); return null; })));
    }

    @Override
    public PromiseStage<T, E> onCompletionAsync(BiConsumer2<? super T, ? super E, E> fn, Executor executor) {
        return of(future.whenCompleteAsync((v, t) -> call(() -> { fn.accept(v, t == null ? null : error(t)); return null; }), executor));
    }

    @Override
    public PromiseStage<T, E> onException(final Function2<? super E, ? extends T, E> fn) {
        // Runs only on failure, and fn's return value becomes the new stage's value, turning an
        // error into a result; a success passes through with fn never called.
        return of(future.exceptionally(t -> call(() -> fn.apply(error(t)))));
    }

    @Override
    public PromiseStage<T, E> handle(final BaseHandler<? super T, ? super E> fn) {
        // BaseHandler's methods are called directly, not through call; whenComplete passes this
        // stage's outcome on to the new stage either way.
        return of(future.whenComplete((v, t) -> handleWith(fn, v, t)));
    }

    @Override
    public PromiseStage<T, E> handleAsync(final BaseHandler<? super T, ? super E> fn) {
        return of(future.whenCompleteAsync((v, t) -> handleWith(fn, v, t)));
    }

    @Override
    public PromiseStage<T, E> handleAsync(final BaseHandler<? super T, ? super E> fn, Executor executor) {
        return of(future.whenCompleteAsync((v, t) -> handleWith(fn, v, t), executor));
    }

    private void handleWith(BaseHandler<? super T, ? super E> fn, T value, Throwable t) {
        // A null t means success, so a null value with a null t still goes to onResult.
        if (t == null) fn.onResult(value);
        else fn.onException(error(t));
    }

    @Override
    public <U> PromiseStage<U, E> handle(final BiFunction2<? super T, E, ? extends U, E> fn) {
        // Unlike onCompletion, fn's return value replaces the outcome, so a failed stage can
        // become a successful one; fn gets a null error on success.
        return of(future.handle((v, t) -> call(() -> fn.apply(v, t == null ? null : error(t)))));
    }

    @Override
    public <U> PromiseStage<U, E> handleAsync(final BiFunction2<? super T, E, ? extends U, E> fn) {
        return of(future.handleAsync((v, t) -> call(() -> fn.apply(v, t == null ? null : error(t)))));
    }

    @Override
    public <U> PromiseStage<U, E> handleAsync(final BiFunction2<? super T, E, ? extends U, E> fn, Executor executor) {
        return of(future.handleAsync((v, t) -> call(() -> fn.apply(v, t == null ? null : error(t))), executor));
    }

    @Override
    public Promise2<T, E> toPromise() {
        // Returns this very instance, which is how the combining methods reach another stage's
        // backing future.
        return this;
    }
}
