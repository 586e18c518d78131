/*
 * Exercises the small functional toolkit. TaskFuture is completed from another thread or left to
 * time out, and CallbackTask passes its result, or null, to a listener. The Safe wrappers route a
 * thrown exception to handleException, and the composition helpers chain functions, consumers and
 * predicates. ListFilterImpl filters lists. Each test builds anonymous subclasses, so the
 * behaviour checked comes from the base classes' concrete methods.
 */
package com.renronor.util.impl;

import com.renronor.util.CallbackTask;
import com.renronor.util.interfaces.Adjudicator;
import com.renronor.util.interfaces.BiConsumer;
import com.renronor.util.interfaces.BiFunction;
import com.renronor.util.interfaces.Consumer;
import com.renronor.util.interfaces.Function;
import com.renronor.util.interfaces.On;
import com.renronor.util.interfaces.Predicate;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FunctionsTest {

    @Test(timeout = 5000)
    public void futuresAndCallbacks() throws Exception {
        final TaskFuture<String> done = new TaskFuture<String>() {
        };
        // The value and the success flag are set before done, so when get() returns on the test
        // thread it already sees "v".
        new Thread(() -> {
            done.setValue("v");
            done.setSuccess(true);
            done.setDone(true);
        }).start();
        assertEquals("v", done.get());
        assertTrue(done.getStatus(false));
        // Once the future is done, cancel has no effect and reports false.
        assertFalse(done.cancel(true));

        TaskFuture<String> never = new TaskFuture<String>() {
        };
        // Nothing ever completes this future, so the timed get returns null after 100 ms instead
        // of throwing, and afterwards the future counts as cancelled.
        assertNull(never.get(100, TimeUnit.MILLISECONDS));
        assertTrue(never.isCancelled());
        assertFalse(never.cancel(true));

        final List<String> heard = new ArrayList<String>();
        On<String> on = new On<String>() {
            public void on(String s) {
                heard.add(s);
            }
        };
        // call() returns the task's value and also passes it to the listener.
        assertEquals("r", new CallbackTask<String>(() -> "r", on).call());
        // A throwing task yields null both as the return value and for the listener, so heard ends
        // as [r, null].
        assertNull(new CallbackTask<String>(() -> { throw new Exception("task failed"); }, on).call());
        assertEquals("[r, null]", heard.toString());
    }

    /**
     * The generic return type lets the same helper serve in void bodies and as the result of
     * apply2 or get2.
     */
    private static <T> T boom(String name) throws Exception {
        throw new Exception(name);
    }

    @Test
    public void safeFunctionsHandTheirExceptionOn() {
        final List<String> handled = new ArrayList<String>();
        // Each wrapper's public method (on, accept, apply, get) calls its on2, accept2, apply2 or
        // get2 and hands any exception to handleException instead of throwing it; the list records
        // the order of handling.
        new OnSafe<String>() {
            public void on2(String t) throws Exception { boom("on"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.on("a");
        new OnBiSafe<String, String>() {
            public void on2(String t, String s) throws Exception { boom("bi"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.on("a", "b");
        new OnTriSafe<String, String, String>() {
            public void on2(String a, String b, String c) throws Exception { boom("tri"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.on("a", "b", "c");
        new OnQuadSafe<String, String, String, String>() {
            public void on2(String a, String b, String c, String d) throws Exception { boom("quad"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.on("a", "b", "c", "d");
        new OnQuinSafe<String, String, String, String, String>() {
            public void on2(String a, String b, String c, String d, String e) throws Exception { boom("quin"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.on("a", "b", "c", "d", "e");
        new ConsumerSafe<String>() {
            public void accept2(String t) throws Exception { boom("consumer"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.accept("a");
        new BiConsumerSafe<String, String>() {
            public void accept2(String t, String u) throws Exception { boom("biconsumer"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.accept("a", "b");
        // Wrappers that return a value give null when the inner call throws.
        assertNull(new FunctionSafe<String, String>() {
            public String apply2(String v) throws Exception { return boom("function"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.apply("a"));
        assertNull(new BiFunctionSafe<String, String, String>() {
            public String apply2(String v, String u) throws Exception { return boom("bifunction"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.apply("a", "b"));
        assertNull(new ProducerSafe<String>() {
            public String get2() throws Exception { return boom("producer"); }
            protected void handleException(Exception e) { handled.add(e.getMessage()); }
        }.get());
        assertEquals("[on, bi, tri, quad, quin, consumer, biconsumer, function, bifunction, producer]", handled.toString());
    }

    @Test
    public void functionsComposeInOrder() {
        FunctionImpl<String, String> bang = new FunctionImpl<String, String>() {
            public String apply(String v) { return v + "!"; }
        };
        Function<String, Integer> length = String::length;
        assertEquals("x", FunctionImpl.<String>identity().apply("x"));
        // then runs bang first: "ab" becomes "ab!", whose length is 3.
        assertEquals(3, (int) bang.then(length).apply("ab"));
        // compose runs its argument first: 2 becomes "2", then "2!".
        assertEquals("2!", bang.compose((Integer i) -> "" + i).apply(2));
        assertEquals(3, (int) new BiFunctionImpl<String, String, String>() {
            public String apply(String a, String b) { return a + b; }
        }.then(length).apply("a", "bc"));

        final List<String> log = new ArrayList<String>();
        new ConsumerImpl<String>() {
            public void accept(String s) { log.add("first " + s); }
        }.then((Consumer<String>) s -> log.add("then " + s)).accept("c");
        new BiConsumerImpl<String, String>() {
            public void accept(String a, String b) { log.add("first " + a + b); }
        }.andThen((BiConsumer<String, String>) (a, b) -> log.add("then " + a + b)).accept("b", "c");
        assertEquals("[first c, then c, first bc, then bc]", log.toString());

        PredicateImpl<String> empty = new PredicateImpl<String>() {
            public boolean test(String s) { return s.isEmpty(); }
        };
        // reverse negates the test: "a" is not empty, so the result is true, and the static
        // reverse(empty) on "" gives false.
        assertTrue(empty.reverse().test("a"));
        assertFalse(PredicateImpl.reverse(empty).test(""));
    }

    @Test
    public void listFiltersKeepMatchingItemsInOrder() {
        List<String> list = Arrays.asList("apple", "bee", "avocado", "cat");
        Predicate<String> a = s -> s.startsWith("a");
        // Kept items stay in their list order.
        assertEquals("[apple, avocado]", new ListFilterImpl<String>(a).filter(list).toString());
        assertEquals("[bee, cat]", ListFilterImpl.filterNot(list, a).toString());

        // The Adjudicator gets its arguments as an Object array: element 0 is the list item and
        // element 1 is the extra argument passed to filter, here "b".
        Adjudicator startsWith = args -> ((String) args[0]).startsWith((String) args[1]);
        assertEquals("[bee]", ListFilterImpl.filter(list, startsWith, "b").toString());
        // filterNot keeps the items that fail the check, which here is every item except "cat".
        assertEquals("[apple, bee, avocado]", ListFilterImpl.filterNot(list, startsWith, "c").toString());
    }
}
