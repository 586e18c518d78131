/*
 * Checks PromiseStage chaining on Promise3 and Promise2. It covers mapping, async mapping on a
 * given executor, combining two stages, and composing a function that returns a stage. It also
 * checks side-effect steps, and how a thrown exception skips later mapping steps yet reaches
 * completion and exception handlers unchanged. The helper value waits at most five seconds on a
 * stage's promise future.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BaseHandler;
import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class PromiseStageTest {

    private static <T> T value(PromiseStage<T, ?> stage) throws Exception {
        return stage.toPromise().future.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void stagesChainCombineAndCompose() throws Exception {
        final List<Object> seen = new CopyOnWriteArrayList<Object>();
        Promise3<Integer> two = Promise3.promise3Task(2);
        // A Promise3 is its own promise, so toPromise returns the same object.
        assertSame(two, two.toPromise());

        // 2 times 3 gives 6, then adding 1 runs on the executor Runnable::run, which runs it on
        // the calling thread, giving 7.
        PromiseStage<Integer, RuntimeException> seven = two.then((Integer v) -> v * 3)
                .thenAsync((Integer v) -> v + 1, Runnable::run);
        assertEquals(7, (int) value(seven));
        assertEquals("2+7", value(two.then(seven, (Integer a, Integer b) -> a + "+" + b)));
        // The expected 4 is two's value 2 doubled; the Promise3 given alongside it is never given
        // a value.
        assertEquals(4, (int) value(two.orThen(new Promise3<Integer>(), (Integer v) -> v * 2)));
        assertEquals("2!", value(two.thenCompose((Integer v) -> Promise3.promise3Task(v + "!"))));

        value(two.then((Integer v) -> { seen.add(v); }).thenAsync((Runnable) () -> seen.add("run")));
        value(two.onCompletion((Integer v, RuntimeException e) -> seen.add(v + "/" + e)));
        value(two.handle(new BaseHandler<Integer, RuntimeException>() {
            public void onResult(Integer result) { seen.add("result " + result); }

            public void onException(RuntimeException e) { seen.add(e); }

            public boolean isAsync() { return false; }
        }));
        assertEquals("[2, run, 2/null, result 2]", seen.toString());
    }

    @Test
    public void errorOfAStepReachesLaterStagesUnwrapped() throws Exception {
        final IOException io = new IOException("io");
        Promise2<String, IOException> start = new Promise2<String, IOException>();
        start.result.set("x");
        // The step throws the checked io for any non-null value, so failed ends in error and holds
        // no value.
        PromiseStage<String, IOException> failed = start.then((String v) -> { if (v != null) throw io; return v; });

        final List<Object> seen = new CopyOnWriteArrayList<Object>();
        // The "!" mapping is skipped, onCompletion sees the same io instance, and onException
        // turns it into "recovered".
        assertEquals("recovered", value(failed.then((String v) -> v + "!")
                .onCompletion((String v, IOException e) -> seen.add(e))
                .onException((IOException e) -> e == io ? "recovered" : null)));
        assertEquals("io", value(failed.handle((String v, IOException e) -> { assertNull(v); return e.getMessage(); })));
        // onCompletion ran exactly once and received the error itself, not a wrapper.
        assertEquals("[" + io + "]", seen.toString());
    }
}
