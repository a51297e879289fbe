/*
 * Contract for live-room messages that report which MsgType they carry.
 */
package com.zallemex.cn.commonlive.livemsg;

public interface ILiveRoomMsg {
    MsgType getMsgType();
}
