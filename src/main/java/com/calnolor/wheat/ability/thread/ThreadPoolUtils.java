/*
 * Central entry point for running work off and on the main thread. Immediate tasks go to one of
 * three fixed pools chosen by priority, or to a per-tag group pool, after being wrapped in
 * PriorityTask, which logs long queue waits and sets the OS thread priority. Delayed and periodic
 * tasks go to a shared scheduled pool, and main-thread tasks go to a Handler on the main Looper.
 * Every submit, schedule and post method first passes the task through wrapForLifecycle and
 * wrapForRelease, so lifecycle-bound and holder-bound tasks stop once released. Each returns a
 * Cancelable over the resulting Future or Handler post.
 */
package com.calnolor.wheat.ability.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolUtils {
    private static final String TAG = "ThreadPoolUtil";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int EMERGENCY_CORE_SIZE = 2;
    private static final int BACKGROUND_POOL_SIZE = 2;

    private static final int normalPoolSize = CPU_COUNT;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 紧急线程池
    private static final ThreadPoolExecutor emergencyPool = new ThreadPoolExecutor(
            EMERGENCY_CORE_SIZE, // 初始化核心线程
            Integer.MAX_VALUE,   // 最大线程数
            60L,  // 存活时间
            TimeUnit.SECONDS,
            new SynchronousQueue<>(),
            new NamedThreadFactory(Thread.MAX_PRIORITY, null));
    // 正常线程池
    private static final ThreadPoolExecutor normalPool = new ThreadPoolExecutor(
            normalPoolSize,
            normalPoolSize,
            0,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(Thread.NORM_PRIORITY, null));
    // 后台线程池
    private static final ThreadPoolExecutor backgroundPool = new ThreadPoolExecutor(
            BACKGROUND_POOL_SIZE,
            BACKGROUND_POOL_SIZE,
            0,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory(Thread.MIN_PRIORITY, null));
    // 定时线程池
    private static final ScheduledThreadPoolExecutor scheduledPool =
            new ScheduledThreadPoolExecutor(normalPoolSize);
    /**
     * Guards groupPools, a plain HashMap, for both lookup-or-create and removal.
     */
    private static final Object groupLock = new Object();
    // 分组线程池默认线程数
    private static final int groupPoolSize = Math.max(BACKGROUND_POOL_SIZE, Math.min(normalPoolSize - 1, 4));
    // 保存线程池的分组
    private static final Map<String, ThreadPoolExecutor> groupPools = new HashMap<>();

    private ThreadPoolUtils() {
    }

    /**
     * <p>业务下按分组取线程池，方便通过{@link ThreadPoolExecutor#getQueue()}查看等待队列</p>
     * <p>禁止业务在自己创建的线程池继续取分组线程池</p>
     * <p>请谨慎使用此赛道的方法</p>
     *
     * @param tag   分组标识，线程名中自动转小写处理
     * @param min   核心线程数，小于等于0时使用默认值
     * @param group 分组线程优先级，-1 时使用 {@link Thread#NORM_PRIORITY}，
     *              {@link Thread#MIN_PRIORITY} 为后台优先级
     * @return 线程池
     */
    public static ThreadPoolExecutor getGroupedThreadPool(String tag, int min, int group) {
        // A non-positive min falls back to groupPoolSize, max(2, min(CPU_COUNT - 1, 4)): 8 CPUs
        // give min(7, 4) = 4, and 2 CPUs give max(2, 1) = 2.
        if (min <= 0)
            min = groupPoolSize;
        if (group == -1)
            group = Thread.NORM_PRIORITY;
        synchronized (groupLock) {
            // An existing pool is returned as is, so min and group only take effect on the call
            // that creates the tag's pool.
            ThreadPoolExecutor pool = groupPools.get(tag);
            if (pool == null) {
                pool = new ThreadPoolExecutor(
                        min, // 初始化核心线程
                        min,   // 最大线程数
                        30L,  // 存活时间
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(), new NamedThreadFactory(group, tag));
                // Lets even core threads exit after 30 s idle, so an unused group keeps no
                // threads.
                pool.allowCoreThreadTimeOut(true);
                groupPools.put(tag, pool);
            }
            return pool;
        }
    }

    public static Cancelable submit(Runnable runnable) {
        return submitTask(runnable, Thread.NORM_PRIORITY, null);
    }

    public static Cancelable submitWithGroup(String group, Runnable runnable) {
        return submitTask(runnable, Thread.NORM_PRIORITY, group);
    }

    /**
     * <p>关闭线程池分组</p>
     * <p>正在执行的任务不会马上停掉，会在最后一条任务执行完之后停止</p>
     * <p>关闭后，再次取该分组线程池，将重新创建</p>
     * <p>请谨慎使用</p>
     *
     * @param group 分组
     */
    public static void shutdownGroup(String group) {
        ThreadPoolExecutor pool;
        synchronized (groupLock) {
            pool = groupPools.remove(group);
        }
        if (pool != null) {
            // Called outside the lock so lookups for other groups are not held up; tasks already
            // queued in the old pool still run, since shutdown only stops new submissions.
            pool.shutdown();
            Logger.i(TAG, "group thread pool shutdown:" + group);
        }
    }

    /**
     * 提交到紧急线程池，请谨慎使用，此赛道的任务会尽快执行
     *
     * @param runnable 任务
     * @return 取消器
     */
    public static Cancelable emergencySubmit(Runnable runnable) {
        return submitTask(runnable, Thread.MAX_PRIORITY, null);
    }

    /**
     * 提交后台线程池，请谨慎使用
     *
     * @param runnable 任务
     * @return 取消器
     */
    public static Cancelable backgroundSubmit(Runnable runnable) {
        return submitTask(runnable, Thread.MIN_PRIORITY, null);
    }

    private static Cancelable submitTask(Runnable runnable, int priority, String group) {
        if (runnable == null) {
            // A null task is logged and answered with an empty Cancelable, which reports itself
            // canceled.
            Logger.e(TAG, "submit: Task is null, priority:" + NamedThreadFactory.priorityName(priority) + ", group:" + group);
            return FutureCancelable.wrap(null);
        }

        ThreadPoolExecutor pool = selectPool(group, priority);

        // Snapshot of the backlog before this task joins it, reported only if the task later waits
        // too long; the emergency pool's SynchronousQueue always reports 0.
        int waitNum = pool.getQueue().size();
        long enqueuedAt = System.currentTimeMillis();
        Runnable priorityTask = new PriorityTask(runnable, priority, waitNum, enqueuedAt);
        try {
            // The pool wraps PriorityTask in its own Future, so cancel(true) on the result can
            // interrupt it while it runs.
            return FutureCancelable.wrap(pool.submit(priorityTask));
        } catch (RejectedExecutionException e) {
            // Reached for example when a group pool returned by selectPool was shut down by
            // shutdownGroup before this submit.
            Logger.e(TAG, "submit: Task is rejected, priority:" + NamedThreadFactory.priorityName(priority) + ", group:" + group);
            return FutureCancelable.wrap(null);
        }
    }

    public static Cancelable schedule(Runnable runnable, long delay, TimeUnit unit) {
        // No null check here: a null task passes through both wrappers unchanged and the scheduled
        // pool throws NullPointerException.
        runnable = AutoReleaseRunnable.wrapForRelease(LifecycleRunnable.wrapForLifecycle(runnable));
        // Delayed tasks run on the scheduled pool's default thread factory and skip PriorityTask,
        // so they get no wait logging or priority change.
        ScheduledFuture<?> future = scheduledPool.schedule(runnable, delay, unit);
        return FutureCancelable.wrap(future);
    }

    public static Cancelable scheduleAtFixedRate(Runnable runnable, long initDelay, long period, TimeUnit unit) {
        runnable = AutoReleaseRunnable.wrapForRelease(LifecycleRunnable.wrapForLifecycle(runnable));
        ScheduledFuture<?> future = scheduledPool.scheduleAtFixedRate(runnable, initDelay, period, unit);
        // Binding must follow scheduling because the future exists only now; for a lifecycle-bound
        // task it lets the wrapper stop the schedule after ON_DESTROY.
        LifecycleRunnable.bindFuture(runnable, future);
        return FutureCancelable.wrap(future);
    }

    private static ThreadPoolExecutor selectPool(String group, int priority) {
        // A non-empty group wins over priority, and its pool is created with the default size and
        // normal priority.
        if (!StringUtils.isEmpty(group)) {
            return getGroupedThreadPool(group, -1, -1);
        } else if (priority == Thread.MAX_PRIORITY) {
            // Emergency pool: a SynchronousQueue with unbounded max threads, so each task starts
            // at once on an idle or new thread; threads beyond the 2 core ones exit after 60 s
            // idle.
            return emergencyPool;
        } else if (priority == Thread.MIN_PRIORITY) {
            // Background pool: 2 fixed threads with an unbounded queue.
            return backgroundPool;
        } else {
            // Normal pool: CPU_COUNT fixed threads and an unbounded queue, so tasks wait rather
            // than being rejected.
            return normalPool;
        }
    }

    /**
     * 提交到主线程执行。
     *
     * @param runnable 任务
     * @return 取消器
     */
    public static Cancelable postToMain(Runnable runnable) {
        runnable = AutoReleaseRunnable.wrapForRelease(LifecycleRunnable.wrapForLifecycle(runnable));
        // The wrapped instance, not the caller's, is what gets posted, so that is the object
        // HandlerCancelable must hold.
        mainHandler.post(runnable);
        return HandlerCancelable.wrap(mainHandler, runnable);
    }

    /**
     * 延迟提交到主线程执行。
     *
     * @param runnable 任务
     * @param delay    延迟毫秒数
     * @return 取消器
     */
    public static Cancelable postToMainDelay(Runnable runnable, long delay) {
        runnable = AutoReleaseRunnable.wrapForRelease(LifecycleRunnable.wrapForLifecycle(runnable));
        // delay is in milliseconds, as Handler.postDelayed expects.
        mainHandler.postDelayed(runnable, delay);
        return HandlerCancelable.wrap(mainHandler, runnable);
    }

    @NBSInstrumented
    private static class PriorityTask implements Runnable {
        public   transient NBSRunnableInspect inspector=new NBSRunnableInspect();

        /**
         * Wait threshold: a task enqueued at 10000 ms that starts at 11500 ms waited 1500 > 1000
         * and is logged.
         */
        private static long SLOW_WAIT_MS = 1000L;

        private final Runnable task;
        private final int priority;
        private int queueSize;
        private long enqueuedAt;

        PriorityTask(Runnable runnable, int priority, int waitNum, long enqueuedAt) {
            this.task = AutoReleaseRunnable.wrapForRelease(LifecycleRunnable.wrapForLifecycle(runnable));
            // Maps the Java priority to an Android process priority: only background tasks get
            // THREAD_PRIORITY_BACKGROUND, while emergency and normal tasks both run at the
            // default.
            this.priority = priority == Thread.MIN_PRIORITY
                    ? Process.THREAD_PRIORITY_BACKGROUND
                    : Process.THREAD_PRIORITY_DEFAULT;
            this.queueSize = waitNum;
            this.enqueuedAt = enqueuedAt;
        }

        @Override
        public void run() {
            NBSRunnableInspect runnableInspect = this.inspector;
            if (runnableInspect != null) {
                runnableInspect.preRunMethod();
            }
            // task is null only if the runnable was null, which submitTask already turns away.
            if (task == null)
                Logger.w(TAG, "inner runnable is null");
            else {
                long currentTime = System.currentTimeMillis();
                long waitTime = currentTime - enqueuedAt;
                if (waitTime > SLOW_WAIT_MS) {
                    Thread thread = Thread.currentThread();
                    Logger.w(TAG, "wait too long in queue, wait time:" + waitTime + ", waitNum:" + queueSize + ", tName:" + thread.getName() + ", tPry:" + thread.getPriority());
                }
                // Set on every run because pool threads are reused and keep whatever priority the
                // previous task left.
                Process.setThreadPriority(priority);
                task.run();
            }
            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
        }
    }

    /**
     * 将 {@link Future} 封装为取消器
     */
    private static final class FutureCancelable implements Cancelable {
        private Future<?> future;

        private FutureCancelable(Future<?> future) {
            this.future = future;
        }

        static FutureCancelable wrap(Future<?> future) {
            return new FutureCancelable(future);
        }

        @Override
        public void cancel() {
            // A null future means nothing was submitted, because the task was null or rejected.
            if (future == null)
                Logger.e(TAG, "future not set, cannot cancel");
            else
                future.cancel(true);
        }

        @Override
        public boolean isCanceled() {
            if (future == null) {
                Logger.e(TAG, "future not set, same as canceled");
                return true;
            }
            return future.isCancelled();
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        private final int priority;
        private final String namePrefix;

        NamedThreadFactory(int priority, String group) {
            this.priority = priority;
            if (group == null)
                group = "def";
            else
                group = StringUtils.str2LowerCase(group);
            // Gives names like x-emrg-def-1 for the emergency pool; the counter is per factory and
            // starts at 1.
            namePrefix = "x-" + priorityName(priority) + "-" + group + "-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A new thread inherits daemon status and priority from the creating thread, so both
            // are set explicitly below.
            Thread thread = new Thread(runnable, namePrefix + threadCounter.getAndIncrement());

            // 确保线程不是守护线程
            if (thread.isDaemon())
                thread.setDaemon(false);

            // 后台优先级使用最低线程优先级，其余使用普通优先级
            if (priority == Thread.MIN_PRIORITY) {
                thread.setPriority(Thread.MIN_PRIORITY);
            } else {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }

        /**
         * Also used in submitTask log messages; any priority other than MAX or MIN is named norm.
         */
        static String priorityName(int priority) {
            if (priority == Thread.MAX_PRIORITY)
                return "emrg";
            else if (priority == Thread.MIN_PRIORITY)
                return "back";
            else
                return "norm";
        }
    }
}
