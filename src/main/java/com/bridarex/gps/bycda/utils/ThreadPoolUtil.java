/*
 * Runs tasks on one shared cached thread pool, which creates threads on demand and reuses idle
 * ones.
 */
package com.bridarex.gps.bycda.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolUtil {

    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
