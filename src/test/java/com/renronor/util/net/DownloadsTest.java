/*
 * Starts one loopback server for the whole class and runs the download helpers against it,
 * comparing every result with pattern(n) byte for byte. The file handler answers HEAD with headers
 * only and a Range request with a 206 slice, so chunked downloads and whole-file downloads read
 * the same data. The tests check that FileDownloader returns null or throws depending on the
 * error, that Wget writes a file in ranges with progress callbacks and then closes it, and that
 * Net encodes queries and bodies as UTF-8.
 */
package com.renronor.util.net;

import com.renronor.TestServer;
import com.renronor.util.FileDownloader;
import com.renronor.util.Net;
import com.renronor.util.NetUtils;
import com.renronor.util.Wget;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * FileDownloader, Wget and Net against a JDK HttpServer on 127.0.0.1: /i8/file?n=N serves N pattern
 * bytes (HEAD and byte ranges too), /i8/cut drops the connection after 150 bytes, /i8/echo answers
 * "method|query|body"; other paths give 404.
 */
public class DownloadsTest {
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/i8/file", DownloadsTest::file);
        server.createContext("/i8/cut", x -> {
            // A length of 0 starts a body of unknown length; after 150 bytes the handler throws,
            // so the client sees a read that is cut off rather than a clean end.
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write(pattern(150));
            x.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        server.createContext("/i8/echo", x -> reply(x, 200, (x.getRequestMethod() + "|" + x.getRequestURI().getRawQuery()
                + "|" + new String(NetUtils.readBinaryFromStream(x.getRequestBody()), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8)));
        // A cached pool lets the concurrent downloads below be served at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private static byte[] pattern(int n) {
        byte[] b = new byte[n];
        // Each byte is i*7 plus i/256, truncated to a byte, so the values do not repeat every 256
        // bytes: i=1 gives 7 but i=257 gives 1800, stored as 8. A block placed at the wrong offset
        // therefore shows up as a mismatch.
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + i / 256);
        return b;
    }

    private static void file(HttpExchange x) throws IOException {
        // The query must be exactly "n=N"; substring(2) drops "n=", so "n=250" gives 250 bytes.
        byte[] all = pattern(Integer.parseInt(x.getRequestURI().getQuery().substring(2)));
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        x.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (x.getRequestMethod().equals("HEAD")) {
            x.getResponseHeaders().set("Content-Length", "" + all.length);
            // A length of -1 sends no body, so HEAD receives only headers, including the length
            // set just above.
            x.sendResponseHeaders(200, -1);
            x.close();
            return;
        }
        String range = x.getRequestHeaders().getFirst("Range");
        if (range == null) {
            reply(x, 200, all);
            return;
        }
        // "bytes=100-199" gives s=100 and e=199; an end past the data is clipped to the last byte,
        // so "bytes=200-299" on 250 bytes answers 200 to 249 with Content-Range "bytes
        // 200-249/250".
        String[] se = range.substring("bytes=".length()).split("-");
        int s = Integer.parseInt(se[0]), e = Math.min(Integer.parseInt(se[1]), all.length - 1);
        x.getResponseHeaders().set("Content-Range", "bytes " + s + "-" + e + "/" + all.length);
        reply(x, 206, Arrays.copyOfRange(all, s, e + 1));
    }

    private static void reply(HttpExchange x, int code, byte[] body) throws IOException {
        // An empty body is sent with -1, meaning no body, because 0 would mean a body of unknown
        // length.
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    @Test
    public void fileDownloaderGivesTheBytesSyncAndAsyncAndNullOnErrors() throws Exception {
        // With (100, 3) the largest accepted file is 300 bytes, as the next test shows, so 250
        // fits.
        FileDownloader d = new FileDownloader(100, 3);
        assertArrayEquals(pattern(250), d.downloadFile(base + "/i8/file?n=250"));
        assertArrayEquals(pattern(7), d.downloadFileSilent(base + "/i8/file?n=7"));
        // A 404 gives null from the silent variant.
        assertNull(d.downloadFileSilent(base + "/i8/none"));
        final List<byte[]> got = Collections.synchronizedList(new ArrayList<byte[]>());
        Future<byte[]> f = d.downloadFileAsync(base + "/i8/file?n=120", got::add);
        assertArrayEquals(pattern(120), f.get(10, TimeUnit.SECONDS));
        // On error the async future yields null and the callback is still called, with null, which
        // is why got holds two entries.
        assertNull(d.downloadFileAsync(base + "/i8/none", got::add).get(10, TimeUnit.SECONDS));
        assertEquals(2, got.size());
        assertArrayEquals(pattern(120), got.get(0));
        assertNull(got.get(1));
        // concurrent downloads on one instance share its pool without taking each other's blocks
        FileDownloader shared = new FileDownloader(1, 100000);
        // Ten rounds of eight parallel 2000-byte downloads make any mixing of data between them
        // likely to show.
        for (int round = 0; round < 10; round++) {
            List<Future<byte[]>> all = new ArrayList<>();
            for (int i = 0; i < 8; i++) all.add(shared.downloadFileAsync(base + "/i8/file?n=2000", got::add));
            for (Future<byte[]> one : all) assertArrayEquals(pattern(2000), one.get(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void fileDownloaderTakesAFileThatFillsEveryBlockAndRefusesOneByteMore() throws Exception {
        FileDownloader d = new FileDownloader(100, 3);
        assertArrayEquals(pattern(300), d.downloadFile(base + "/i8/file?n=300"));
        // One byte over capacity gives null, not a truncated array.
        assertNull(d.downloadFile(base + "/i8/file?n=301"));
        // the blocks went back to the pool both times, and after a failed read too
        assertArrayEquals(pattern(300), d.downloadFile(base + "/i8/file?n=300"));
        try {
            // A connection cut mid-body is thrown as IOException, unlike the null returned for a
            // file that is too large.
            d.downloadFile(base + "/i8/cut");
            fail("read error");
        } catch (IOException expected) {
        }
        assertArrayEquals(pattern(300), d.downloadFile(base + "/i8/file?n=300"));
    }

    @Test
    public void wgetWritesTheRangesReportsEachChunkThenFinishesAndClosesTheFile() throws Exception {
        File out = new File(Files.createTempDirectory("i8").toFile(), "wget.bin");
        out.getParentFile().deleteOnExit();
        out.deleteOnExit();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final List<Integer> lengths = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(1);
        Wget.Configuration conf = new Wget.Configuration();
        // 1000 bytes in blocks of 300 gives four chunks: three of 300 and a last one of 100.
        conf.blockSize = 300;
        Wget.addTask(base + "/i8/file?n=1000", out.getPath(), conf, new Wget.StatusCallback() {
            public void onFilesize(int size) {
                events.add("size " + size);
            }

            public void onChunk(byte[] chunk, int step, int total) {
                lengths.add(chunk.length);
                events.add(step + "/" + total);
            }

            public void onFinish() {
                events.add("finish");
                done.countDown();
            }
        });
        boolean finished = done.await(10, TimeUnit.SECONDS);
        assertTrue("no onFinish: " + events, finished);
        assertArrayEquals(pattern(1000), Files.readAllBytes(out.toPath()));
        // onFilesize comes first, the steps count from 1 to 4 in order, and finish comes last.
        assertEquals(Arrays.asList("size 1000", "1/4", "2/4", "3/4", "4/4", "finish"), events);
        // The lengths are sorted before comparison, so only their values are checked, not which
        // range arrived at which step.
        Collections.sort(lengths);
        assertEquals(Arrays.asList(100, 300, 300, 300), lengths);
        assertClosed(out);
        // its periodic task ended with it
        Field scheduler = Wget.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        for (Runnable task : ((ScheduledThreadPoolExecutor) scheduler.get(null)).getQueue()) {
            assertTrue("still scheduled", ((Future<?>) task).isCancelled());
        }
    }

    /** No descriptor of this process is open on the file. */
    public static void assertClosed(File file) throws IOException {
        // Uses the Linux /proc/self/fd listing, resolving each descriptor to its target path;
        // where listFiles returns null the loop has nothing to check.
        File[] fds = new File("/proc/self/fd").listFiles();
        for (File fd : fds == null ? new File[0] : fds) {
            assertTrue("still open", !file.getCanonicalPath().equals(fd.getCanonicalPath()));
        }
    }

    @Test
    public void netHelpersReturnTheServersTextOrBytesAndNullOnErrors() {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("q", "中 x");
        byte[] body = "中b".getBytes(StandardCharsets.UTF_8);
        // The value "中 x" arrives UTF-8 percent-encoded with the space as "+", and the echo shows
        // the raw query.
        assertEquals("GET|q=%E4%B8%AD+x|", Net.getUrl(base + "/i8/echo", q));
        assertEquals("POST|q=%E4%B8%AD+x|中b", Net.postUrl(base + "/i8/echo", q, body));
        // With null parameters the URI has no query, so the echo prints getRawQuery's null as
        // "null".
        assertEquals("PUT|null|中b", Net.sendRequest(base + "/i8/echo", null, body, "PUT"));
        assertEquals("DELETE|q=%E4%B8%AD+x|", Net.sendRequest(base + "/i8/echo", q, null, "DELETE"));
        assertEquals("GET|a=1|", Net.downloadUrl(base + "/i8/echo?a=1"));
        // The map supplies the n=5000 query that the file handler requires.
        assertArrayEquals(pattern(5000), Net.getBinary(base + "/i8/file", Collections.singletonMap("n", "5000")));
        assertArrayEquals(pattern(3), Net.downloadBinary(base + "/i8/file?n=3"));
        assertNull(Net.getUrl(base + "/i8/none", null));
        assertNull(Net.postUrl(base + "/i8/none", null, body));
        assertNull(Net.sendRequest(base + "/i8/none", null, null, "GET"));
        assertNull(Net.downloadBinary(base + "/i8/none"));
    }

    @Test
    public void postFormSendsAMultipartFormTheServerReadsAsGiven() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("other", "x");
        form.put("msg", "中 a+b&c=%");
        // This call goes to TestServer's /echo rather than the local HttpServer; the reply must
        // begin with the msg value unchanged, so +, &, = and % survive the multipart encoding.
        String reply = Net.postForm("http://127.0.0.1:" + TestServer.port() + "/echo", null, form);
        assertTrue(reply, reply.startsWith("{\"d\":\"中 a+b&c=%\","));
    }
}
