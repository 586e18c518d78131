/*
 * Wires the Hand API into an I3Server once, on top of the shared test server, and sends raw HTTP
 * requests to it. http() builds the request by hand, with a Host header, Connection: close, the
 * body's UTF-8 byte length and the caller's header lines. It then reads until the server closes
 * the connection and returns status line, headers and body as one string. get() and post() are
 * shorthands for it, and post() adds the urlencoded form header.
 */
package com.renronor.server;

import com.renronor.TestServer;
import com.renronor.server.api.Hand;
import com.renronor.server.api.I3Server;
import com.renronor.util.NetUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Wires the API classes of com.renronor.server.api into the shared server once, and sends raw
 * HTTP requests to it.
 */
final class I3 {
    static final String FORM = "Content-Type: application/x-www-form-urlencoded\r\n";
    private static boolean wired;

    static synchronized void up() {
        TestServer.port();
        if (!wired) {
            // The flag is set before wiring, so a wiring call that throws is not repeated by later
            // callers.
            wired = true;
            I3Server server = new I3Server();
            server.initServer();
            server.wire(Hand.class);
        }
    }

    /** Sends one request and returns the whole raw response: status line, headers and body. */
    static String http(String method, String path, String headers, String body) throws IOException {
        up();
        // A null body sends Content-Length 0 and no content bytes.
        byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        try (Socket socket = new Socket("127.0.0.1", TestServer.port())) {
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            out.write((method + " " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\nContent-Length: "
                    + content.length + "\r\n" + headers + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.flush();
            // Reading to end of stream works only because Connection: close makes the server hang
            // up after one response.
            return new String(NetUtils.readBinaryFromStream(socket.getInputStream()), StandardCharsets.UTF_8);
        }
    }

    static String get(String path) throws IOException {
        return http("GET", path, "", null);
    }

    static String post(String path, String form) throws IOException {
        return http("POST", path, FORM, form);
    }
}
