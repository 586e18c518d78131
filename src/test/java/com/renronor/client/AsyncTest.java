/*
 * Checks the asynchronous client paths against the /i4 server. It covers futures from async() and
 * successAsync(), AsyncActionHandler callbacks, and stopping a request to the slow endpoint either
 * by abort or by cancelling its future. The abort and cancel checks rely on the server's 1.5 s
 * sleep, so their waits are sized around it.
 */
package com.renronor.client;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.project.InjectServerConfig;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.AsyncActionHandler;
import com.renronor.api.interfaces.HttpReqHandle;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AsyncTest {

    /**
     * Points at Apis.Slow, whose 1.5 s sleep leaves time to stop the request before any answer.
     */
    @NameSpace("")
    @Path("/i4/slow")
    @InjectServerConfig(I4.Local.class)
    public static class SlowCall extends ApiDescriptor<String> {
    }

    /** Records results and errors with the thread they came on. */
    static class AsyncRec extends AsyncActionHandler<String> {
        /**
         * Synchronized because callbacks arrive on pool threads. The latch opens on the first
         * callback of either kind.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);

        public void doResult(String r) {
            seen.add(r + "@" + Thread.currentThread().getName());
            done.countDown();
        }

        public void doException(ApiException e) {
            seen.add("error");
            done.countDown();
        }
    }

    @Test(timeout = 30000)
    public void asyncCallsAndFuturesGiveTheResult() throws Exception {
        I4.port();
        CallTest.EchoCall call = new CallTest.EchoCall();
        call.setMsg("hi");
        assertEquals("hi", call.async().get());
        assertEquals("hi", call.async().get(5, TimeUnit.SECONDS));
        assertTrue(call.successAsync().get());
        // Apis.Fail throws on the server, so success resolves to false.
        assertFalse(new CallTest.FailCall().successAsync().get(5, TimeUnit.SECONDS));

        AsyncRec rec = new AsyncRec();
        call.execute(rec);
        assertTrue(rec.done.await(5, TimeUnit.SECONDS));
        // The result must arrive on an executor thread; threads from the default thread factory
        // are named pool-N-thread-M.
        assertTrue(rec.seen.toString(), rec.seen.get(0).startsWith("hi@pool-"));

        rec = new AsyncRec();
        HttpReqHandle handle = new SlowCall().execute(rec);
        handle.abort();
        // Waits past the server's 1.5 s sleep. The await result is ignored, since an abort may
        // bring an error or no callback at all.
        rec.done.await(2500, TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        assertFalse(rec.seen.toString(), rec.seen.toString().contains("late"));

        // the aborted request's error does not undo the cancel
        Future<String> future = new SlowCall().async();
        Thread.sleep(300); // the request is on its way
        // Returns true because the slow request cannot be done yet.
        assertTrue(future.cancel(true));
        Thread.sleep(2000);
        assertTrue(future.isCancelled());
        // Here a cancelled future yields null from get instead of throwing.
        assertNull(future.get());
    }
}
