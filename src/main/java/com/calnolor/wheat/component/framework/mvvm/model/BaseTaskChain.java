/*
 * Runs registered sub-tasks one after another, starting the next only when the current one reports
 * success to this chain, which is their callback. Tasks move from a waiting queue to an executed
 * queue as they start. A failure cancels the whole chain, and success of the last task fires
 * onAllTaskFinish. For tasks A, B, C: start runs A; A's finish runs onSubTaskFinish then B, and so
 * on. After C, the empty waiting queue triggers onAllTaskFinish.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.tools.Logger;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * <pre>
 *     描述   : 自动串联任务
 * </pre>
 */

public abstract class BaseTaskChain<T> extends BaseTask implements ITaskCallback<T> {

    private Queue<BaseTaskWithResult<T>> mWaitingTaskList;
    private Queue<BaseTaskWithResult<T>> mExecutedTaskList;

    public BaseTaskChain() {
        mWaitingTaskList = new ArrayDeque<>();
        // Registration runs inside this base constructor, before subclass field initializers and
        // constructor bodies, so onRegisterChainTask must not depend on subclass fields.
        mExecutedTaskList = new ArrayDeque<>();
        // 刚初始化任务列表需要注册所有任务
        this.onRegisterChainTask(this);
    }

    /**
     * 任务链中注册任务，此方法需要在onRegisterChainTask中调用
     * @param taskWithResult 子任务
     */
    protected void registerTask(BaseTaskWithResult<T> taskWithResult) {
        // ArrayDeque rejects null, so registering a null task throws.
        boolean result = mWaitingTaskList.offer(taskWithResult);
        Logger.d("BaseTaskChain", "registerTask offer: " + result);
    }

    /**
     * 注册任务，在construct中调用
     * @param callback 子任务回调函数
     */
    protected abstract void onRegisterChainTask(ITaskCallback<T> callback);

    @Override
    protected void onStart() {
        this.startNextTask();
    }

    /**
     * 启动下一个任务，全部执行完毕会回调
     */
    private void startNextTask() {
        // Registered tasks are consumed, not kept, so starting the chain again after it finished
        // reports completion at once.
        if (mWaitingTaskList.isEmpty()) {
            Logger.i(this.getTaskTag(), "startNextTask, all task is finish.");
            onAllTaskFinish(this.getTaskTag());
            return;
        }

        BaseTaskWithResult<T> subTask = mWaitingTaskList.poll();
        if (subTask == null) {
            Logger.i(this.getTaskTag(), "startNextTask, all task is finish.");
            onAllTaskFinish(this.getTaskTag());
            return;
        }
        boolean result = mExecutedTaskList.offer(subTask);
        Logger.i(this.getTaskTag(), "startNextTask, sub task is " + subTask.getTaskTag() + ",offer: " + result);
        // Starts synchronously; a sub-task that finishes inside start re-enters onFinish and this
        // method, nesting one stack level per task.
        subTask.start();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        Logger.i(this.getTaskTag(), "onCancel, cancel all waiting tasks, size is " + mWaitingTaskList.size());
        // Both queues are drained, so the chain holds no tasks after a cancel and cannot be
        // restarted with them.
        while (!mWaitingTaskList.isEmpty()) {
            BaseTaskWithResult<T> subTask = mWaitingTaskList.poll();
            if (subTask == null) {
                break;
            }
            subTask.cancel();
        }

        Logger.i(this.getTaskTag(), "onCancel, cancel all executed tasks, size is " + mExecutedTaskList.size());
        while (!mExecutedTaskList.isEmpty()) {
            BaseTaskWithResult<T> subTask = mExecutedTaskList.poll();
            if (subTask == null) {
                break;
            }
            subTask.cancel();
        }
    }

    @Override
    public void onFinish(String taskName, T taskResult) {
        Logger.i(this.getTaskTag(), "onFinish, sub task is " + taskName);
        // Results arriving after cancellation are ignored and no further task starts.
        if (this.isCancel()) {
            Logger.w(this.getTaskTag(), "chain task is canceled.");
            return;
        }
        onSubTaskFinish(taskName, taskResult);
        startNextTask();
    }

    /**
     * 子任务执行成功回调
     * @param taskName 子任务标签
     * @param taskResult 子任务结果
     */
    protected abstract void onSubTaskFinish(String taskName, T taskResult);

    @Override
    public void onFailed(String taskName, String errorCode) {
        Logger.i(this.getTaskTag(), "onFailed, sub task is " + taskName + ", errorCode is " + errorCode);
        // Cancels first, which also cancels the failing sub-task and any unstarted ones, before
        // the subclass hears of the failure.
        this.cancel();
        onSubTaskFailed(taskName, errorCode);
    }

    /**
     * 子任务执行失败回调
     * @param taskName 子任务标签
     * @param errorCode 错误码
     */
    protected abstract void onSubTaskFailed(String taskName, String errorCode);

    /**
     * 所有任务执行成功回调
     * @param taskName 任务链标签
     */
    protected abstract void onAllTaskFinish(String taskName);


}
