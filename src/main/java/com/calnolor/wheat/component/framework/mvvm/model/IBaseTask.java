package com.calnolor.wheat.component.framework.mvvm.model;

/**
 * <pre>
 *     描述   : 可启动、可取消的任务
 * </pre>
 */
public interface IBaseTask {

    void start();

    void cancel();
}
