// Stand-in for the Alibaba "alpha" start-up task framework (not served by any registry): a set of tasks run once,
// each after its predecessors, ready tasks in execute-priority order (smaller first), UI tasks on the main looper,
// the others on a small thread pool; the listeners hear the start, each finished task and the end.
package com.alibaba.android.alpha;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Project {
    private static final String TAG = "AlphaProject";
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static ThreadPoolExecutor sExecutor;

    private final String mName;
    private final List<Task> mTasks;
    private final List<OnProjectExecuteListener> mListeners = new ArrayList<>();
    private final Set<Task> mDispatched = new HashSet<>();
    private final CountDownLatch mDone;
    private int mRemaining;
    private boolean mStarted;

    Project(String name, List<Task> tasks) {
        mName = name;
        mTasks = Collections.unmodifiableList(new ArrayList<>(tasks));
        mRemaining = mTasks.size();
        mDone = new CountDownLatch(1);
    }

    public String getName() {
        return mName;
    }

    public List<Task> getTasks() {
        return mTasks;
    }

    public synchronized void addOnProjectExecuteListener(OnProjectExecuteListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /** Runs the project once; later calls do nothing. */
    public void start() {
        List<Task> ready = new ArrayList<>();
        synchronized (this) {
            if (mStarted) {
                return;
            }
            mStarted = true;
            for (Task t : mTasks) {
                if (allPredecessorsDone(t)) {
                    ready.add(t);
                    mDispatched.add(t);
                }
            }
        }
        for (OnProjectExecuteListener l : listeners()) {
            l.onProjectStart();
        }
        if (mTasks.isEmpty()) {
            finishProject();
            return;
        }
        dispatch(ready);
    }

    public boolean isFinished() {
        return mDone.getCount() == 0;
    }

    /** Waits for the end of the project (tests, or a caller that must not go on before it). */
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return mDone.await(timeout, unit);
    }

    private synchronized List<OnProjectExecuteListener> listeners() {
        return new ArrayList<>(mListeners);
    }

    private boolean allPredecessorsDone(Task t) {
        synchronized (t) {
            for (Task p : t.predecessors) {
                if (!p.finished) {
                    return false;
                }
            }
        }
        return true;
    }

    private void dispatch(List<Task> ready) {
        Collections.sort(ready, (a, b) -> Integer.compare(a.getExecutePriority(), b.getExecutePriority()));
        for (final Task t : ready) {
            if (t.isInUiThread()) {
                new Handler(Looper.getMainLooper()).post(() -> execute(t));
            } else {
                executor().execute(new PriorityRunnable(t));
            }
        }
    }

    private void execute(Task t) {
        try {
            t.run();
        } catch (Throwable e) {
            Log.e(TAG, "task " + t.getName() + " failed", e);
        }
        t.finished = true;
        for (OnProjectExecuteListener l : listeners()) {
            l.onTaskFinish(t.getName());
        }
        List<Task> next = new ArrayList<>();
        boolean last;
        synchronized (this) {
            List<Task> successors;
            synchronized (t) {
                successors = new ArrayList<>(t.successors);
            }
            for (Task s : successors) {
                if (mTasks.contains(s) && !mDispatched.contains(s) && allPredecessorsDone(s)) {
                    mDispatched.add(s);
                    next.add(s);
                }
            }
            last = --mRemaining == 0;
        }
        if (!next.isEmpty()) {
            dispatch(next);
        }
        if (last) {
            finishProject();
        }
    }

    private void finishProject() {
        for (OnProjectExecuteListener l : listeners()) {
            l.onProjectFinish();
        }
        mDone.countDown();
    }

    private static synchronized ThreadPoolExecutor executor() {
        if (sExecutor == null) {
            int n = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
            sExecutor = new ThreadPoolExecutor(n, n, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                    r -> {
                        Thread th = new Thread(r, "alpha-task-" + SEQ.incrementAndGet());
                        th.setDaemon(true);
                        return th;
                    });
            sExecutor.allowCoreThreadTimeOut(true);
        }
        return sExecutor;
    }

    private final class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
        private final Task task;
        private final int order = SEQ.incrementAndGet();

        PriorityRunnable(Task task) {
            this.task = task;
        }

        @Override
        public void run() {
            execute(task);
        }

        @Override
        public int compareTo(PriorityRunnable o) {
            int c = Integer.compare(task.getExecutePriority(), o.task.getExecutePriority());
            return c != 0 ? c : Integer.compare(order, o.order);
        }
    }

    /** Collects tasks (by object or by name through the creator) and their order. */
    public static class Builder {
        private final Map<String, Task> mByName = new LinkedHashMap<>();
        private final List<Task> mTasks = new ArrayList<>();
        private ITaskCreator mCreator;
        private Task mLast;
        private String mName = "project";

        public Builder withTaskCreator(ITaskCreator creator) {
            mCreator = creator;
            return this;
        }

        public Builder setProjectName(String name) {
            mName = name;
            return this;
        }

        public Builder add(Task task) {
            if (task != null && !mTasks.contains(task)) {
                mTasks.add(task);
                mByName.put(task.getName(), task);
            }
            mLast = task;
            return this;
        }

        public Builder add(String taskName) {
            return add(task(taskName));
        }

        /** The task added last starts after the given tasks. */
        public Builder after(Task... tasks) {
            if (mLast != null) {
                mLast.after(tasks);
            }
            return this;
        }

        public Builder after(String... taskNames) {
            List<Task> list = new ArrayList<>();
            for (String n : taskNames) {
                Task t = task(n);
                if (t != null) {
                    list.add(t);
                }
            }
            return after(list.toArray(new Task[0]));
        }

        private Task task(String name) {
            Task t = mByName.get(name);
            if (t == null) {
                if (mCreator == null) {
                    throw new IllegalStateException("no ITaskCreator for task " + name);
                }
                t = mCreator.createTask(name);
                if (t == null) {
                    Log.w(TAG, "creator made no task for " + name);
                    return null;
                }
                mByName.put(name, t);
            }
            return t;
        }

        public Project create() {
            // A predecessor named in after() but never added is run too, as part of this project.
            List<Task> all = new ArrayList<>(mTasks);
            for (Task t : mByName.values()) {
                if (!all.contains(t)) {
                    all.add(t);
                }
            }
            return new Project(mName, all);
        }
    }
}
