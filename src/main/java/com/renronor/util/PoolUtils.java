/*
 * Builds a fixed pool whose queue holds at most queueSize tasks; when the queue is full, the
 * submitting thread runs the task itself instead of the task being rejected.
 */
package com.renronor.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolUtils {
    public static ExecutorService newFixedThreadPoolWithQueueSize(int nThreads, int queueSize) {
        return new ThreadPoolExecutor(nThreads, nThreads,
                5000L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(queueSize, true),  new ThreadPoolExecutor.CallerRunsPolicy());
    }
}
