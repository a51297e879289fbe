/*
 * Handle for a submitted task: cancel stops it, and isCanceled tells whether cancel was called.
 */
package com.calnolor.wheat.ability.thread;

/**
 * 取消器：取消已提交的任务
 */
public interface Cancelable {

    void cancel();

    boolean isCanceled();
}
