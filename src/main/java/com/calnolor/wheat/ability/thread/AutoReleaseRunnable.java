/*
 * Base class for tasks that should stop running once nothing else keeps them strongly reachable.
 * The constructor hands the task to a holder and keeps a weak reference to itself. The pool
 * utilities then pass it through wrapForRelease, which queues a wrapper holding only that weak
 * reference. When the wrapper runs, it resolves the reference and either runs the task or logs
 * that the task was released. A task built with a null holder gets no reference and is queued as
 * is.
 */
package com.calnolor.wheat.ability.thread;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.tools.Logger;

import java.lang.ref.WeakReference;

/**
 * 自动回收联动
 *
 */
@NBSInstrumented
public abstract class AutoReleaseRunnable implements Runnable {
    private static final String TAG = "AutoReleaseRunnable";

    public   transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect();

    /**
     * Null only when the holder was null, and wrapForRelease uses that to decide whether to wrap.
     */
    private final WeakReference<AutoReleaseRunnable> runnableRef;

    /**
     * 业务可继承以获得自动回收 <br/>
     * 持有的外部类对象被回收的时候，任务也自动被取消
     *
     * @param holder 外部类对象
     */
    public AutoReleaseRunnable(AutoReleaseNestedHolder holder) {
        if (null == holder) {
            runnableRef = null;
            Logger.i(TAG, "deposit holder is null");
            return;
        }
        holder.deposit(this);
        runnableRef = new WeakReference<>(this);
    }

    /**
     * 对传进来的Runnable进行自动回收封装
     *
     * @param runnable 任意Runnable
     * @return 回收封装Runnable，或者传进来的Runnable本身（如果传进来的不是AutoReleaseRunnable）
     */
    static Runnable wrapForRelease(Runnable runnable) {
        WeakReference<AutoReleaseRunnable> runnableRef2 = null;
        // Any other Runnable, including null, falls through and is returned unchanged.
        if (runnable instanceof AutoReleaseRunnable) {
            runnableRef2 = ((AutoReleaseRunnable) runnable).getRunnableRef();
        }

        if (null != runnableRef2) {
            return new WeakReleaseRunnable(runnable);
        }

        return runnable;
    }

    private WeakReference<AutoReleaseRunnable> getRunnableRef() {
        return runnableRef;
    }

    /**
     * 弱引用 {@link AutoReleaseRunnable}
     */
    @NBSInstrumented
    private static final class WeakReleaseRunnable implements Runnable {
        public   transient NBSRunnableInspect inspector=new NBSRunnableInspect();

        private final WeakReference<AutoReleaseRunnable> runnableRef;

        private WeakReleaseRunnable(Runnable runnable) {
            if (runnable instanceof AutoReleaseRunnable) {
                runnableRef = ((AutoReleaseRunnable) runnable).getRunnableRef();
            } else {
                runnableRef = null;
            }
        }

        @Override
        public void run() {
            NBSRunnableInspect runnableInspect = this.inspector;
            if (runnableInspect != null) {
                runnableInspect.preRunMethod();
            }
            if (null != runnableRef) {
                // get() returns null once the collector has cleared the task, so a queued run
                // becomes a logged no-op.
                AutoReleaseRunnable runnable = runnableRef.get();
                if (null != runnable) {
                    runnable.run();
                } else {
                    Logger.i(TAG, "runnable is released");
                }
            }

            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
        }
    }
}
