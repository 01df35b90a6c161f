package com.syvero.tdispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up and account tasks one after another on a single background thread.
 */
public final class TaskDispatcher {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskDispatcher() {
    }

    public static void exec(Runnable task) {
        EXECUTOR.execute(task);
    }
}
