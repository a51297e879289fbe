/*
 * Mutable carrier of an undecoded payload and its MsgType, passed from MsgDecodeUtils.Decode
 * through EventCtrl to QueueImpl.decodeServerMsgBean; the setters return this so calls chain.
 */
package com.zallemex.cn.commonlive.queue;

import com.zallemex.cn.commonlive.livemsg.MsgType;

/**
 * 类描述：DecoderBean
 *
 */
public class MsgDecoderBean {
    private Object data;
    private MsgType msgType;

    public static MsgDecoderBean newBuilder() {
        return new MsgDecoderBean();
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public MsgDecoderBean setMsgType(MsgType msgType) {
        this.msgType = msgType;
        return this;
    }

    public Object getData() {
        return data;
    }

    public MsgDecoderBean setData(Object data) {
        this.data = data;
        return this;
    }
}
