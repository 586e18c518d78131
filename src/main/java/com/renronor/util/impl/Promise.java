/*
 * Fronts a PromiseCore that takes this promise as parent and defaultHandler as its own handler,
 * sending the core's hooks back to executeSynced, passParameter and the sinking and async flags.
 * The builder calls add handlers, name the result, chain another promise or set an error, and most
 * of them then drive the core's handleAll.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BaseHandler;

import java.util.concurrent.Callable;

public abstract class Promise<T, E extends Throwable, S extends Promise<T, E, S>>
        extends LocalizedExecutable<T, E> {
    private boolean sinking = true;
    private boolean async;
    private Promise<T, E, S> self = this;

    /**
     * Receives each named result that a previous chained core hands over; it does nothing unless a
     * subclass overrides it.
     */
    protected <N> void passParameter(String name, N value) {

    }

    protected DelegatedHandler<T, E> defaultHandler = new DelegatedHandler<T, E>() {

        @Override
        public final boolean isAsync() {
            // After setShouldAsync(true) this handler reports async, and the core then runs the
            // work on getPool() instead of the calling thread.
            return Promise.this.async;
        }
    };

    protected void setShouldAsync(boolean async) {
        this.async = async;
    }

    /**
     * Must stay declared after defaultHandler: field initializers run in order, so the core gets
     * that handler rather than null.
     */
    private PromiseCore<T, E> core = new PromiseCore<T, E>(this, defaultHandler) {
        @Override
        protected final <N> void injectParameter(String name, N value) {
            Promise.this.passParameter(name, value);
            Utils.init();
        }

        @Override
        public final T executeSynced() throws E {

            return self.executeSynced();
        }

        @Override
        protected final boolean isHandlerSinking() {
            return Promise.this.sinking;
        }

    };

    @Override
    public Callable<T> executeAsynced() {
        return core.executeAsynced();
    }

    public Promise<T, E, S> as(String name) {
        core.setName(name);
        return this;
    }

    public final Promise<T, E, S> addHandler(BaseHandler<T, E> handler) {
        // False makes the core notify its handlers, plus its own handler, without removing them,
        // so they are told again on later results.
        sinking = false;
        core.addHandler(handler);
        return this;
    }

    public Promise<T, E, S> execute() {
        sinking = true;
        core.resetState();
        core.handleAll();

        return this;
    }

    public Promise<T, E, S> handle(BaseHandler<T, E> handler) {
        sinking = true;
        core.resetState();
        core.handle(handler);

        return this;
    }

    /**
     * Returns next, not this, so later calls act on the new stage; chain keeps next blocked until
     * this core has its result.
     */
    public <NextR, NextS extends Promise<NextR, E, NextS>> Promise<NextR, E, NextS> then(final Promise<NextR, E, NextS> next) {
        core.chain(next.core);
        core.handleAll();

        return next;
    }

    protected Promise<T, E, S> fail(E reason) {
        core.setError(reason);
        core.handleAll();


        return this;
    }

}
