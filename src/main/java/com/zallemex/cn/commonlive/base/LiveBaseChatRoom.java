/*
 * Keeps one process-wide chat-room session for live rooms. A lazily created singleton logs the
 * stored user into the room engine, enters a room through an AliIMApi bound to a topic id, and
 * sends text comments. Room and chat events come back on the two inner handler classes passed to
 * enterRoom. Custom messages are parsed from JSON and routed by their type string; the branches
 * update the shared roomInforBean and post values on LiveDataBus channels. Several branches
 * dereference roomInforBean without a null check, so those events need it set before they arrive.
 */
package com.zallemex.cn.commonlive.base;

import android.text.TextUtils;

import com.alibaba.dingpaas.chat.GetTopicInfoRsp;
import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.SampleRoomEventHandler;
import com.aliyun.roompaas.biz.exposable.event.KickUserEvent;
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;
import com.aliyun.roompaas.chat.SampleChatEventHandler;
import com.aliyun.roompaas.chat.exposable.event.CommentEvent;
import com.aliyun.roompaas.chat.exposable.event.CustomMessageEvent;
import com.aliyun.roompaas.chat.exposable.event.LikeEvent;
import com.aliyun.roompaas.chat.exposable.event.MuteCommentEvent;
import com.zallemex.cn.commonlive.IDispose;
import com.zallemex.cn.commonlive.alirtc.IMManager;
import com.zallemex.cn.commonlive.alirtc.aliim.AliIMApi;
import com.zallemex.cn.commonlive.alirtc.aliim.RoomEnginTool;
import com.zallemex.cn.commonlive.livemsg.bean.content.UserSendBean;
import com.zallemex.cn.commonlive.livemsg.bean.gift.MsgGiftBean;
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel;
import com.zallemex.cn.commonlive.queue.MsgDecodeUtils;
import com.zallemex.cn.commonlive.tool.SocketManager;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.LIveGasketBean;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.custom.room.RelTargetBean;
import com.ralrobex.entity.custom.room.RoomDataBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.entity.response.InviteLianmaiBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.entity.response.LiveImMeesageTypeBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveBaseChatRoom implements IDispose {
    private static final String TAGIM = "IM 建立日志  LiveBaseChatRoom";
    private static final String TAG = "LiveBaseImpl==>LiveBaseChatRoom ==>RoomEngine";

    /**
     * Volatile, so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile LiveBaseChatRoom mInstance;
    private RoomEnginTool roomEngineTool;
    private AliIMApi aliIMApi;
    /**
     * Defaults to false. It hides the anchor's own entry notice, limits the co-host branches
     * (imInvite, imAgree, imBreak, imReject) to the anchor, and limits the replay of pending
     * comments to non-anchors.
     */
    private boolean isAnchor = false;
    /**
     * Local messages awaiting replay: the "comment" branch decodes and then clears them when an
     * echo of the user's own comment arrives. Dispose sets the field to null only when the list is
     * non-empty, so readers must accept both null and empty.
     */
    public List<UserSendBean> listUserSendBean = new ArrayList<>();
    private LiveBaseChatRoom() {
    }

    /**
     * The null check is repeated inside the lock so two threads that both saw null cannot each
     * create an instance.
     */
    public static LiveBaseChatRoom getInstance() {
        if (mInstance == null) {
            synchronized (LiveBaseChatRoom.class) {
                if (mInstance == null)
                    mInstance = new LiveBaseChatRoom();
            }
        }
        return mInstance;
    }

    //用户是否主播
    public boolean isAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }


    public GetLiveRoomListInforBean getRoomInforBean() {
        return roomInforBean;
    }

    public void setRoomInforBean(GetLiveRoomListInforBean roomInforBean) {
        this.roomInforBean = roomInforBean;
    }

    /**
     * Public and shared with the handlers, which read and change its live settings, room data and
     * flags in place.
     */
    public GetLiveRoomListInforBean roomInforBean;


    public SocketManager getSocketManager() {
        return socketManager;
    }

    public void setSocketManager(SocketManager socketManager) {
        this.socketManager = socketManager;
    }

    /**
     * Optional; when it is null, entry notices are not assembled into the message stream.
     */
    public SocketManager socketManager;


    //登录  用当前用户id授权登录
    public void onLogin(Callback<Void> callback) {
        if (roomEngineTool == null) {
            roomEngineTool = new RoomEnginTool();
        }
        if (TextUtils.isEmpty(SpUtils.getUserId())) {
            callback.onError("输入有效用户id 用户id为空");
            return;
        }
        Logger.t(TAGIM).e("进入 授权登录 userId" + SpUtils.getUserId());
        roomEngineTool.authUser(SpUtils.getUserId(), callback);
    }

    //登录  引擎未初始化时先重新初始化IM
    public void onLogin() {
        if (roomEngineTool == null) {
            roomEngineTool = new RoomEnginTool();
        }

        if (roomEngineTool.getRoomEngine().isInit()) {
            authUserLogin();
        } else {
            IMManager.getInstance().initRetryIM(BaseApplication.getInstance(), new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    authUserLogin();
                }

                // A failed reinitialization is ignored, so no login is attempted and the caller is
                // not told.
                @Override
                public void onError(String message) {
                }
            });
        }
    }

    //去聊天室
    public void goToChatRoom(String liveTopicId, String nick) {
        // Login is started only when the engine tool was never created, and this method goes on to
        // enter the room without waiting for any login callback.
        Logger.t(TAGIM).e("去聊天室roomId===" + liveTopicId);
        Logger.t(TAGIM).e("去聊天室nick==" + nick);
        if (roomEngineTool == null) {
            onLogin();
        }
        // An empty or null topic id or nick returns silently, even though a login may already have
        // been started above.
        if (TextUtils.isEmpty(liveTopicId)) {
            return;
        }
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        // Every call builds a new AliIMApi and new handler instances and replaces the previous
        // reference. leaveRoom and sendMessage therefore act on the room entered most recently.
        aliIMApi = new AliIMApi(liveTopicId);
        //进入直播间
        aliIMApi.enterRoom(nick, new ChatEventHandlerImpl(), new RoomEventHandlerImpl(), new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Logger.t(TAG).e("进入 去聊天室onSuccess");
            }

            @Override
            public void onError(String message) {
                Logger.t(TAG).e("进入 去聊天室onError" + message);

            }
        });

        //获取直播间详情
        aliIMApi.getRoomDetail(new Callback<RoomDetail>() {
            // Both detail requests are sent right after enterRoom without waiting for its result,
            // and their responses are discarded.
            @Override
            public void onSuccess(RoomDetail data) {
            }

            @Override
            public void onError(String message) {
            }
        });

        //获取聊天室详情
        aliIMApi.getChatDetail(new Callback<GetTopicInfoRsp>() {
            @Override
            public void onSuccess(GetTopicInfoRsp data) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    //发消息
    public void sendMessage(String content) {
        // TextUtils.isEmpty treats null as empty too, so a null comment shows the same prompt.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        // Before any room is entered the text is dropped silently; the send outcome is ignored
        // either way.
        if (aliIMApi != null) {
            aliIMApi.sendMessage(content, new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    @Override
    public void Dispose() {
        // The list is cleared and nulled only when non-empty; an empty list stays in place.
        if (CommonUtil.isNotEmpty(listUserSendBean)) {
            listUserSendBean.clear();
            listUserSendBean = null;
        }
        // If the engine tool was never created, getRoomEngineTool first starts a login and only
        // then calls logout. The current AliIMApi is neither left nor released here.
        getRoomEngineTool().logout();
    }

    //退出直播间
    public void leaveRoom() {
        // The aliIMApi reference is kept after leaving, so a later sendMessage still targets that
        // room object.
        if (aliIMApi != null) {
            aliIMApi.leaveRoom();
        }
    }


    /**
     * 直播房间事件回调  监听房间行为事件
     */
    public class RoomEventHandlerImpl extends SampleRoomEventHandler {
        @Override
        public void onEnterOrLeaveRoom(RoomInOutEvent event) {
            // Leave events stop here, so only entries go on. An anchor skips notices whose nick
            // equals the stored user name; for everyone else the condition below is always true.
            if (!event.enter) {
                //离开不做操作
                return;
            }
            //只提示 自己不是主播的用户，不然一直提示主播
            if (!(isAnchor && event.nick.equals(SpUtils.getUserName()))) {
                //只有 直播的房间进来的才提示谁来了
                Logger.t(TAG).e("onEnterOrLeaveRoom socketManager" + event.nick + (event.enter ? "来了" : "离开了"));

                // Assembles a notice only when a socket manager is set, the live type is "general"
                // and the template id is not 6. event.enter is always true at this point, so the
                // arrival text is always chosen.
                if (socketManager != null && StringUtils.isEqual("general", roomInforBean.getLiveType()) && !StringUtils.isEqual("6", "" + roomInforBean.getTplId())) {
                    Logger.t(TAG).e("onEnterOrLeaveRoom socketManager" + socketManager);
                    socketManager.assembleData((event.enter ? "来了" : "离开了"), event.nick, LiveMessageIntrinsicModel.Companion.getTYPE_MESSAGE(), roomInforBean.getLiveType(), "NoAvatar", 0);
                }
            }
        }

        /**
         * The notice, title and kick callbacks only log and change no state.
         */
        @Override
        public void onRoomNoticeChanged(String roomNotice) {
            Logger.t(TAG).i(roomNotice);
        }

        @Override
        public void onRoomTitleChanged(String roomTitle) {
            Logger.t(TAG).e(roomTitle);
        }

        @Override
        public void onRoomUserKicked(KickUserEvent event) {
            Logger.t(TAG).i(event.kickUser);
        }
    }

    /**
     * 聊天室事件回调
     */
    private class ChatEventHandlerImpl extends SampleChatEventHandler {
        /**
         * Like and comment events are only logged here; all room state changes come through custom
         * messages.
         */
        @Override
        public void onLikeReceived(LikeEvent likeEvent) {
            Logger.t(TAG).i("onLikeReceived ===>" + likeEvent.likeCount);
        }

        @Override
        public void onCommentReceived(CommentEvent commentEvent) {
            Logger.t(TAG).i("onCommentReceived ===>" + commentEvent.creatorNick
                    + "--->" + commentEvent.content);
        }

        @Override
        public void onCustomMessageReceived(CustomMessageEvent customMessageEvent) {
            // Malformed JSON is caught and leaves the bean null, so a bad payload, like one with
            // no type, ends the handler quietly.
            super.onCustomMessageReceived(customMessageEvent);
            Logger.t(TAG).i("onCustomMessageReceived ===>" + customMessageEvent.data);
            LiveImMeesageTypeBean itemtypesBean = null;
            try {
                itemtypesBean = GsonUtils.fromJson(customMessageEvent.data, LiveImMeesageTypeBean.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (itemtypesBean == null || itemtypesBean.getType() == null) {
                return;
            }
            // Unknown types fall to default and are ignored. Most toggle branches act only on "1"
            // or "0", so any other data leaves the flag unchanged.
            switch (itemtypesBean.getType()) {
                case "liveEnd":
                    // 直播结束
                    LiveDataBus.getInstance().with("live_user_over_live").postValue(LiveNetUtils.onSuccess);
                    break;
                // Writes to roomInforBean.getMlive() without a null check, as do the gift,
                // comment-ban and barrage branches below.
                case "likeEnable":
                    //点赞 启用/禁用
                    if ("1".equals(itemtypesBean.getData())) {
                        roomInforBean.getMlive().setLikeEnable(true);
                    } else if ("0".equals(itemtypesBean.getData())) {
                        roomInforBean.getMlive().setLikeEnable(false);
                    }
                    break;
                case "giftEnable":
                    //礼物 启用/禁用
                    if ("1".equals(itemtypesBean.getData())) {
                        roomInforBean.getMlive().setGiftEnable(true);
                    } else if ("0".equals(itemtypesBean.getData())) {
                        roomInforBean.getMlive().setGiftEnable(false);
                    }
                    break;
                // Stores the preference through SpUtils, not on the current room; the per-room
                // equivalent is singleBarragePredictiveDisplay.
                case "barragePredictiveDisplay":
                    //预弹幕显示
                    if ("1".equals(itemtypesBean.getData())) {
                        SpUtils.putICommentShow(true);
                    } else if ("0".equals(itemtypesBean.getData())) {
                        SpUtils.putICommentShow(false);
                    }
                    break;
                // Unlike barrageEnable, banComment and openComment take no data value. All three
                // post on the same "live_barrage_enable" channel.
                case "banComment":
                    //禁止发言
                    roomInforBean.getMlive().setBarrageEnable(false);
                    LiveDataBus.getInstance().with("live_barrage_enable").postValue(false);

                    break;
                case "openComment":
                    //打开弹幕
                    roomInforBean.getMlive().setBarrageEnable(true);
                    LiveDataBus.getInstance().with("live_barrage_enable").postValue(true);
                    break;
                // For a non-anchor, an echo of the user's own comment, with comment display on and
                // pending messages present, triggers decoding of every pending message in order.
                // The echo itself is then discarded by the sender check below.
                case "comment":

                    //打开了是否预弹幕显示--如果自己发的信息，然后打开了直播间是否预弹幕显示，马上显示自己发送的内容
                    if (!isAnchor) {
                        //用户
                        if (SpUtils.getUserId().equals(itemtypesBean.getSender().getId())
                                && SpUtils.getCommentShow()
                                && listUserSendBean != null
                                && listUserSendBean.size() > 0) {
                            // Clearing when i equals size-1 happens after the last element is
                            // decoded. For three pending messages, indices 0, 1 and 2 are decoded,
                            // the list is cleared at i=2, and the loop ends because size is now 0.
                            for (int i = 0; i < listUserSendBean.size(); i++) {
                                UserSendBean itemSendBean = listUserSendBean.get(i);
                                MsgDecodeUtils.Decode(itemSendBean.getMsgType(), itemSendBean);
                                if (listUserSendBean.size() - 1 == i) {
                                    listUserSendBean.clear();
                                }
                            }

                        }
                    }
                    // This returns instead of breaking, so the user's own comments are never
                    // decoded from the echo. The pending replay above is their only display path.
                    if (SpUtils.getUserId().equals(itemtypesBean.getSender().getId())) {
                        //自己的用户id == 发送人id 不处理
                        return;
                    }
                    // Comments from others with non-empty data are wrapped with their sender and
                    // decoded; empty data is dropped.
                    if (!TextUtils.isEmpty(itemtypesBean.getData())) {
                        //收到的直播消息
                        Logger.t(TAG).d("当前接受发送直播消息  im接受" + itemtypesBean.getData());
                        UserSendBean userSendBean = UserSendBean
                                .newBuilder()
                                .setSender(itemtypesBean.getSender())
                                .setContentData(itemtypesBean.getData());
                        MsgDecodeUtils.Decode(userSendBean.getMsgType(), userSendBean);
                    }
                    break;
                // Unlike most branches, this one checks for null room info first, so it is ignored
                // before setRoomInforBean is called.
                case "singleBarragePredictiveDisplay":
                    //单个直播间 预弹幕显示的状态改变
                    if (getRoomInforBean() != null) {
                        if ("1".equals(itemtypesBean.getData())) {
                            getRoomInforBean().setPreDisplay(true);
                        } else if ("0".equals(itemtypesBean.getData())) {
                            getRoomInforBean().setPreDisplay(false);
                        }
                    }
                    break;
                // The whole parsed message bean, not just its data string, is handed over as the
                // gift payload.
                case "gift":
                    //打赏礼物
                    MsgGiftBean msgGiftBean = MsgGiftBean.newBuilder();
                    msgGiftBean.setSender(itemtypesBean.getSender());
                    msgGiftBean.setSendGiftBean(itemtypesBean);
                    MsgDecodeUtils.Decode(msgGiftBean.getMsgType(), msgGiftBean);
                    break;
                case "gasket":
                    // The parsed value is stored and posted as is, so data that parses to null
                    // clears the stored value and posts null.
                    LIveGasketBean mLIveGasketBean = GsonUtils.fromJson(itemtypesBean.getData(), LIveGasketBean.class);
                    getRoomInforBean().setlIveGasketBean(mLIveGasketBean);
                    LiveDataBus.getInstance().with("live_event_publish").postValue(mLIveGasketBean);
                    break;
                case "liveCurrentData":
                    // Takes one of two paths. The full path needs existing room data with a pv, a
                    // creator, equal online counts compared as strings, and a like count. For
                    // example, an incoming count of 120 against a stored 120 takes the full path,
                    // while against 119 it takes the fallback path.
                    RoomDataBean mRoomDataBean = GsonUtils.fromJson(itemtypesBean.getData(), RoomDataBean.class);
                    UniversalLiveNetBean universalLiveNetBean = new UniversalLiveNetBean<>();
                    universalLiveNetBean.setType(LiveNetUtils.onSuccess);
                    if (mRoomDataBean != null && roomInforBean != null && roomInforBean.getRoomData() != null
                            && roomInforBean.getRoomData().getPv() != null
                            && roomInforBean.getCreator() != null
                            && mRoomDataBean.getOnlineCount().toString().equals(roomInforBean.getRoomData().getOnlineCount().toString())
                            && mRoomDataBean.getLikeCount() != null) {
                        //更新直播间在线人数统计 返回点赞数量
                        universalLiveNetBean.setMessage(mRoomDataBean.getLikeCount());
                        roomInforBean.setRoomData(mRoomDataBean);
                        // Read after setRoomData, so this is the incoming online count that is
                        // passed to the exposure event.
                        String onlineCount = roomInforBean.getRoomData().getOnlineCount() + "";
                        // Only the full path marks the room as running and reports page exposure;
                        // the fallback path updates counts only.
                        roomInforBean.setStatus("running");
                        LiveDataBus.getInstance().with("live_like_number").postValue(universalLiveNetBean);
                        //在线人数返回
                        LiveDataBus.getInstance().with("live_online_users").postValue(mRoomDataBean.getPv());
                        BuryingUtils.live_detail_page_expose(roomInforBean, roomInforBean.getCreator(), onlineCount, "0");
                    } else {
                        // The fallback still replaces room data and posts likes and pv, provided
                        // the incoming bean carries a like count.
                        if (mRoomDataBean != null && mRoomDataBean.getLikeCount() != null) {
                            //更新直播间在线人数统计  返回点赞数量
                            universalLiveNetBean.setMessage(mRoomDataBean.getLikeCount());
                            roomInforBean.setRoomData(mRoomDataBean);
                            LiveDataBus.getInstance().with("live_like_number").postValue(universalLiveNetBean);
                            //在线人数返回
                            LiveDataBus.getInstance().with("live_online_users").postValue(mRoomDataBean.getPv());
                        }
                    }
                    break;
                case "liveActivity":
                    // The parsed target is both stored on the room info and posted, so later
                    // readers of roomInforBean see it too.
                    RelTargetBean mRelTargetBean = GsonUtils.fromJson(itemtypesBean.getData(), RelTargetBean.class);
                    UniversalLiveNetBean<RelTargetBean> mUniversalLiveNetBean = new UniversalLiveNetBean<>();
                    mUniversalLiveNetBean.setType(LiveNetUtils.onSuccess);
                    mUniversalLiveNetBean.setMessage(mRelTargetBean);
                    roomInforBean.setRelTarget(mRelTargetBean);
                    LiveDataBus.getInstance().with("live_event_voting").postValue(mUniversalLiveNetBean);
                    break;
                case "componentVote":
                    // The vote is only posted and nothing is stored on the room info.
                    VoteBean mVoteBean = GsonUtils.fromJson(itemtypesBean.getData(), VoteBean.class);
                    UniversalLiveNetBean<VoteBean> mUniversalLiVoteBean = new UniversalLiveNetBean<>();
                    mUniversalLiVoteBean.setType(LiveNetUtils.onSuccess);
                    mUniversalLiVoteBean.setMessage(mVoteBean);
                    LiveDataBus.getInstance().with("live_audience_vote").postValue(mUniversalLiVoteBean);
                    break;
                // Same effect as banComment or openComment, but chosen by a "1" or "0" data value.
                case "barrageEnable":
                    //弹幕开启禁用处理
                    if ("1".equals(itemtypesBean.getData())) {
                        //开启
                        roomInforBean.getMlive().setBarrageEnable(true);
                        LiveDataBus.getInstance().with("live_barrage_enable").postValue(true);

                    } else if ("0".equals(itemtypesBean.getData())) {
                        //关闭
                        roomInforBean.getMlive().setBarrageEnable(false);
                        LiveDataBus.getInstance().with("live_barrage_enable").postValue(false);
                    }

                    break;
                // Matches "true" or "false" instead of "1" or "0". The raw data is posted even
                // when it matches neither, but only when room info is set.
                case "storeShowState":
                    //商城 的显示 状态
                    if (getRoomInforBean() != null) {
                        if ("true".equals(itemtypesBean.getData())) {
                            getRoomInforBean().setStoreShowState(true);
                        }
                        if ("false".equals(itemtypesBean.getData())) {
                            getRoomInforBean().setStoreShowState(false);
                        }
                        LiveDataBus.getInstance().with("live_event_commerce_switch").postValue(itemtypesBean.getData());
                    }
                    break;
                case "imInvite"://连麦邀请
                    // Viewers return at once; only the anchor forwards the whole invite message.
                    if (!isAnchor) {
                        return;
                    }
                    Logger.t(TAG).i("onCustomMessageReceived ===> 进入同意连麦" + customMessageEvent.data);
                    UniversalLiveNetBean<LiveImMeesageTypeBean> requstImInviteBean = new UniversalLiveNetBean<>();
                    requstImInviteBean.setType(LiveNetUtils.onSuccess);
                    requstImInviteBean.setMessage(itemtypesBean);
                    LiveDataBus.getInstance().with("live_im_invitee").postValue(requstImInviteBean);
                    break;
                case "imAgree"://同意连麦
                    if (!isAnchor) {
                        return;
                    }
                    Logger.t(TAG).i("onCustomMessageReceived ===> 进入同意连麦" + customMessageEvent.data);
                    UniversalLiveNetBean<InviteLianmaiBean> requstAgreeBean = new UniversalLiveNetBean<>();
                    requstAgreeBean.setType(LiveNetUtils.onSuccess);
                    InviteLianmaiBean mLInviteLianmaiBean = GsonUtils.fromJson(itemtypesBean.getData(), InviteLianmaiBean.class);
                    requstAgreeBean.setMessage(mLInviteLianmaiBean);
                    // The co-host flag and the caller details are stored before the post, so
                    // observers of that channel can read them.
                    LiveBaseBean.getInstance().setLianMaizhong(true);
                    //并且存储连麦用户信息
                    LianmaiPeopleInformation.getInstance().setConvertToCallerLianMai(mLInviteLianmaiBean);
                    LiveDataBus.getInstance().with("live_get_join_cross_channe_im").postValue(requstAgreeBean);
                    break;
                case "imBreak":
                    // Ignored for viewers. It posts on the same "live_reject_lianmai" channel as
                    // imReject, but without a toast.
                    if (!isAnchor) {
                        return;
                    }
                    //中断连麦
                    LiveDataBus.getInstance().with("live_reject_lianmai").postValue(LiveNetUtils.onSuccess);
                    break;

                case "imReject":
                    if (!isAnchor) {
                        return;
                    }
                    // The shared co-host flag chooses the toast wording: the "rejected" text while
                    // it is set and the "interrupted" text otherwise. The same channel is posted
                    // in both cases.
                    if (LiveBaseBean.getInstance().getLianMaizhong()) {
                        //连麦中
                        ToastUtils.showShort(itemtypesBean.getSender().getName() + "已拒绝您的连麦邀请");
                    } else {
                        ToastUtils.showShort(itemtypesBean.getSender().getName() + "已中断与您的连麦邀请");
                    }
                    //拒绝成功
                    LiveDataBus.getInstance().with("live_reject_lianmai").postValue(LiveNetUtils.onSuccess);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onCommentMutedOrCancel(MuteCommentEvent muteEvent) {
            // Mute events are ignored until a room has been entered, because the local user id
            // comes from the room channel.
            if (aliIMApi == null) {
                return;
            }

            //禁言
            String muteType = muteEvent.mute ? "禁言" : "取消禁言";
            //判断是否为自己
            String muteUser = TextUtils.equals(aliIMApi.getRoomChannel().getUserId(), muteEvent.muteUserOpenId)
                    ? "您" : muteEvent.muteUserNick;
            Logger.t(TAG).i("onCommentMutedOrCancel ===>" +
                    String.format("%s被管理员%s了", muteUser, muteType));
        }

    }

    public RoomEnginTool getRoomEngineTool() {
        // The getter can start a login: when the tool is null, onLogin creates it and begins
        // authentication before it is returned.
        if (roomEngineTool == null) {
            onLogin();
        }
        return roomEngineTool;
    }

    /**
     * Assumes roomEngineTool is non-null; both call sites in onLogin create it first. With no
     * stored user id it returns silently, and the login result is only logged.
     */
    private void authUserLogin() {
        if (TextUtils.isEmpty(SpUtils.getUserId())) {
            return;
        }
        roomEngineTool.authUser(SpUtils.getUserId(), new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Logger.t(TAGIM).e("进入 授权登录 且登录成功" + SpUtils.getUserId());
            }

            @Override
            public void onError(String message) {
                Logger.t(TAGIM).e("进入 授权登录 登录失败" + SpUtils.getUserId());
            }
        });
    }


}
