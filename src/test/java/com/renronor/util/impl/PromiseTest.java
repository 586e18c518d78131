/*
 * Checks Promise and Filter using two helpers. Task returns or throws what it was built with,
 * optionally on a pool thread after a short sleep, and Recorder captures what it hears, on which
 * thread and how often. Handlers reach a task through handle(), or through addHandler() followed
 * by execute(). as(name).then(next) passes a task's result to the next task under that name; a
 * failure goes to the handlers and the next step does not run. RuntimeExceptions from a task reach
 * handlers as the checked type built by translateException.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BaseHandler;
import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PromiseTest {

    /** Returns its value, or throws what it holds; a RuntimeException becomes an IOException. */
    static class Task extends Promise<String, IOException, Task> {
        final Object out;
        final boolean async;

        Task(Object out, boolean async) {
            this.out = out;
            this.async = async;
            // The thread assertions below show the effect: with async false execute runs
            // executeSynced on the caller thread, with async true on a pool thread.
            setShouldAsync(async);
        }

        @Override
        public String executeSynced() throws IOException {
            try {
                Thread.sleep(async ? 100 : 0); // still running when the test chains it
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Checked and runtime exceptions are rethrown unchanged, so the tests can check both
            // identity and the translated form.
            if (out instanceof IOException) throw (IOException) out;
            if (out instanceof RuntimeException) throw (RuntimeException) out;
            return (String) out;
        }

        @Override
        protected IOException translateException(RuntimeException e) {
            return new IOException("translated", e);
        }
    }

    /** Records what it hears and on which thread. */
    static class Recorder<T> implements BaseHandler<T, IOException> {
        /**
         * A copy-on-write list and a volatile thread are used because handlers may be called from
         * pool threads while the test thread reads.
         */
        final List<Object> heard = new CopyOnWriteArrayList<Object>();
        final CountDownLatch latch = new CountDownLatch(1);
        volatile Thread thread;

        public void onResult(T result) { record(result); }

        public void onException(IOException e) { record(e); }

        public boolean isAsync() { return false; }

        private void record(Object o) {
            thread = Thread.currentThread();
            heard.add(o);
            latch.countDown();
        }

        Object first() throws InterruptedException {
            // Waits up to five seconds for the first call, then returns the first thing heard.
            assertTrue("no handler was called", latch.await(5, TimeUnit.SECONDS));
            return heard.get(0);
        }

        /** A handler given through handle() hears one result only. */
        Object await() throws InterruptedException {
            Object o = first();
            // The short pause gives a second, unwanted call time to arrive before the size is
            // checked.
            Thread.sleep(50);
            assertEquals(heard.toString(), 1, heard.size());
            return o;
        }
    }

    @Test
    public void taskResultReachesHandlersOnCallerThreadOrPool() throws Exception {
        Recorder<String> sync = new Recorder<String>();
        new Task("ok", false).handle(sync);
        assertEquals("ok", sync.await());
        // A task that is not async, handled through handle(), calls its handler on the test
        // thread.
        assertSame(Thread.currentThread(), sync.thread);

        Recorder<String> async = new Recorder<String>();
        // addHandler only registers the handler; execute starts the task, here on a pool thread.
        new Task("ok", true).addHandler(async).execute();
        assertEquals("ok", async.await());
        assertNotSame(Thread.currentThread(), async.thread);

        Recorder<String> checked = new Recorder<String>();
        IOException io = new IOException("io");
        new Task(io, false).handle(checked);
        // A checked exception reaches the handler as the same instance, not translated.
        assertSame(io, checked.await());
    }

    @Test
    public void runtimeExceptionReachesHandlersTranslated() throws Exception {
        for (boolean async : new boolean[]{false, true}) {
            Recorder<String> h = new Recorder<String>();
            IllegalStateException boom = new IllegalStateException("boom");
            // Whether the task runs on the caller thread or on the pool, the handler gets the
            // IOException from translateException, with the original exception as its cause.
            new Task(boom, async).handle(h);
            IOException e = (IOException) h.await();
            assertEquals("translated", e.getMessage());
            assertSame(boom, e.getCause());
        }
    }

    /** Takes the value passed under the name "word" and gives its length. */
    static class Length extends Filter<String, IOException, Integer> {
        /**
         * "word" names the value this filter takes from the previous step, matching as("word")
         * below.
         */
        Length() {
            super("word");
        }

        @Override
        public Integer filter(String val) {
            return val.length();
        }

        @Override
        protected IOException translateException(RuntimeException e) {
            return new IOException("translated", e);
        }
    }

    @Test
    public void chainPassesResultOrErrorToNextTask() throws Exception {
        Recorder<Integer> h = new Recorder<Integer>();
        // "hello" goes under "word" to Length, which gives 5.
        new Task("hello", false).as("word").then(new Length()).handle(h);
        assertEquals(5, h.await());

        Task slow = new Task("hello!", true);
        // The slow task is started first and chained while it still sleeps, so then must pick up a
        // result that arrives later.
        slow.execute();
        Recorder<Integer> after = new Recorder<Integer>();
        slow.as("word").then(new Length()).handle(after);
        assertEquals(6, after.await());

        // chained while the first task is not yet started: the next waits for its result on the pool
        Recorder<Integer> pooled = new Recorder<Integer>();
        new Task("def", true).as("word").then(new Length()).handle(pooled);
        assertEquals(3, pooled.await());
        assertNotSame(Thread.currentThread(), pooled.thread);

        final List<String> sunk = new CopyOnWriteArrayList<String>();
        // The sink receives the last value; the Task here is not async, so sunk is already filled
        // when the next line checks it.
        new Task("hi", false).as("any").then(new PromiseSunk<String, IOException>() {
            @Override
            public void handle(String s) {
                sunk.add(s);
            }
        });
        assertEquals("[hi]", sunk.toString());

        // Handlers added through addHandler stay and may hear an error again, but only that one:
        // the next task does not run after a failure.
        for (boolean async : new boolean[]{false, true}) {
            Recorder<Integer> err = new Recorder<Integer>();
            Length failed = new Length();
            failed.addHandler(err);
            IOException io = new IOException("io");
            new Task(io, async).as("word").then(failed);
            // The first task's failure reaches the next task's own handlers, and Length's filter
            // never runs.
            assertSame(io, err.first());
            Thread.sleep(100);
            // Any further calls during the pause must carry the same error, never a length.
            for (Object o : err.heard) assertSame(io, o);
            // the same for the handler of handle(): the failure, and no run of the next task
            Recorder<Integer> handled = new Recorder<Integer>();
            new Task(io, async).as("word").then(new Length()).handle(handled);
            assertSame(io, handled.await());
        }
    }
}
