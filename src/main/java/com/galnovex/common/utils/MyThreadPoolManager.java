/*
 * A process-wide fixed-size thread pool, created when the class loads, to which background
 * Runnables are submitted.
 */
package com.galnovex.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理，后台任务统一提交到这里执行
 */
public class MyThreadPoolManager {
    private static final MyThreadPoolManager INSTANCE = new MyThreadPoolManager();
    /**
     * Uses CPU cores + 1 threads. Extra tasks wait in the pool's unbounded queue, and the pool is
     * never shut down here.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    public static MyThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        // An exception thrown by the runnable ends only that task; the pool replaces the worker
        // thread.
        executor.execute(runnable);
    }
}
