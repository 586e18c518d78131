/*
 * Offers two process-lifetime helpers: parking the calling thread on a private monitor that
 * nothing in this class notifies, returning only when interrupted, and running a task from a JVM
 * shutdown hook.
 */
package com.renronor.util;

public class Run {

    private static final Object lock = new Object();

    /**
     * Blocks the current thread until it is interrupted.
     */
    public static void runForever() {
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {

            }
        }
    }

    public static void beforeExit(final Runnable task) {
        Runtime r = Runtime.getRuntime();
        r.addShutdownHook(new Thread() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

}
