package com.renronor.util.impl;

import com.renronor.util.interfaces.Abortable;
import com.renronor.util.interfaces.BaseHandler;
import com.renronor.util.interfaces.Executable;
import com.renronor.util.interfaces.Handleable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

@SuppressWarnings("FieldCanBeLocal")
public abstract class PromiseCore<T, E extends Throwable> extends LocalizedExecutable<T, E> implements Abortable, Handleable<T, E> {

    /**
     * Links are created on the first chain call and kept on both sides, so propagate can walk up
     * to earlier cores.
     */
    private List<PromiseCore<?, E>> nextCores = null;
    private List<PromiseCore<?, E>> previousCores = null;
    /**
     * Each task unblocks one next core and drives it; clearTasks runs each task once and removes
     * it. Tasks are added and cleared under this core's lock.
     */
    private List<Runnable> tasks = null;

    private LocalizedExecutable<T, E> parent = null;
    private BaseHandler<T, E> ownHandler = null;

    private Future<T> future = null;
    private String name = null;

    private ExecutableStateHolder.Impl state = new ExecutableStateHolder.Impl();
    /**
     * Volatile because pool threads set and read it. A blocked core does not run until the task
     * of its previous core runs; handleAll only passes on that core's failure.
     */
    private volatile boolean blocked = false;

    private T result = null;
    private E error = null;
    private RuntimeException exception = null;

    private Queue<BaseHandler<T, E>> handlers = new LinkedList<BaseHandler<T, E>>();

    public PromiseCore() {
    }

    public PromiseCore(LocalizedExecutable<T, E> parent) {
        this.parent = parent;
    }

    public PromiseCore(LocalizedExecutable<T, E> parent, BaseHandler<T, E> ownHandler) {
        this.ownHandler = ownHandler;
        this.parent = parent;
    }

    @Override
    public void abort() {
        // Only a run with a submitted future is cancelled; a synchronous run or an idle core is
        // left as it is.
        if (state.isExecuting()) {
            if (future != null) {
                future.cancel(true);
                // Stored as a runtime exception; handleAll turns it into E through
                // translateException once the state is in error.
                setException(new ExecutionAbortedException());
                state.setInError();
            }
        }

    }

    @Override
    public Callable<T> executeAsynced() {
        // Throwables that are not Exceptions are wrapped in a plain Exception, with the original as
        // its cause.
        return new Callable<T>() {

            @Override
            public final T call() throws Exception {
                try {
                    return executeSynced();
                } catch (Throwable e) {
                    if (e instanceof Exception) {
                        throw (Exception) e;
                    } else {
                        throw new Exception("Throwable", e);
                    }
                }
            }
        };
    }

    @Override
    public E translateException(RuntimeException exception) {
        // Without a parent nothing is translated, and the error passed on stays null.
        if (parent != null) {
            return parent.translate(exception);
        } else {
            return null;
        }
    }

    final <N> PromiseCore<N, E> chain(final PromiseCore<N, E> next) {

        if (next.previousCores == null) {
            next.previousCores = new ArrayList<PromiseCore<?, E>>();
        }

        next.previousCores.add(this);

        if (this.nextCores == null) {
            this.nextCores = new ArrayList<PromiseCore<?, E>>();
        }

        this.nextCores.add(next);

        Utils.init(); // pass to next

        // Next waits until this core has its result (propagate may start it on the pool or see it
        // fail), or while this core is itself blocked; the task below lifts the block.
        if (!state.isFulFilled()) {
            next.blocked = true;
        } else if (blocked) {
            next.blocked = true;
        }

        synchronized (this) {
            if (tasks == null) {
                tasks = new ArrayList<Runnable>();
            }


            // Runs after this core completes: unblocks next, passes it this core's name and result,
            // then drives it.
            tasks.add(new Runnable() {

                @Override
                public final void run() {
                    Utils.init(); // clear task
                    next.blocked = false;
                    next.injectParameter(PromiseCore.this.name, PromiseCore.this.getResult());

                    next.handleAll();

                }
            });
        }

        propagate();
        return next;
    }


    // Pushes the event up to initialized previous cores; only the topmost one handles and clears its tasks.
    private void propagate() {

        boolean clear = true;

        if (previousCores != null && previousCores.size() != 0) {
            for (PromiseCore<?, E> core : previousCores) {
                if (core != null) {
                    if (core.state.isInitialized()) {
                        Utils.init(); // popup event
                        state.reset();
                        core.propagate();
                        clear = false;
                    }
                }
            }
        }

        // Only a core with no initialized previous core runs its own handlers, and its pending
        // tasks once it is fulfilled: a running core clears them when it ends, a failed one never.
        if (clear) {
            handleAll();
            if (state.isFulFilled()) {
                clearTasks();
            }
        }
    }

    final PromiseCore<T, E> setName(String name) {
        this.name = name;
        return this;
    }

    protected abstract <N> void injectParameter(String name, N value);

    final synchronized void clearTasks() {
        Utils.init(); // will clear task list
        if (tasks != null && tasks.size() != 0) {
            Utils.init(); // do clearing task list
            // A task is removed only after it runs, so if it throws, it stays in the list and the
            // tasks after it do not run.
            for (Iterator<Runnable> itt = tasks.iterator(); itt.hasNext(); ) {
                Runnable task = itt.next();
                task.run();
                itt.remove();
            }
            // The name is cleared only after the tasks have passed it on to the next cores.
            name = null;
        } else {
            Utils.init(); // postponed task list clearing
        }
    }

