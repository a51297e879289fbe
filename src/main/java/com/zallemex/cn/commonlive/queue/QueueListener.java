/*
 * Receives QueueImpl notifications: onQueueCallBack after a decoded message is appended, and
 * clearMessage with the trim count.
 */
package com.zallemex.cn.commonlive.queue;

import com.zallemex.cn.commonlive.livemsg.IComplete;
import com.zallemex.cn.commonlive.livemsg.MsgType;

/**
 * 描述： 消息 回调接口
 *
 */
public interface QueueListener {
    void onQueueCallBack(MsgType msgType, QueueType queueType, IComplete callBack);

    void clearMessage(QueueClassType msgType, int count);
}
