/*
 * Event kinds passed to QueueListener.onQueueCallBack; AddItem is the only one.
 */
package com.zallemex.cn.commonlive.queue;

/**
 * 类描述：QueueType
 *
 */
public enum QueueType {
    AddItem
}
