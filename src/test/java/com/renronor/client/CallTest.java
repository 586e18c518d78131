/*
 * Client descriptors for /echo and the /i4 APIs, plus tests of what reaches the handler. The
 * descriptors find their server in three ways: EchoCall through its customize methods, EchoPost
 * and FailCall through @InjectServerConfig, and ObjCall only through the global config the test
 * sets and then clears. I4.Rec collects the result, the errors and a log of the handler steps,
 * which the tests compare in order.
 */
package com.renronor.client;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.Posted;
import com.renronor.api.annotations.project.InjectServerConfig;
import com.renronor.api.exceptions.response.ActionFailException;
import com.renronor.api.exceptions.response.HttpMethodNotSupportedException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.exceptions.response.NetworkErrorException;
import com.renronor.api.models.ClientEnvironment;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import org.junit.Test;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CallTest {

    /** The README's example, on the test server's port. */
    @NameSpace("")
    @Path("/echo")
    @Method(HttpMethod.GET)
    public static class EchoCall extends ApiDescriptor<String> {
        @Policy(ParamPolicy.OPTIONAL)
        private String msg;

        public String getMsg() { return msg; }
        public void setMsg(String v) { msg = v; }

        public String customizeServerScheme() { return "http"; }
        public String customizeServerDomain() { return "127.0.0.1"; }
        public int customizeServerPort() { return I4.port(); }
    }

    @NameSpace("")
    @Path("/echo")
    @InjectServerConfig(I4.Local.class)
    public static class EchoPost extends ApiDescriptor<String> {
        /**
         * Sent in the request body instead of the query.
         */
        @Posted
        @Policy(ParamPolicy.OPTIONAL)
        private String msg;

        public String getMsg() { return msg; }
        public void setMsg(String v) { msg = v; }
    }

    /**
     * Has no server annotation or customize methods, so it works only while a global server config
     * is set.
     */
    @NameSpace("")
    @Path("/i4/obj")
    public static class ObjCall extends ApiDescriptor<Apis.Pojo> {
        @Policy(ParamPolicy.OPTIONAL)
        private String name;

        public String getName() { return name; }
        public void setName(String v) { name = v; }
    }

    @NameSpace("")
    @Path("/i4/fail")
    @InjectServerConfig(I4.Local.class)
    public static class FailCall extends ApiDescriptor<String> {
    }

    @Test
    public void callsEchoAndApisThroughTheClient() throws Exception {
        I4.port();
        EchoCall get = new EchoCall();
        // Holds a space, &, =, +, % and /, all of which need escaping in a query, so an unchanged
        // echo shows they were encoded and decoded exactly once.
        get.setMsg("a b&c=+%/");
        I4.Rec<String> rec = new I4.Rec<>();
        get.execute(rec);
        assertEquals("a b&c=+%/", rec.result);
        // The order of handler steps for a success, with result between response and end.
        assertEquals(Arrays.asList("start", "raw", "response", "result", "end"), rec.log);

        EchoPost post = new EchoPost();
        post.setMsg("p q&=+%");
        assertEquals("p q&=+%", post.sync());

        // Set for ObjCall and reset to null in finally, so later tests do not inherit it.
        ClientEnvironment.setGlobalServerConfig(new I4.Local());
        try {
            ObjCall obj = new ObjCall();
            obj.setName("x");
            Apis.Pojo pojo = obj.sync();
            assertEquals("x", pojo.name);
            assertEquals(7, pojo.n);
        } finally {
            ClientEnvironment.setGlobalServerConfig(null);
        }
    }

    @Test
    public void errorsReachTheHandlerOnce() throws Exception {
        I4.port();
        I4.Rec<String> rec = new I4.Rec<>();
        new FailCall().execute(rec);
        // The server's status -7 and message bad come back in the exception's response.
        ActionFailException fail = (ActionFailException) rec.errors.get(0);
        assertEquals(-7, fail.getResponse().getS());
        assertEquals("bad", fail.getResponse().getM());
        // exception takes the place of result, and only one of the two appears.
        assertEquals(Arrays.asList("start", "raw", "response", "exception", "end"), rec.log);

        final List<String> heads = new ArrayList<>();
        // Answers every request with a 404 and plain text, recording each request head.
        try (ServerSocket raw = I4.raw(head -> {
            heads.add(head);
            return I4.reply("404 Not Found", "", "no such page");
        })) {
            rec = new I4.Rec<>();
            new I4.At(raw.getLocalPort(), "/i4/none").execute(rec);
            assertEquals(rec.log.toString(), 1, rec.errors.size());
            // An HTTP error status becomes a NetworkErrorException carrying the code.
            assertEquals(404, ((NetworkErrorException) rec.errors.get(0)).getHttpCode());

            rec = new I4.Rec<>();
            new I4.At(raw.getLocalPort(), "/i4/none").execute(rec, HttpMethod.DELETE);
            assertTrue(rec.errors.get(0) instanceof HttpMethodNotSupportedException);
            // Only the first request reached the socket, so the DELETE was refused before being
            // sent.
            assertEquals(1, heads.size());
        }

        // Bound and released to get a port with nothing listening.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        rec = new I4.Rec<>();
        new I4.At(closed, "/i4/none").execute(rec);
        assertEquals(rec.log.toString(), 1, rec.errors.size());
        // A refused connection surfaces as an InternalErrorException wrapping the
        // ConnectException.
        assertTrue(((InternalErrorException) rec.errors.get(0)).getNestedException() instanceof ConnectException);
    }
}
