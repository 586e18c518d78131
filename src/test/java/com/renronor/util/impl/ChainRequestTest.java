/*
 * Runs a chain that crosses a real server. An in-process filter produces a value, EchoWord is
 * served by RapidoidServer and called over HTTP through the client, and a last filter upper-cases
 * the reply. The name given with as() before a step is the request parameter that the value fills,
 * so "hello" becomes EchoWord's word. The setup runs in a fixed order: the test server port, then
 * wiring the endpoint, then the client environment, and only then is the chain built.
 */
package com.renronor.util.impl;

import com.renronor.TestServer;
import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.AcceptNonVersioned;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.project.InjectServerConfig;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.impl.ApiFilter;
import com.renronor.api.interfaces.ServerInstantiable;
import com.renronor.api.models.ClientEnvironment;
import com.renronor.api.types.ParamPolicy;
import com.renronor.client.HttpImpl;
import com.renronor.server.rapidoid.RapidoidServer;
import com.renronor.util.GsonImpl;
import com.renronor.util.interfaces.BaseHandler;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChainRequestTest {

    /** Served at /i6/echo and called through the client: answers its parameter "word". */
    @ApiAnnotated
    @NameSpace("")
    @AcceptNonVersioned(true)
    @Path("/i6/echo")
    @InjectServerConfig(TestServer.Local.class)
    public static class EchoWord extends ApiDescriptor<String> implements ServerInstantiable<String> {
        /**
         * Optional, so a request without "word" is still accepted and leaves the field null.
         */
        @Policy(ParamPolicy.OPTIONAL)
        private String word;

        @Override
        public String process() throws ResponseException {
            return "echo " + word;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    @Test
    public void chainSetsTheRequestParameterOfThatName() throws Exception {
        // Called before EchoWord is wired, since EchoWord takes its server configuration from
        // TestServer.Local.
        TestServer.port();
        new RapidoidServer().wire(EchoWord.class);
        // The client needs an HTTP implementation and a JSON implementation before any descriptor
        // is sent.
        ClientEnvironment.init(new HttpImpl(), new GsonImpl());

        // A one-element array lets the anonymous handler hand its result back to the test thread.
        final String[] reply = {null};
        final CountDownLatch latch = new CountDownLatch(1);
        new ApiFilter<Void, String>() {
            @Override
            public String filter(Void val) {
                return "hello";
            }
        }.as("word").then(new EchoWord()).as("any").then(new ApiFilter<String, String>() {
            @Override
            public String filter(String val) {
                return val.toUpperCase();
            }
        }).handle(new BaseHandler<String, ApiException>() {
            public void onResult(String result) {
                reply[0] = result;
                latch.countDown();
            }

            // A failure is stored as text, so the final assertion shows the exception in its
            // message.
            public void onException(ApiException e) {
                reply[0] = e.toString();
                latch.countDown();
            }

            public boolean isAsync() {
                return false;
            }
        });
        // The latch limits the wait to five seconds, because the handler may run on another
        // thread.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("ECHO HELLO", reply[0]);
    }
}
