package com.zallemex.cn.commonlive.queue;

/**
 * 类描述：IQueueType Queue Type
 *
 */
public enum QueueClassType {
    /**
     * Identifies a queue in clearMessage reports.
     */
    Gift,
    UserSend,
    SysMsg,
    LianMai
}
