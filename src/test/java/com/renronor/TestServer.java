package com.renronor;

import com.renronor.api.interfaces.ServerConfig;
import com.renronor.secstar.kube.Echo;
import com.renronor.util.NetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The one server of the test JVM: Echo started through its main() on 127.0.0.1 and a free port.
 * Tests wire their own API classes into it.
 */
public final class TestServer {
    private static int port;

    public static synchronized int port() {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Echo.main(new String[]{"address=127.0.0.1", "port=" + port});
        }
        return port;
    }

    /** This server, for @InjectServerConfig on client descriptors. */
    public static class Local implements ServerConfig {
        public String customizeServerScheme() { return "http"; }
        public String customizeServerDomain() { return "127.0.0.1"; }
        public int customizeServerPort() { return port(); }
    }

    /**
     * Sends a request with an optional form body; returns "status body".
     */
    public static String call(String method, String path, String form) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + path).openConnection();
        con.setRequestMethod(method);
        if (form != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = con.getResponseCode();
        InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
        byte[] body = in == null ? new byte[0] : NetUtils.readBinaryFromStream(in);
        return code + " " + new String(body, StandardCharsets.UTF_8);
    }
}
