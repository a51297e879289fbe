package com.calnolor.wheat.component.framework.mvvm.model;

/**
 * <pre>
 *     描述   : 任务结果回调，taskName 为任务的日志标签
 * </pre>
 */
public interface ITaskCallback<T> {

    void onFinish(String taskName, T taskResult);

    void onFailed(String taskName, String errorCode);
}
