/*
 * Base class for tasks tied to an androidx Lifecycle: once the host reaches ON_DESTROY, queued
 * runs of the task stop doing anything. The constructor gives the task a fresh id, keeps it in a
 * static id-to-task registry and adds an observer that removes that id on ON_DESTROY.
 * wrapForLifecycle swaps the task for a wrapper that carries only the id, so the executor or
 * Handler queue reaches the task only through the registry. Each run looks the id up and runs the
 * task if it is still present. bindFuture lets a repeating wrapper cancel its own schedule once
 * the lookup fails.
 */
package com.calnolor.wheat.ability.thread;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.tools.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 生命周期联动<br /> 当宿主生命周期销毁的时候，任务也自动被取消
 *
 */
@NBSInstrumented
public abstract class LifecycleRunnable implements Runnable {
    private static final String TAG = "LifecycleRunnable";
    /**
     * Ids start at 0 and are unique per process; -1 marks a task created without a lifecycle.
     */
    private static final AtomicLong idCounter = new AtomicLong(0);
    /**
     * Holds each registered task strongly. The only removal is the ON_DESTROY callback, so an
     * entry stays after the task has run.
     */
    private static final ConcurrentHashMap<Long, LifecycleRunnable> runnableRegistry = new ConcurrentHashMap<>();

    public   transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect();

    private final long id;
    private final boolean registered;

    /**
     * 业务可继承以获得生命周期联动 <br/>
     * 当宿主生命周期销毁的时候，任务也自动被取消
     *
     * @param lifecycle 生命周期
     */
    public LifecycleRunnable(Lifecycle lifecycle) {
        if (null == lifecycle) {
            registered = false;
            id = -1;
            Logger.i(TAG, "lifecycle is null");
            return;
        }

        registered = true;
        id = idCounter.getAndIncrement();
        lifecycle.addObserver(new InnerLifecycleObserver(id));
        runnableRegistry.put(id, this);
        Logger.i(TAG, "register runnable:" + id);
    }

    /**
     * 对传进来的Runnable进行生命周期回收封装
     *
     * @param runnable 任意Runnable
     * @return 生命周期回收封装Runnable，或者传进来的Runnable本身（如果传进来的不是LifecycleRunnable）
     */
    static Runnable wrapForLifecycle(Runnable runnable) {
        if (runnable instanceof LifecycleRunnable) {
            // Unregistered tasks, those built with a null lifecycle, are returned as is and run
            // unconditionally.
            boolean registered = ((LifecycleRunnable) runnable).registered;
            if (registered) {
                long id = ((LifecycleRunnable) runnable).id;
                runnable = new IdLookupRunnable(id);
            }
        }
        return runnable;
    }

    /**
     * Hands a fixed-rate schedule's future to the queued wrapper, so that the schedule is cancelled
     * at the first period after the host is destroyed.
     */
    static void bindFuture(Runnable runnable, Future<?> future) {
        if (runnable instanceof IdLookupRunnable) {
            ((IdLookupRunnable) runnable).future = future;
        }
    }

    /**
     * 通过ID查找Runnable
     */
    @NBSInstrumented
    private static class IdLookupRunnable implements Runnable {
        public   transient NBSRunnableInspect inspector=new NBSRunnableInspect();

        private final long id;
        /**
         * Written by the scheduling thread after scheduleAtFixedRate returns and read on a pool
         * thread, hence volatile. A run before the bind sees null and cancels nothing that time,
         * which leaves the cancel to the next period.
         */
        private volatile Future<?> future;

        IdLookupRunnable(long id) {
            this.id = id;
        }

        @Override
        public void run() {
            NBSRunnableInspect runnableInspect = this.inspector;
            if (runnableInspect != null) {
                runnableInspect.preRunMethod();
            }
            Runnable runnable = runnableRegistry.get(id);

            if (null != runnable) {
                runnable.run();
            } else {
                Logger.i(TAG, "runnable is released");
                if (null != future) {
                    // false leaves this very run uninterrupted and only stops further periods.
                    future.cancel(false);
                }
            }

            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
        }
    }

    private static class InnerLifecycleObserver implements LifecycleObserver {
        private final long id;

        InnerLifecycleObserver(long id) {
            this.id = id;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            Logger.i(TAG, "remove runnable id:" + id);
            // Any wrapper still queued after this point logs "released" and does nothing; a
            // repeating one also cancels its schedule.
            runnableRegistry.remove(id);
        }
    }
}
