package com.calnolor.wheat.ability.thread;

/**
 * 外部类对象：持有交给它的任务，自身被回收时任务也随之被回收
 */
public interface AutoReleaseNestedHolder {

    /**
     * Keeps a strong reference to the task for as long as the holder lives.
     */
    void deposit(AutoReleaseRunnable runnable);
}
