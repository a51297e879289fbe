/*
 * Holds the trim thresholds that QueueImpl.Add reads: once a queue reaches maxCacheCount items, up
 * to willCleanCount of the oldest are removed.
 */
package com.zallemex.cn.commonlive.queue;

/**
 * 类描述：QueueConfig
 *
 */
public class QueueConfig {
    /**
     *  最大缓存数量
     */
    private int maxCacheCount = 20 ;

    /**
     *  将要清除的数据
     */
    private int willCleanCount = 10 ;

    public static QueueConfig newBuilder(){
        return new QueueConfig();
    }

    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    /**
     * There is no range check; with the defaults, the twentieth add trims the queue back to ten
     * items.
     */
    public QueueConfig setMaxCacheCount(int maxCacheCount) {
        this.maxCacheCount = maxCacheCount;
        return this ;
    }

    public int getWillCleanCount() {
        return willCleanCount;
    }

    public QueueConfig setWillCleanCount(int willCleanCount) {
        this.willCleanCount = willCleanCount;
        return this ;
    }

}
