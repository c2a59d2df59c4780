/*
 * Holds one process-wide ThreadPoolExecutor. It is built eagerly when the class loads and shared
 * by every getInstance caller. getThreadPool hands out the executor itself, so a shutdown by one
 * caller ends it for all.
 */
package com.hihonor.intellianalytics.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's worker pool (auth, requests and their time-outs run there).
 */
public final class ThreadPoolExecutorUtil {
    private static final ThreadPoolExecutorUtil INSTANCE = new ThreadPoolExecutorUtil();
    private final ThreadPoolExecutor threadPool;

    private ThreadPoolExecutorUtil() {
        // With four core threads, four maximum threads and an unbounded queue, the pool never
        // grows past four threads, and extra tasks wait in the queue instead of being rejected.
        threadPool = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, "intelli-access");
            // Daemon threads do not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        });
        // Even core threads die after 30 s idle, so an idle SDK holds no threads; the next task
        // starts one again.
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolExecutorUtil getInstance() {
        return INSTANCE;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }
}
