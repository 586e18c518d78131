/*
 * Checks small utilities by their expected results: argument parsing, list and map grouping, time
 * arithmetic, string checks and padding, Ambiguous as a set key, SetConverter, PerfCounter output,
 * a bounded thread pool, and an exit hook run in a child JVM.
 */
package com.renronor.util;

import com.renronor.TestServer;
import com.renronor.secstar.kube.Echo;
import com.renronor.util.interfaces.Function;
import com.renronor.util.interfaces.Predicate;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class HelpersTest {

    @Test
    public void parseArgsAsTheServerReadsThem() {
        // Expected: leading -- is stripped from a key, the later a=2 overrides a= 1, a word with
        // no = maps to null, an empty value stays an empty string, and an entry with an empty key
        // is dropped.
        Map<String, String> args = H.parseArgs(new String[]{"--k=v", "a= 1 ", "bare", "=skip", "a=2", "e="});
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("k", "v");
        expected.put("a", "2");
        expected.put("bare", null);
        expected.put("e", "");
        assertEquals(expected, args);
        assertTrue(H.parseArgs(null).isEmpty());
        // TestServer.port() is called, its result discarded, before Echo.argMap is read; the next
        // assertions expect argMap to hold the loopback address and that same port.
        TestServer.port();
        assertEquals("127.0.0.1", Echo.argMap.get("address"));
        assertEquals(Integer.valueOf(TestServer.port()), H.getIntArg("port", Echo.argMap));
    }

    @Test
    public void listMapGroupingAndTimeHelpers() {
        List<String> words = Arrays.asList("apple", "avocado", null, "beet");
        // The casts pick the filterList overload: a Function maps each item and a Predicate keeps
        // matches. In both the null entry is skipped, so three lengths and two a-words come back.
        assertEquals(Arrays.asList(5, 7, 4), H.filterList(words, (Function<String, Integer>) s -> s.length()));
        assertEquals(Arrays.asList("apple", "avocado"), H.filterList(words, (Predicate<String>) s -> s.startsWith("a")));
        // Arrays.asList gives a fixed-size list, so the words are copied into an ArrayList before
        // listRemoveNull. classifyItems then groups them by first letter, keeping input order
        // within a group.
        Map<Character, List<String>> groups = H.classifyItems(H.listRemoveNull(new ArrayList<String>(words)), s -> s.charAt(0));
        assertEquals(Arrays.asList("apple", "avocado"), groups.get('a'));
        assertEquals(Collections.singletonList("beet"), groups.get('b'));
        Map<Character, Map<Integer, String>> byLength = H.classifyToDoubleMap(Arrays.asList("apple", "beet"),
                (String s) -> s.charAt(0), (String s) -> s.length());
        assertEquals("beet", byLength.get('b').get(4));
        // A chunk size of 2 splits [1, 2, 3] into [1, 2] and a shorter last chunk [3].
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3)), H.choppedLists(Arrays.asList(1, 2, 3), 2));
        Map<String, List<Integer>> m1 = Collections.singletonMap("x", Arrays.asList(1));
        Map<String, List<Integer>> m2 = Collections.singletonMap("x", Arrays.asList(2));
        // The null map is skipped, and lists under the same key are concatenated in argument
        // order.
        assertEquals(Arrays.asList(1, 2), H.mergeListMaps(m1, null, m2).get("x"));
        // The null item is skipped and each remaining item becomes a key whose value is the
        // function's result, here apple to 5.
        assertEquals(Collections.singletonMap("apple", 5), H.listToMap(Arrays.asList("apple", null), s -> s.length()));
        assertEquals(Arrays.asList(1, 2), H.flatternLists(Arrays.asList(Arrays.asList(1), null, Arrays.asList(2))));
        // 5400000 ms is 1.5 hours, so 1800000 ms has passed in the current hour. 7200000 ms is
        // exactly 2 hours, and hourLeft then gives a whole hour rather than 0.
        assertEquals(1800000, H.hourPassed(5400000));
        assertEquals(H.MILLIS_PER_HOUR, H.hourLeft(7200000));
        // days truncates, so two days plus 1 ms is still 2. 1.000001f is about 1e-6 from 1.0f and
        // counts as near, while 1.001f, about 1e-3 off, does not.
        assertEquals(2, H.days(2L * H.MILLIS_PER_DAY + 1));
        assertTrue(H.near(1.0f, 1.000001f));
        assertFalse(H.near(1.0f, 1.001f));
    }

    @Test
    public void stringHelpers() {
        assertEquals("a,b", Str.join(new String[]{"a", "b"}, ","));
        assertEquals("a-b", Str.join(Arrays.asList("a", "b"), "-"));
        // The dashed form accepts mixed-case hex in groups of 8-4-4-4-12 but not with braces; the
        // compact form needs 32 hex digits and no dash.
        assertTrue(Str.checkUuid("123e4567-E89B-12d3-a456-426614174000"));
        assertFalse(Str.checkUuid("{123e4567-e89b-12d3-a456-426614174000}"));
        assertTrue(Str.checkCompactUuid("123e4567e89b12d3a456426614174000"));
        assertFalse(Str.checkCompactUuid("123e4567-e89b12d3a456426614174000"));
        // An end of -1 counts from the end, so the last character is dropped. rmTrailing removes
        // one trailing slash and leaves a string without one unchanged.
        assertEquals("ab", Str.sub("abc", 0, -1));
        assertEquals("a/b", Str.rmTrailing("a/b/", '/'));
        assertEquals("a/b", Str.rmTrailing("a/b", '/'));
        String nonce = Str.nonceStr(16);
        assertTrue(nonce, nonce.matches("[a-z0-9]{16}"));
        String latin = "caf\u00e9\u00ff";
        // é and ÿ each take one byte here, so 5 characters give 5 bytes, and converting back
        // restores the same text.
        assertEquals(5, Str.stringToBytes(latin).length);
        assertEquals(latin, Str.bytesToString(Str.stringToBytes(latin)));
        // padString right-aligns 7 in width 3 as two spaces then 7; alignString pads ab on the
        // right to width 4 and cuts abcd to abc at width 3.
        assertEquals("  7|ab  |abc", Str.padString(7, 3) + "|" + Str.alignString("ab", 4) + "|" + Str.alignString("abcd", 3));
        // an Ambiguous equal as text and as bytes is one key; an empty one equals no text
        Set<Ambiguous> keys = new HashSet<>(Arrays.asList(new Ambiguous("ab"), new Ambiguous("ab".getBytes())));
        assertEquals(1, keys.size());
        assertTrue(keys.contains(new Ambiguous(new byte[]{'a', 'b'})));
        assertFalse(new Ambiguous().equals("ab"));
    }

    /**
     * Run as its own main in a child JVM below: it registers a hook that prints bye, then prints
     * main, so bye appearing after main shows the hook ran as the JVM exited.
     */
    public static class ExitHook {
        public static void main(String[] args) {
            Run.beforeExit(() -> System.out.println("bye"));
            System.out.println("main");
        }
    }

    @Test
    public void setConverterPerfCounterPoolAndExitHook() throws Exception {
        // getKey is the only method the anonymous SetConverter supplies; keying by length makes bb
        // and cc collide on 2.
        SetConverter<Integer, String> byLength = new SetConverter<Integer, String>() {
            protected Integer getKey(String item) { return item.length(); }
        };
        // bb and cc share key 2, and the later cc replaces bb, so the map, and the list rebuilt
        // from it, hold 2 entries.
        HashMap<Integer, String> map = byLength.listToHashMap(Arrays.asList("a", "bb", "cc"));
        assertEquals("cc", map.get(2));
        assertEquals(2, byLength.hashMapToList(map).size());

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            PerfCounter.start("i7");
            PerfCounter.stopAndLog();
            // The counter was already stopped, and the pattern below matches exactly one line of
            // output, so this second call is expected to print nothing.
            PerfCounter.stopAndLog();
        } finally {
            System.setOut(out);
        }
        // The expected line is the label [PC - i7], two times of two colon-separated two-digit
        // fields joined by ->, and the duration in ms.
        assertTrue(buf.toString(), buf.toString().matches("\\[PC - i7\\]\\(\\d\\d:\\d\\d->\\d\\d:\\d\\d\\) D: \\d+ms\\R"));

        ExecutorService pool = PoolUtils.newFixedThreadPoolWithQueueSize(1, 1);
        try {
            Object gate = new Object();
            List<Future<String>> futures = new ArrayList<Future<String>>();
            // Holding gate while submitting keeps the first task blocked in the single worker, so
            // the one-slot queue is full when the third arrives. Java monitors are reentrant, so
            // that third task, run on the caller that already holds gate, returns at once instead
            // of deadlocking.
            synchronized (gate) {
                for (int i = 0; i < 3; i++)
                    futures.add(pool.submit(() -> { synchronized (gate) { return Thread.currentThread().getName(); } }));
            }
            // one runs, one waits in the queue, the third runs on the caller
            assertEquals(Thread.currentThread().getName(), futures.get(2).get(5, TimeUnit.SECONDS));
            assertNotEquals(Thread.currentThread().getName(), futures.get(0).get(5, TimeUnit.SECONDS));
        } finally {
            // shutdownNow interrupts the worker and drops queued tasks, so no thread is left
            // running if an assertion fails.
            pool.shutdownNow();
        }

        // The child uses the same java binary and class path, so ExitHook and the utilities
        // resolve as they do here; stderr is merged into stdout.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), ExitHook.class.getName()).redirectErrorStream(true).start();
        // waitFor with a timeout returns false if the child is still running after 30 seconds.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        byte[] printed = new byte[64];
        int n = p.getInputStream().read(printed);
        // Line ends are turned into bars, so the comparison holds under any platform line
        // separator; main then bye gives main|bye|.
        assertEquals("main|bye|", new String(printed, 0, n).replaceAll("\\R", "|"));
    }
}
