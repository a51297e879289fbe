/*
 * Turns barrage response beans, or raw fields, into LiveMessageModel objects and hands each one to
 * the registered listener. Data flows from assembleDataFor, which filters and maps the beans, to
 * assembleData, which cleans the text and resolves the room type, then to receivedLiveMessage,
 * which copies the model and calls ConnectListener.onLiveMessageReceived. While no listener is
 * set, assembled messages are dropped without any error.
 */
package com.zallemex.cn.commonlive.tool

import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel
import com.zallemex.cn.commonlive.model.LiveMessageModel
import com.ralrobex.common.bean.BarrageResponsesMessageBean

class SocketManager {

    /**
     * While this is null, receivedLiveMessage builds nothing and delivers nothing.
     */
    var mConnectListener: ConnectListener? = null

    interface ConnectListener {
        fun onLiveMessageReceived(liveMessageModel: LiveMessageModel)
    }

    /**
     * Builds a new model from seven fields of the given one, so the listener receives a separate
     * object from the one assembleData created.
     */
    private fun initFakeBeanJson(liveMessageModel: LiveMessageModel): LiveMessageModel {
        return LiveMessageModel().apply {
            this.userid = liveMessageModel.userid
            this.name = liveMessageModel.name
            this.message = liveMessageModel.message
            this.messageType = liveMessageModel.messageType
            this.type = liveMessageModel.type
            this.avatar = liveMessageModel.avatar
            this.liveRoomType = liveMessageModel.liveRoomType
        }
    }

    /**
     * 模拟接收到消息, 然后回调给 接口方去使用
     * @param liveMessageModel 接收到的消息
     */
    fun receivedLiveMessage(liveMessageModel: LiveMessageModel) {
        if (mConnectListener != null) {
            val json = initFakeBeanJson(liveMessageModel)
            mConnectListener!!.onLiveMessageReceived(json)
        }
    }

    /**
     * 组装数据
     */
    fun assembleData(
        message: String,
        name: String,
        type: Int,
        liveRoomType: String,
        avatar: String? = "NoAvatar",
        messageType: Int = 0
    ) {
        val data = LiveMessageModel()
        // Removes every space and newline, so "hi there\n" becomes "hithere".
        data.message = message.replace(" ", "").replace("\n", "")
        data.messageType = messageType
        data.name = name
        data.type = type
        // Only the exact string "general" maps to ORDINARY_LIVE; any other value, including
        // "news", maps to LIVE_NEWS.
        data.liveRoomType =
            if (liveRoomType == "general") LiveMessageIntrinsicModel.ORDINARY_LIVE else LiveMessageIntrinsicModel.LIVE_NEWS
        data.avatar = avatar
        receivedLiveMessage(data)
    }

    /**
     * 设置条目数据
     * LIVE_NEWS/ORDINARY_LIVE
     */
    fun assembleDataFor(
        listBean: List<BarrageResponsesMessageBean.BarrageResponsesBean>,
        liveRoomType: String,
        messageType: Int
    ) {
        for (barrageResponsesBean in listBean) {
            // Beans with null or empty text are skipped and produce no message.
            if (barrageResponsesBean.data != null && barrageResponsesBean.data.isNotEmpty()) {
                // The creator avatar, when present, overwrites the sender avatar on the input bean
                // itself, so the caller's list is changed.
                if (!barrageResponsesBean.senderCreatorAvatarUrl.isNullOrEmpty()) {
                    barrageResponsesBean.senderAvatarUrl =
                        barrageResponsesBean.senderCreatorAvatarUrl
                }
                // In "news" rooms the name gains a full-width colon, so "Ann" becomes "Ann：";
                // "general" rooms send "NoAvatar" instead of the URL. Every bean is sent as
                // TYPE_MESSAGE, which makes the name strategy add a trailing space.
                assembleData(
                    barrageResponsesBean.data,
                    if (liveRoomType == "news") "${barrageResponsesBean.senderName}：" else barrageResponsesBean.senderName,
                    LiveMessageIntrinsicModel.TYPE_MESSAGE,
                    liveRoomType,
                    if (liveRoomType == "general") "NoAvatar" else barrageResponsesBean.senderAvatarUrl,
                    messageType
                )
            }
        }
    }

}
