/*
 * Holds tasks in two FIFO queues. offer adds each task to both, poll and isEmpty use only the
 * execution queue, and cancel drains the second queue, calling cancel on every task, including
 * ones already polled.
 */
package com.ralrobex.common.base;

import com.orhanobut.logger.Logger;
import com.calnolor.wheat.component.framework.mvvm.model.BaseTask;

import java.util.ArrayDeque;
import java.util.Queue;

public class QueueTask<T extends BaseTask> {
    private static String TAG = "QueueTask";
    private Queue<T> mExecuteTaskList;
    private Queue<T> mRetrieveTaskList;

    public QueueTask() {
        this.mExecuteTaskList = new ArrayDeque<T>();
        this.mRetrieveTaskList = new ArrayDeque<T>();
    }

    public void offer(T task) {
        Logger.t(TAG).i("add task");
        // ArrayDeque rejects null, so offering a null task throws NullPointerException.
        mExecuteTaskList.offer(task);
        mRetrieveTaskList.offer(task);
    }

    public boolean isEmpty() {
        return mExecuteTaskList.isEmpty();
    }

    public T poll() {

        return mExecuteTaskList.poll();
    }

    public void cancel() {
        while (!mRetrieveTaskList.isEmpty()) {
            BaseTask task = mRetrieveTaskList.poll();
            Logger.t(TAG).i("cancel task");
            if (task != null) {
                task.cancel();
            }
        }
    }

}