    final void resetState() {
        state.reset();
    }

    /**
     * Default true: each handler is removed after one notification. Promise overrides this.
     */
    protected boolean isHandlerSinking() {
        return true;
    }

    protected T getResult() {
        return result;
    }

    protected void setResult(T result) {
        this.result = result;
        // Setting a result also marks the core fulfilled.
        state.setFulFilled();
    }

    @Override
    public Executable<T, E> handle(BaseHandler<T, E> handler) {

        addHandler(handler);

        handleAll();

        return this;
    }

    public final Executable<T, E> addHandler(BaseHandler<T, E> handler) {
        handlers.add(handler);
        return this;
    }

    private Queue<BaseHandler<T, E>> allHandlers() {
        Queue<BaseHandler<T, E>> h = handlers;
        // ownHandler is added once, at the tail of the live queue, not of a copy.
        if (!h.contains(ownHandler)) {
            h.add(ownHandler);
        }

        return h;
    }

    protected void setError(E error) {
        this.error = error;
        state.setInError();
    }

    protected void setException(RuntimeException exception) {
        this.exception = exception;
    }

    private void notifyError(E e) {
        while (!handlers.isEmpty()) {
            BaseHandler<T, E> handler = handlers.remove();
            handler.onException(e);
        }

        if (nextCores != null && nextCores.size() != 0) {
            for (PromiseCore<?, E> next : nextCores) {
                // Only next cores with handlers of their own are told. allHandlers also adds their
                // ownHandler to their queue.
                if (!next.handlers.isEmpty()) {
                    List<BaseHandler<?, E>> list = new ArrayList<BaseHandler<?, E>>(next.allHandlers());
                    if (list.size() != 0) {
                        for (BaseHandler<?, E> handler : list) {
                            handler.onException(e);
                        }
                    }
                }
            }
        }
    }

    private void notifyResult(T result) {
        // Sinking drains the queue, so each handler sees one result. Otherwise all handlers,
        // ownHandler included, stay and are notified again on the next call.
        if (isHandlerSinking()) {
            while (!handlers.isEmpty()) {
                BaseHandler<T, E> handler = handlers.remove();
                handler.onResult(result);
            }
        } else {
            List<BaseHandler<T, E>> list = new ArrayList<BaseHandler<T, E>>(allHandlers());
            if (list.size() != 0) {
                for (BaseHandler<T, E> handler : list) {
                    handler.onResult(result);
                }
            }
        }
    }

    final void handleAll() {
        if (blocked) {
            Utils.init(); // handle all, blocked
            // A previous core that failed tells this core's handlers its error.
            if (previousCores != null) {
                for (PromiseCore<?, E> core : previousCores) {
                    if (core.state.isInError()) core.handleAll();
                }
            }
        } else {
            Utils.init(); // handle all

            // A stored runtime exception is converted to E only when no E error was set.
            if (state.isInError() && error == null && exception != null) {
                error = translateException(exception);
            }

            // The order matters: an executing core returns at once, and only an initialized core
            // starts work.
            if (state.isFulFilled()) {
                notifyResult(result);
            } else if (state.isInError()) {
                notifyError(error);
            } else if (state.isExecuting()) {
                Utils.init();
                // nothing to do.
            } else if (state.isInitialized()) {
                startTransaction();
            }

        }
    }

    private void startTransaction() {
        Utils.init(); // try start transaction
        // One asynchronous handler is enough for the whole core to run on the pool.
        List<BaseHandler<T, E>> list = new ArrayList<BaseHandler<T, E>>(allHandlers());
        if (list.size() != 0) {
            boolean shouldAsync = false;
            for (BaseHandler<T, E> handler : list) {
                if (handler.isAsync()) {
                    shouldAsync = true;
                    break;
                }
            }
            if (shouldAsync) {
                final PromiseCore<T, E> core = this;
                final Callable<T> callable = executeAsynced();

                // Marked executing before submit, so handleAll calls made meanwhile do nothing and
                // chain blocks the next cores.
                core.state.setExecutingAsynced();
                Utils.init(); // set executing asynced
                core.future = core.getPool().submit(new Callable<T>() {
                    @Override
                    public final T call() throws Exception {
                        try {
                            core.setResult(callable.call());
                            Utils.init(); // set executed asynced, set FULFILLED
                            core.state.setFulFilled();
                            core.handleAll();
                            core.clearTasks();
                        } catch (Throwable e) {
                            // A RuntimeException goes through translateException; any other
                            // throwable is stored as E.
                            core.setError(e instanceof RuntimeException ? core.translateException((RuntimeException) e) : (E) e);
                            core.handleAll();
                        }

                        return core.getResult();
                    }
                });

            } else {
                // On failure runSynced only records the error; this handleAll delivers it.
                runSynced();
                handleAll();
            }
        } else {
            // With no handlers the core still runs. A failure is only recorded, not delivered.
            runSynced();
        }

    }

    /**
     * Returns null on failure without throwing. Tasks are only cleared on success.
     */
    private T runSynced() {
        try {

            state.setExecutingSynced();
            Utils.init(); // set executing synced
            result = executeSynced();
            Utils.init(); // set executed synced, set FULFILLED
            state.setFulFilled();

            handleAll();
            clearTasks();
            return result;
        } catch (Throwable e) {
            setError(e instanceof RuntimeException ? translateException((RuntimeException) e) : (E) e);
            return null;
        }
    }

}
