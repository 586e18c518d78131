/*
 * Checks that a file cache and parsed response text can answer calls. The first test fills a cache
 * file from a live call, then reads it back through a port with no listener, and does the same for
 * raw bytes saved by ClientContext.saveToFile. The second test feeds a response body to parseRaw
 * and counts how many requests a fake server then sees.
 */
package com.renronor.client;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.BinaryEncoding;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.codecs.bytes.NoopCodec;
import com.renronor.api.models.ClientContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class CacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Aims at port 1 on loopback, where no server is started, so its bytes can only come from the
     * file cache.
     */
    @NameSpace("")
    @Path("/i4/bin")
    @BinaryEncoding(NoopCodec.class)
    public static class BinCall extends ApiDescriptor<byte[]> {
        public String customizeServerScheme() { return "http"; }
        public String customizeServerDomain() { return "127.0.0.1"; }
        public int customizeServerPort() { return 1; }
    }

    /**
     * Binds port 0 to get a free port from the system, then closes it at once, leaving a port with
     * nothing listening.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void fileCacheAnswersWithoutTheNetwork() throws Exception {
        String path = new File(tmp.getRoot(), "echo.json").getPath();
        I4.Rec<String> rec = new I4.Rec<>();
        new I4.At(I4.port(), "/echo").setFileCache(path).execute(rec);
        assertEquals("hit! version 1.1", rec.result);
        assertEquals("[]", rec.warnings.toString());

        rec = new I4.Rec<>();
        // Same cache path, but no server behind the port: the cached answer comes back and no
        // error is reported.
        new I4.At(closedPort(), "/echo").setFileCache(path).execute(rec);
        assertEquals("hit! version 1.1", rec.result);
        assertEquals("[]", rec.errors.toString());

        byte[] bytes = {0, (byte) 0xff, (byte) 0xc3, 0x28, (byte) 0x80};
        String binPath = new File(tmp.getRoot(), "bin").getPath();
        ClientContext.saveToFile(bytes, binPath);
        I4.Rec<byte[]> bin = new I4.Rec<>();
        new BinCall().setFileCache(binPath).execute(bin);
        // Compared byte for byte, so any change along the file and NoopCodec path fails the test.
        assertArrayEquals(bytes, bin.result);
    }

    @Test
    public void replayAnswersFromTheTextOnlyOnce() throws Exception {
        final List<String> heads = new ArrayList<>();
        try (ServerSocket raw = I4.raw(head -> {
            heads.add(head);
            // The first request gets a 200 whose body is a failure with s -7, and every later
            // request gets net.
            return heads.size() == 1 ? I4.reply("200 OK", "", "{\"m\":\"bad\",\"s\":-7}") : I4.ok("net");
        })) {
            I4.At at = new I4.At(raw.getLocalPort(), "/i4/replay");
            I4.Rec<String> rec = new I4.Rec<>();
            // Takes the body after the blank line of an ok reply. Executing answers local without
            // any request, as heads staying empty shows.
            at.parseRaw(I4.ok("local").split("\r\n\r\n")[1]).execute(rec);
            assertEquals("local", rec.result);
            assertEquals(0, heads.size());
            // The parsed text is used only once: this sync goes to the server, gets the failure
            // body and returns null. Three heads in all confirm that each sync made a request.
            assertEquals(null, at.sync());
            assertEquals("net", at.sync());
            assertEquals("net", at.sync());
            assertEquals(3, heads.size());
        }
    }
}
