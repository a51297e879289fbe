/*
 * Runs submitted Runnables one at a time, in submission order, on a single maximum-priority thread
 * named ScanRpcThread, owned by a lazily created process-wide instance. The constructor's first
 * task records that thread's kernel thread id in threadId. Until that task has run, getThreadId
 * returns 0, and after close2 it keeps the last id. close2 shuts the executor down and clears the
 * instance, so the next getInstance2 builds a new executor and thread.
 */
package com.alipay.mobile.scansdk.rpc;

import android.util.Log;

import com.alipay.mobile.bqcscanservice.Logger;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * RPC 请求专用executor
 */

public class ScanRpcExecutor {
    public static final  String TAG    = "ScanRpcExecutor";
    private static  ScanRpcExecutor instance;

    private ExecutorService        executor;
    /**
     * Written under the class lock, which the synchronized static getThreadId also takes.
     */
    private static volatile long threadId;

    public static ScanRpcExecutor getInstance2() {
        Log.d(TAG, "getInstance(): " + instance);
        if (instance == null) {
            synchronized (ScanRpcExecutor.class) {
                if (instance == null) {
                    instance = new ScanRpcExecutor();
                }
            }
        }

        return instance;
    }

    private ScanRpcExecutor() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(null, r, "ScanRpcThread");
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        });

        // 切换到子线程中去
        executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect handler = this.nbsHandler;
                if (handler != null) {
                    handler.preRunMethod();
                }
                synchronized (ScanRpcExecutor.class) {
                    threadId = android.os.Process.myTid();
                }
                handler = this.nbsHandler;
                if (handler != null) {
                    handler.sufRunMethod();
                }
            }
        });
    }

    /**
     * If the executor rejects a task, for example after close2 shut it down, the exception is
     * logged at debug level and the task is dropped.
     */
    public void execute(Runnable runnable) {
        if (executor != null) {
            try {
                executor.execute(runnable);
            } catch (Exception e) {
                Logger.d(TAG, e.getMessage());
            }
        } else {
            Logger.e(TAG, "Executor is dead");
        }
    }

    public static synchronized long getThreadId() {
        return threadId;
    }

    public static void close2() {
        Logger.d(TAG, "close(): mInstance=null? ", instance==null);
        synchronized (ScanRpcExecutor.class) {
            ScanRpcExecutor scanRpcExecutor = instance;
            if (scanRpcExecutor != null) {
                ExecutorService executorService = scanRpcExecutor.executor;
                if (executorService != null && !executorService.isShutdown() && !instance.executor.isTerminated()) {
                    // shutdown lets already queued tasks finish but rejects new ones, and it
                    // returns without waiting for them.
                    instance.executor.shutdown();
                }
                instance = null;
            }
        }
    }
}
