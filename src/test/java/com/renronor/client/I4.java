/*
 * Gives the client tests a once-only setup and small HTTP helpers. port() returns the shared test
 * server's port, and on its first successful call it wires six API classes into a RapidoidServer
 * and initialises ClientEnvironment with HttpImpl and GsonImpl. The flag is set only after that
 * work ends, so a call that throws leaves it false and the next caller tries again. Local and At
 * both pass through port(), so any descriptor built on them triggers this setup. raw(), reply()
 * and ok() build a loopback socket server and hand-written responses for cases the wired server is
 * not made to produce.
 */
package com.renronor.client;

import com.renronor.TestServer;
import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.NotParameter;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.ServerConfig;
import com.renronor.api.models.ClientEnvironment;
import com.renronor.api.models.Response;
import com.renronor.api.types.ConfigItem;
import com.renronor.api.types.HttpMethod;
import com.renronor.server.rapidoid.RapidoidServer;
import com.renronor.util.GsonImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Shared set-up of the client tests: Echo plus the /i4 APIs wired once, the client environment,
 * a recording handler and a raw HTTP server on loopback for answers Rapidoid can't give.
 */
public final class I4 {
    private static boolean ready;

    /**
     * Synchronized together with the static flag, so concurrent tests cannot wire the same classes
     * twice.
     */
    public static synchronized int port() {
        int port = TestServer.port();
        if (!ready) {
            RapidoidServer server = new RapidoidServer();
            server.wire(Apis.Obj.class);
            server.wire(Apis.Fail.class);
            server.wire(Apis.Named.class);
            server.wire(Apis.Upload.class);
            server.wire(Apis.Cookies.class);
            server.wire(Apis.Slow.class);
            ClientEnvironment.init(new HttpImpl(), new GsonImpl());
            ready = true;
        }
        return port;
    }

    /** The ServerConfig of Echo's server, for @InjectServerConfig. */
    public static class Local implements ServerConfig {
        public String customizeServerScheme() { return "http"; }
        public String customizeServerDomain() { return "127.0.0.1"; }
        public int customizeServerPort() { return port(); }
    }

    /** A GET of any path on 127.0.0.1 and any port. */
    @NameSpace("")
    @Method(HttpMethod.GET)
    public static class At extends ApiDescriptor<String> {
        /**
         * These four fields describe where the request goes, not what it sends; tests assign
         * configs and cookies directly after construction.
         */
        @NotParameter
        public int port;
        @NotParameter
        public String path;
        /**
         * Left null unless a test assigns it, so customizeHttpConfigs() returns null by default.
         */
        @NotParameter
        public Map<ConfigItem, String> configs;
        /**
         * Defaults to false, so At sends and keeps no cookies unless a test turns this on.
         */
        @NotParameter
        public boolean cookies;

        public At(int port, String path) {
            // Called only for its setup side effect; the target port may belong to a raw() server
            // and not to the wired one.
            I4.port();
            this.port = port;
            this.path = path;
        }

        public String customizeServerScheme() { return "http"; }
        public String customizeServerDomain() { return "127.0.0.1"; }
        public int customizeServerPort() { return port; }
        public String customizePath() { return path; }
        public Map<ConfigItem, String> customizeHttpConfigs() { return configs; }
        public boolean useCookie() { return cookies; }
    }

    /** Records every callback as one line. */
    public static class Rec<T> extends ActionHandler<T> {
        /**
         * Every callback appends one word, so a test can assert the exact callback order, for
         * example start, raw, response, result, end.
         */
        public final List<String> log = new ArrayList<>();
        public final List<ApiException> errors = new ArrayList<>();
        public final List<ApiWarning> warnings = new ArrayList<>();
        /**
         * Holds the last value passed to doResult and stays null if no result arrives, as when a
         * redirect is reported as an error.
         */
        public T result;

        public void doActionStart() { log.add("start"); }
        public void doRawResponse(String raw) { log.add("raw"); }
        public void doResponse(Response resp) { log.add("response"); }
        public void doResult(T r) { result = r; log.add("result"); }
        public void doException(ApiException e) { errors.add(e); log.add("exception"); }
        public void doWarning(ApiWarning w) { warnings.add(w); log.add("warning"); }
        public void doActionEnd() { log.add("end"); }
    }

    /**
     * A one-shot-per-connection HTTP server on 127.0.0.1: each request's head is handed to the
     * function, whose text goes back in one write. Stop it with close().
     */
    public static ServerSocket raw(final Function<String, String> answer) throws IOException {
        // Port 0 asks the OS for a free port (read it back with getLocalPort()), with a backlog of
        // 50, bound only to loopback.
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            // The loop stops after close(): the pending accept() throws, the IOException is
            // swallowed, and isClosed() then ends the loop.
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    // A client that never finishes its head fails the read after five seconds
                    // instead of blocking the thread forever.
                    s.setSoTimeout(5000);
                    InputStream in = s.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Only the head is read, byte by byte up to the first blank line or end of
                    // stream, and any request body is left unread.
                    while (head.indexOf("\r\n\r\n") < 0) {
                        int c = in.read();
                        if (c < 0) break;
                        // Each byte becomes the char with the same value, so the function receives
                        // the head as ISO-8859-1 text.
                        head.append((char) c);
                    }
                    // ISO-8859-1 maps every char from 0 to 255 to one byte, so tests can smuggle
                    // raw gzip or GBK bytes inside a String.
                    s.getOutputStream().write(answer.apply(head.toString()).getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException ignored) {
                }
            }
        });
        // As a daemon, a thread still blocked in accept() does not keep the JVM alive after the
        // tests finish.
        t.setDaemon(true);
        t.start();
        return server;
    }

    /** A full response: status line, the extra header lines, then the body, connection closed. */
    public static String reply(String status, String headers, String body) {
        // Content-Length counts chars, which equals the byte count only because raw() writes one
        // byte per char. Each header line must end in CRLF. Example: reply("200 OK", "", "ab")
        // gives status line, "Content-Length: 2", "Connection: close", a blank line, then "ab".
        return "HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + body.length()
                + "\r\nConnection: close\r\n\r\n" + body;
    }

    /** The envelope Echo would send with d. */
    public static String ok(String d) {
        // d goes in as is, without JSON escaping, so it must not contain quotes or backslashes.
        return reply("200 OK", "", "{\"d\":\"" + d + "\",\"m\":\"\",\"s\":0,\"t\":\"0\"}");
    }

    private I4() {
    }
}
