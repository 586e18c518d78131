/*
 * Exercises the client's HTTP transport: cookies, redirects, gzip, proxies and response charsets.
 * The cookie test runs against the wired /i4 endpoint. The other tests start I4.raw() socket
 * servers that answer with hand-built responses, and they aim I4.At descriptors at those servers'
 * ports. Byte-level bodies, gzip output or GBK text, travel as ISO-8859-1 strings so that raw()
 * writes them back unchanged. The proxy test changes the global proxy in ClientContext and resets
 * it to null in a finally block, so later tests are not affected by it.
 */
package com.renronor.client;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.project.InjectServerConfig;
import com.renronor.api.exceptions.response.HttpRedirectionException;
import com.renronor.api.exceptions.warning.HttpRedirectionWarning;
import com.renronor.api.types.ConfigItem;
import com.renronor.api.models.ClientContext;
import com.renronor.api.models.HttpHost;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TransportTest {

    @NameSpace("")
    @Path("/i4/cookie")
    @InjectServerConfig(I4.Local.class)
    public static class CookieCall extends ApiDescriptor<String> {
        public boolean useCookie() { return true; }
    }

    @Test
    public void cookiesAreKeptAndSentBack() {
        I4.port();
        // The three calls must run in this order: the first sends no cookie and gets one back, the
        // second sends sid=abc, and the third opts out and again sends nothing.
        assertEquals("{}", new CookieCall().sync());
        assertEquals("{sid=abc}", new CookieCall().sync());
        assertEquals("{}", new CookieCall() {
            public boolean useCookie() { return false; }
        }.sync());
    }

    @Test
    public void redirectsAreFollowedOnceOrReported() throws Exception {
        // Calling I4.port() here both wires the server and gives the real Echo address that the
        // 302 points to.
        final String target = "http://127.0.0.1:" + I4.port() + "/echo?msg=there";
        try (ServerSocket raw = I4.raw(head -> I4.reply("302 Found", "Location: " + target + "\r\n", ""))) {
            I4.At at = new I4.At(raw.getLocalPort(), "/i4/moved");
            // With following turned on, the client reaches Echo, which returns "there", and the
            // redirect is reported only as a warning carrying the Location URL.
            at.configs = Collections.singletonMap(ConfigItem.SHOULD_FOLLOW_REDIRECTION, "true");
            I4.Rec<String> rec = new I4.Rec<>();
            at.execute(rec);
            assertEquals("there", rec.result);
            assertEquals(target, ((HttpRedirectionWarning) rec.warnings.get(0)).getRedirectionUrl());

            rec = new I4.Rec<>();
            // This At has configs left null, so the same 302 is not followed: result stays null
            // and the URL arrives in an HttpRedirectionException.
            new I4.At(raw.getLocalPort(), "/i4/moved").execute(rec);
            assertEquals(null, rec.result);
            assertEquals(target, ((HttpRedirectionException) rec.errors.get(0)).getRedirectionUrl());
        }
    }

    @Test
    public void gzipBodiesAreDecoded() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
            // Only the JSON body of the ok() response is gzipped, taken as the part after the
            // blank line.
            gz.write(I4.ok("unzipped").split("\r\n\r\n")[1].getBytes(StandardCharsets.UTF_8));
        }
        // ISO-8859-1 turns every compressed byte into one char, so reply()'s Content-Length equals
        // the compressed byte count.
        final String body = new String(zipped.toByteArray(), StandardCharsets.ISO_8859_1);
        try (ServerSocket raw = I4.raw(head -> I4.reply("200 OK",
                "Content-Encoding: gzip\r\nContent-Type: application/json; charset=utf-8\r\n", body))) {
            // Passing means the client inflated the body before parsing the envelope.
            assertEquals("unzipped", new I4.At(raw.getLocalPort(), "/i4/gzip").sync());
        }
    }

    @Test
    public void requestsGoThroughTheGlobalProxyUnlessTheDescriptorNamesOne() throws Exception {
        final List<String> heads = new ArrayList<>();
        // The global proxy server records each request head and replies "global"; the descriptor's
        // own proxy replies "own". Either answer shows which server got the request.
        try (ServerSocket global = I4.raw(head -> { heads.add(head); return I4.ok("global"); });
             final ServerSocket own = I4.raw(head -> I4.ok("own"))) {
            ClientContext.setProxy(new HttpHost("127.0.0.1", global.getLocalPort(), "http"));
            assertEquals("global", new I4.At(I4.port(), "/i4/via").sync());
            // A request sent through a proxy carries the absolute target URL in its request line,
            // which is what this prefix checks.
            assertTrue(heads.get(0), heads.get(0).startsWith("GET http://127.0.0.1:" + I4.port() + "/i4/via "));
            assertEquals("own", new I4.At(I4.port(), "/i4/via") {
                // A descriptor that returns its own proxy takes precedence over the global
                // setting.
                public HttpHost customizeProxy() { return new HttpHost("127.0.0.1", own.getLocalPort(), "http"); }
            }.sync());
        } finally {
            ClientContext.setProxy(null);
        }
    }

    @Test
    public void textIsDecodedWithTheCharsetTheServerNames() throws Exception {
        String json = I4.ok("中文").split("\r\n\r\n")[1];
        // The body holds GBK bytes, carried as ISO-8859-1 chars, so the text decodes correctly
        // only if the client honours the charset named in Content-Type.
        final String body = new String(json.getBytes("GBK"), StandardCharsets.ISO_8859_1);
        try (ServerSocket raw = I4.raw(head -> I4.reply("200 OK", "Content-Type: application/json; charset=GBK\r\n", body))) {
            assertEquals("中文", new I4.At(raw.getLocalPort(), "/i4/gbk").sync());
        }
    }
}
