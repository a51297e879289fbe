/*
 * A task that reports its outcome to one callback, passing its tag along with a result or an error
 * code. Reports made after cancellation, or when no callback was given, are logged and dropped.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.tools.Logger;

/**
 * <pre>
 *     描述   : 带返回结果的异步操作基类
 * </pre>
 */
public abstract class BaseTaskWithResult<T> extends BaseTask {

    private ITaskCallback<T> mTaskCallback;

    public BaseTaskWithResult(ITaskCallback<T> callback){
        // Usually the owning chain, so a report here drives the chain's next step.
        mTaskCallback = callback;
    }

    /**
     * 执行成功调用
     * @param result 执行结果
     */
    protected void onFinish(T result){
        // Cancellation wins: a result produced after cancel never reaches the callback.
        if(isCancel()){
            Logger.w(getTaskTag(),"onFinish, but task is canceled.");
            return;
        }
        if(mTaskCallback == null){
            Logger.w(getTaskTag(),"onFinish and no callback.");
            return;
        }
        mTaskCallback.onFinish(getTaskTag(), result);
    }

    /**
     * 执行失败调用
     * @param errorCode 错误码
     */
    protected void onFailed(String errorCode){
        if(isCancel()){
            Logger.w(getTaskTag(),"onFailed, but task is canceled.");
            return;
        }
        if(mTaskCallback == null){
            Logger.w(getTaskTag(),"onFailed and no callback.");
            return;
        }
        mTaskCallback.onFailed(getTaskTag(), errorCode);
    }


}
