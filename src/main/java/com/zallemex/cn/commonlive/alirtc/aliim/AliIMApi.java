/*
 * Wraps one room's channel and its chat plugin service, both obtained from the RoomEngine
 * singleton for the stored room id. Every public method first retries init when the object it
 * needs is null, and silently does nothing if it is still null, so callers get no callback in that
 * case. The channel, chat service and cached room detail are shared across calls and are cleared
 * together only when leaving the room succeeds.
 */
package com.zallemex.cn.commonlive.alirtc.aliim;

import com.alibaba.dingpaas.chat.GetTopicInfoRsp;
import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.base.callback.Callbacks;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.SampleRoomEventHandler;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.model.Result;
import com.aliyun.roompaas.chat.SampleChatEventHandler;
import com.aliyun.roompaas.chat.exposable.ChatService;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AliIMApi {

    private static final String TAG = AliIMApi.class.getName();
    private String roomId = "";

    protected RoomChannel roomChannel;
    protected ChatService chatService;

    private RoomDetail currentRoomDetail = null;

    /**
     * Initialisation runs immediately, but a failed lookup just leaves both services null, so
     * later calls retry it.
     */
    public AliIMApi(String roomId){
        this.roomId = roomId;
        init();
    }


    // 注意：调用 IM 功能要在初始化房间 API 之后，因为 IM 依赖房间的基本功能
    public RoomChannel getRoomChannel() {
        if (roomChannel == null) init();
        return roomChannel;
    }


    /**
     * Asks the engine for the channel of the stored room id; on failure only the error message is
     * logged and the fields keep their previous values.
     */
    private void init(){
        // 初始化房间
        Result<RoomChannel> roomChannelResult = RoomEngine.getInstance().getRoomChannel(roomId);
        if(!roomChannelResult.success){
            Logger.t(TAG).d(roomChannelResult.errorMsg);
            return;
        }
        roomChannel = roomChannelResult.value;
        if(roomChannel!=null){
            // The chat service exists only when a channel was returned, so chat methods may still
            // find it null after init.
            chatService = roomChannel.getPluginService(ChatService.class);
        }
    }

    /**
     * Returns false whenever no channel can be obtained, even after one retry of init.
     */
    public boolean isOwner(){
        if(roomChannel == null) init();
        if(roomChannel!=null)
            return roomChannel.isOwner();
        return false;
    }

    /**
     * The channel is looked up with the field room id, while the id passed here is the one sent to
     * enterRoom. The event handlers are registered right after the enter request is issued,
     * without waiting for its callback.
     */
    public void enterRoom(String roomId, SampleChatEventHandler chatEventHandler, SampleRoomEventHandler roomEventHandler, Callback<Void> callback) {

        if(roomChannel == null) init();
        if(roomChannel == null) return;

        // 进入房间
        if(callback == null){
            // Without a caller callback, the result is only logged under the TAG with the label
            // enterRoom.
            roomChannel.enterRoom(roomId, new Callbacks.Log(TAG, "enterRoom"));

        }else{
            roomChannel.enterRoom(roomId,callback);
        }

        // 添加 事件监听 监听IM的各种事件回调，重写需要使用的时间即可，具体可以参考SampleChatEventHandler类
        if(chatEventHandler!=null && chatService!=null){
            chatService.addEventHandler(chatEventHandler);
        }
        if(roomEventHandler!=null){
            roomChannel.addEventHandler(roomEventHandler);
        }

    }


    /**
     * 获取 RoomDetail
     */
    public void getRoomDetail(Callback<RoomDetail> callback) {
        if (null == roomChannel)  init();

        // Only the first call goes to the server and caches the result. Later calls refresh the
        // cache synchronously from the channel and pass the cached detail to the callback.
        if (currentRoomDetail == null) {
            // If no channel exists on this first call, the callback is never invoked.
            if(roomChannel!=null){
                roomChannel.getRoomDetail(new Callback<RoomDetail>() {
                    @Override
                    public void onSuccess(RoomDetail result) {
                        Logger.t(TAG).e("getRoomDetail: onSuccess " + result.roomInfo.toString());
                        // The cache is set only on success, so after an error the next call goes
                        // to the server again.
                        currentRoomDetail = result;
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                    @Override
                    public void onError(String errMsg) {
                        if (callback != null) {
                            callback.onError(errMsg);
                        }
                        Logger.t(TAG).e("getRoomDetail: " + errMsg);
                    }
                });
            }
        } else {
            // With no channel, the previously cached detail is passed on unchanged.
            if(roomChannel!=null) currentRoomDetail = roomChannel.getRoomDetail();
            if (callback != null) {
                callback.onSuccess(currentRoomDetail);
            }
        }
    }

    /**
     * 返回当前群组的信息
     * @param callback
     */
    public void getChatDetail(Callback<GetTopicInfoRsp> callback) {
        // The callback is never called when the chat service stays null.
        if (null == chatService) init();
        if(chatService!=null)
            chatService.getChatDetail(new Callback<GetTopicInfoRsp>() {
                @Override
                public void onSuccess(GetTopicInfoRsp getTopicInfoRsp) {
                    Logger.t(TAG).e("getChatDetail onSuccess ===>" + getTopicInfoRsp.toString());
                    if (callback != null) {
                        callback.onSuccess(getTopicInfoRsp);
                    }
                }

                @Override
                public void onError(String s) {
                    if (callback != null) {
                        callback.onError(s);
                    }
                    Logger.t(TAG).e("getChatDetail onError: " + s);
                }
            });
    }

    /**
     * 发送自定义消息
     *
     * @param message
     * @param userIds
     */
    public void sendCustomMessage(String message, List<String> userIds, Callback<String> callback) {
        if (chatService == null) init();
        if(chatService!=null) {
            // A null list broadcasts to everyone; any non-null list, even an empty one, takes the
            // per-user path.
            if(userIds!=null){
                chatService.sendCustomMessageToUsers(message,userIds,callback);
            }else{
                chatService.sendCustomMessageToAll(message,callback);
            }

        }


    }

    public void sendMessage(String message, Callback<String> callback) {
        if (chatService == null) init();
        // The callback is dropped when the chat service is unavailable.
        if(chatService!=null)
            chatService.sendComment(message, callback);
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        if (null == roomChannel) init();
        if (null == roomChannel) return;
        // State is cleared only inside the success callback; on error the old channel and cache
        // stay in use by the other methods.
        roomChannel.leaveRoom(new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                roomChannel = null;
                // Chat handlers are removed before the reference is dropped, because afterwards
                // they could no longer be reached.
                if(chatService!=null) chatService.removeAllEventHandler();
                chatService = null;
                roomId = "";

                currentRoomDetail = null;
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }
}
