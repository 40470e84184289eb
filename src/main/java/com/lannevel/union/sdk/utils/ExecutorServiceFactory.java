/*
 * Hands out one fixed-size thread pool per requested size. The pool is created on first request
 * and reused afterwards, so callers asking for the same count share its threads.
 */
package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 按线程数共享的线程池，线程为守护线程。
 */
public final class ExecutorServiceFactory {

    private static final Map<Integer, ExecutorService> POOLS = new HashMap<>();

    private ExecutorServiceFactory() {
    }

    /**
     * synchronized makes the lookup and put one step, so two first callers for size 6 still
     * receive the same pool.
     */
    public static synchronized ExecutorService getThreadPool(int size) {
        ExecutorService pool = POOLS.get(size);
        if (pool == null) {
            pool = Executors.newFixedThreadPool(size, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "union-sdk");
                    // Daemon threads do not keep the JVM alive at exit.
                    thread.setDaemon(true);
                    return thread;
                }
            });
            POOLS.put(size, pool);
        }
        return pool;
    }
}
