// Stand-in for the Alibaba "alpha" start-up task framework (not served by any registry):
// a unit of start-up work with a name, an execute priority (smaller runs first), a thread choice and predecessors.
package com.alibaba.android.alpha;

import java.util.ArrayList;
import java.util.List;

public abstract class Task implements Runnable {
    /** Default execute priority; smaller values are started first among ready tasks. */
    public static final int DEFAULT_EXECUTE_PRIORITY = 0;

    private final String mName;
    private final boolean mInUiThread;
    private int mExecutePriority = DEFAULT_EXECUTE_PRIORITY;
    final List<Task> predecessors = new ArrayList<>();
    final List<Task> successors = new ArrayList<>();
    volatile boolean finished;

    public Task(String name) {
        this(name, false);
    }

    public Task(String name, boolean isInUiThread) {
        mName = name;
        mInUiThread = isInUiThread;
    }

    public String getName() {
        return mName;
    }

    public boolean isInUiThread() {
        return mInUiThread;
    }

    public void setExecutePriority(int executePriority) {
        mExecutePriority = executePriority;
    }

    public int getExecutePriority() {
        return mExecutePriority;
    }

    /** This task starts only after every given task has finished. */
    public synchronized void after(Task... tasks) {
        for (Task t : tasks) {
            if (t == null || t == this || predecessors.contains(t)) {
                continue;
            }
            predecessors.add(t);
            synchronized (t) {
                t.successors.add(this);
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public abstract void run();

    @Override
    public String toString() {
        return "Task(" + mName + ")";
    }
}
