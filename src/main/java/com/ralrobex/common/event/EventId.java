/*
 * Live-room message kinds, used as keys when registering and sending through EventCtrl.
 */
package com.ralrobex.common.event;

public enum EventId {

    /**
     * 直播主播发送消息
     */
    EVE_LIVE_ROOM_MSG_USER_SEND,

    /**
     * 直播连麦消息
     */
    EVE_LIVE_ROOM_MSG_LIANMAI,

    /**
     * 直播送礼消息
     */
    EVE_LIVE_ROOM_MSG_GIFT,

    /**
     * 直播系统消息
     */
    EVE_LIVE_ROOM_MSG_SYS,
}
