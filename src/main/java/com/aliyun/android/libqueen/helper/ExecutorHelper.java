/*
 * Runs background tasks on a shared pool of two daemon threads, either at once or after a delay.
 * The single instance is created lazily on the first getInstance call, and its pool is never shut
 * down.
 */
package com.aliyun.android.libqueen.helper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池：立即执行或延时执行
 */
public class ExecutorHelper {
    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile ExecutorHelper instance;
    /**
     * Daemon threads do not keep the process alive. Each thread is named queen-helper, which makes
     * the threads easy to spot in a thread dump.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "queen-helper");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorHelper getInstance() {
        if (instance == null) {
            synchronized (ExecutorHelper.class) {
                if (instance == null) {
                    instance = new ExecutorHelper();
                }
            }
        }
        return instance;
    }

    public void submit(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * @param delayMs 延时毫秒
     */
    public void submitDelay(Runnable runnable, long delayMs) {
        // The delay counts from this call. A zero or negative delay runs the task as soon as a
        // thread is free.
        executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }
}
