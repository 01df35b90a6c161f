/*
 * Runs tasks at once, or after a delay in milliseconds, on one shared scheduled pool of four
 * threads that is created when the class loads.
 */
package com.syvero.tutils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared background pool.
 */
public final class ThreadPool {

    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4);

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        POOL.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
