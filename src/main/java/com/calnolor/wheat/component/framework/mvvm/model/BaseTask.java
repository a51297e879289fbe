/*
 * Base for cancellable tasks run either synchronously through start or on a thread pool through
 * startAsync, with subclasses supplying onStart. A shared volatile cancel flag is cleared on each
 * start and set by cancel. The asynchronous path checks the flag before running and logs any
 * Throwable instead of letting it reach the pool thread.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.Logger;

/**
 * <pre>
 *     描述   : 异步操作基类
 * </pre>
 */
@NBSInstrumented
public abstract class BaseTask implements IBaseTask ,Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Volatile because it is written on the caller's thread and read on the pool thread in run.
     */
    private volatile boolean bCancel;

    @Override
    public void start() {
        Logger.i(getTaskTag(),"start task");
        // start runs onStart on the calling thread, and its exceptions are not caught here.
        bCancel = false;
        onStart();
    }

    @Override
    public void cancel() {
        Logger.i(getTaskTag(),"cancel task");
        // Set before onCancel, so a subclass hook already sees isCancel() as true.
        bCancel = true;
        onCancel();
    }

    /**
     * 异步启动任务
     */
    public void startAsync(){
        bCancel = false;
        ThreadPoolUtils.submit(this);
    }

    @Override
    public void run() {
        if (nbsHandler != null) {
            nbsHandler.preRunMethod();
        }
        Logger.i(getTaskTag(),"start task async");
        try {
            // A cancel arriving between submit and the pool picking the task up skips onStart
            // entirely; a cancel after onStart begins has to be honored by onStart itself.
            if(!bCancel){
                onStart();
            }
        }catch (Throwable throwable){
            Logger.e(getTaskTag(),"task exception:",throwable);
        }
        if (nbsHandler != null) {
            nbsHandler.sufRunMethod();
        }
    }

    /**
     * 任务是否被取消
     * @return 是否已取消
     */
    public boolean isCancel(){
        return bCancel;
    }

    /**
     * 任务日志标签
     * @return 标签
     */
    protected abstract String getTaskTag();

    /**
     * 启动任务
     */
    protected abstract void onStart();

    /**
     * 任务被取消
     */
    protected void onCancel(){

    }
}
