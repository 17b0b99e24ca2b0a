package com.zenbevia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads for blocking work (sync requests, file work). The threads are daemons.
 */
public class ThreadPoolUtil {

    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();

    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "ThreadPoolUtil");
        t.setDaemon(true);
        return t;
    });

    public static ThreadPoolUtil getInstant() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
