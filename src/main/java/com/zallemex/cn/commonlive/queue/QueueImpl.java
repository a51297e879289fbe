/*
 * Deduplicating, size-capped list of decoded messages, oldest at index zero, shared by the
 * per-type queues. A subclass's Reload subscribes an EventCtrl handler that calls
 * decodeServerMsgBean, which parses the payload, appends it through Add and notifies the
 * QueueListener. Add trims old items and reports that to the same listener.
 */
package com.zallemex.cn.commonlive.queue;

import com.zallemex.cn.commonlive.livemsg.IComplete;
import com.zallemex.cn.commonlive.livemsg.LiveRoomMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：QueueImpl
 *
 */
public abstract class QueueImpl<T> implements IQueue {
    protected List<T> mQueue = new ArrayList<>();

    protected boolean isProcessIng = false;

    protected QueueListener queueListener;

    /**
     * This runs during base construction, before subclass field initializers, so the subclass
     * getConfig still sees mConfig as null here.
     */
    protected QueueConfig mConfig = getConfig();

    public abstract QueueClassType getType();

    public abstract void Reload();

    public abstract QueueConfig getConfig();

    public void Add(T t) {
        synchronized (mQueue) {
            if (mQueue.contains(t))
                return;
            mQueue.add(t);
            // With max 20 and clean 10, the add that brings the size to 20 removes the items at
            // indexes 0 to 9, leaving 10.
            if (mQueue.size() >= mConfig.getMaxCacheCount()) {
                // 清除最早的消息
                for (int i = 0; i < mConfig.getWillCleanCount() && !mQueue.isEmpty(); i++) {
                    mQueue.remove(0);
                }
                if (null != queueListener) {
                    queueListener.clearMessage(getType(), mConfig.getWillCleanCount());
                }
            }
        }
    }

    public List<T> getQueue() {
        return mQueue;
    }

    public T getLast() {
        return mQueue.size() > 0 ? mQueue.get(mQueue.size() - 1) : null;
    }

    public T get() {
        return mQueue.size() > 0 ? mQueue.get(0) : null;
    }

    @Override
    public void Dispose() {
        mQueue.clear();
    }

    /**
     * 解码并且发送到指定队列
     *
     * @param bean
     */
    public void decodeServerMsgBean(MsgDecoderBean bean) {
        LiveRoomMsgBean liveRoomMsgBean = LiveRoomMsgBean.newBuilder(bean.getMsgType())
                .parseData(bean.getData());
        Add((T) liveRoomMsgBean);
        if (null != queueListener) {
            // This fires after Add whether or not Add kept the item as a duplicate.
            queueListener.onQueueCallBack(bean.getMsgType(), QueueType.AddItem, new IComplete() {
                @Override
                public void Complete() {
                }
            });
        }
    }

    public void setQueueListener(QueueListener queueListener) {
        this.queueListener = queueListener;
    }
}
