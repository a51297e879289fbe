package com.zallemex.cn.commonlive.model

/**
 * 描述：直播间聊天信息的基础 Model（一条消息的内容与展示所需的字段）
 */
open class LiveMessageIntrinsicModel {

    /** 发送者 id */
    var userid: String? = null

    /** 发送者昵称 */
    var name: String? = null

    /** 消息内容 */
    var message: String? = null

    /** 消息来源：0 实时消息，1 历史消息 */
    var messageType: Int = 0

    /** 消息类别：TYPE_MESSAGE / TYPE_SYSTEM_DEFAULT / TYPE_COMING / TYPE_GIFT */
    var type: Int = TYPE_MESSAGE

    /** 头像地址 */
    var avatar: String? = null

    /** 直播间类型：ORDINARY_LIVE / LIVE_NEWS */
    var liveRoomType: Int = ORDINARY_LIVE

    /** 等级 */
    var level: String? = null

    /** 称号 */
    var tips: String? = null

    /** 勋章 */
    var medal: String? = null

    /** 勋章等级 */
    var medalLevel: String? = null

    companion object {
        /** 普通聊天消息 */
        val TYPE_MESSAGE = 1

        /** 系统消息（公告） */
        val TYPE_SYSTEM_DEFAULT = 2

        /** 进入直播间 */
        val TYPE_COMING = 3

        /** 礼物 */
        val TYPE_GIFT = 4

        /** 普通直播间 */
        val ORDINARY_LIVE = 1

        /** 新闻直播间 */
        val LIVE_NEWS = 2
    }
}
