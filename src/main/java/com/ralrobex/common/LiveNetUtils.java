/*
 * Wraps the app's live-streaming HTTP endpoints behind one shared instance that inherits request
 * plumbing from BaseDataFetcher: each method builds a body or map, asks getRetrofit() for the call
 * and hands it to request with a BaseObserver. Methods come in two styles. Pass-through methods
 * forward the caller's observer untouched. Fire-and-forget methods supply their own observer,
 * which logs, shows toasts or posts results onto named LiveDataBus channels, often wrapped in
 * UniversalLiveNetBean tagged with the onSuccess or onError strings below.
 * sendQueryVLivePullStream with a room bean chains these calls to choose which live screen to
 * open.
 */
package com.ralrobex.common;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.bean.BarrageResponsesMessageBean;
import com.ralrobex.common.bean.CallLianMainBean;
import com.ralrobex.common.bean.CallLianMainEscalationBean;
import com.ralrobex.common.bean.CallbackLiveBean;
import com.ralrobex.common.bean.LastTenMessageBean;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.room.GetIsOnChannelBean;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.GetPullAddressBean;
import com.ralrobex.entity.custom.room.GetPushAddressBean;
import com.ralrobex.entity.custom.room.InteractiveComponentBean;
import com.ralrobex.entity.custom.room.LiveAnnouncementInfoBean;
import com.ralrobex.entity.custom.room.RoomDataBean;
import com.ralrobex.entity.custom.room.SentLikeBean;
import com.ralrobex.entity.custom.room.SentMessageBean;
import com.ralrobex.entity.custom.room.SentMessageGiftBean;
import com.ralrobex.entity.custom.room.StartLiveBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.entity.custom.room.VLiveBean;
import com.ralrobex.entity.custom.room.VoteBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.CreatorsLiveMoreBean;
import com.ralrobex.entity.response.JoinChannelBean;
import com.ralrobex.entity.response.LianmaiPeopleInformation;
import com.ralrobex.entity.response.LiveCenterEsBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.WatermarkBean;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Inherits getRetrofit, getBody and request, so every method here only shapes parameters and
 * chooses callbacks.
 */
public class LiveNetUtils extends BaseDataFetcher {
    /**
     * Tag strings that observers place in UniversalLiveNetBean.setType, so LiveDataBus listeners
     * can tell a result from a failure on the same channel.
     */
    public static String onSuccess = "onSuccess";
    public static String dealSpecialCode = "dealSpecialCode";
    public static String onError = "onError";
    /**
     * Logger tag shared by every log line in this class.
     */
    public static String Tag = "LiveBaseImpl LiveNetUtils";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static LiveNetUtils instance = new LiveNetUtils();

    public static LiveNetUtils getInstance() {
        return instance;
    }

    //发送消息
    public void sendMessage(SentMessageBean obj) {
        // getBody turns the bean into the okhttp RequestBody the endpoint expects.
        Logger.t(Tag).d("发送消息（弹幕）" + obj.getRoomId());
        // Each outcome is only logged, so callers get no signal that the message reached the
        // server.
        request(getRetrofit().sentMessage(getBody(obj)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                Logger.t(Tag).d("发送消息（弹幕）接口成功" + result);
            }

            @Override
            public void _onError(String errorMsg) {
                Logger.t(Tag).d("发送消息（弹幕）接口失败" + errorMsg);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {

            }
        });
    }


    /**
     * 创作者id查询
     *
     * @param creatorId
     */
    public void getMasterUserInfo(String creatorId) {
        // Looks up by creator id alone: userId and userType go as empty strings, unlike the
        // userType "2" sent by the observer-taking overloads below.
        Map<String, Object> objHashMap = new HashMap<>();
        objHashMap.put("userId", "");
        objHashMap.put("creatorId", creatorId);
        objHashMap.put("userType", "");
        request(getRetrofit().getMasterInfoDetail(getBody(objHashMap)), new BaseObserver<MasterInfoBean>() {
            @Override
            public void onSuccess(MasterInfoBean response) {
                UniversalLiveNetBean<MasterInfoBean> liveNetBean = new UniversalLiveNetBean<>();
                liveNetBean.setType(onSuccess);
                liveNetBean.setMessage(response);
                // Subscribers to this channel receive only success beans, because the failure
                // paths only log and post nothing.
                LiveDataBus.getInstance().with("live_number_owner_information").postValue(liveNetBean);
            }

            @Override
            public void _onError(String errorMsg) {
                Logger.t(Tag).d("创作者信息Error" + errorMsg);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {

            }
        });

    }


    /**
     * 接口方式查询userId
     *
     * @param userId
     * @param observer
     */
    public void getMasterUserInfo(String userId, BaseObserver<MasterInfoBean> observer) {
        // Same endpoint as the creator lookup, but keyed by userId with creatorId blank and
        // userType fixed at "2".
        Map<String, Object> objHashMap = new HashMap<>();
        objHashMap.put("userId", userId);
        objHashMap.put("creatorId", "");
        objHashMap.put("userType", "2");
        request(getRetrofit().getMasterInfoDetail(getBody(objHashMap)), observer);
    }

    /**
     * 接口方式查询creatorId
     *
     * @param userId
     * @param observer
     */
    public void getMasterUserCreatorInfo(String userId, BaseObserver<MasterInfoBean> observer) {
        // Despite the parameter name, the value is sent as creatorId, with userId left blank.
        Map<String, Object> objHashMap = new HashMap<>();
        objHashMap.put("userId", "");
        objHashMap.put("creatorId", userId);
        objHashMap.put("userType", "2");//查询创作者信息，传固定值2，获取创作者数据
        request(getRetrofit().getMasterInfoDetail(getBody(objHashMap)), observer);
    }


    /**
     * Follows or unfollows a user on behalf of the stored account; status 0 means unfollow and any
     * other value means follow, as the success branch shows.
     */
    public void operation(String attentionManUserId, String attentionManUserType, int status, String attentionCreatorId) {
        // Comparing with the stored user id stops a self-follow before any request is made; the
        // toast is the only feedback.
        if (SpUtils.getUserId().equals(attentionManUserId)) {
            ToastUtils.showShort("自己不能关注自己");
            return;
        }
        Map<String, Object> objHashMap = new HashMap<>();
        // The acting user's id and type come from SpUtils, so this assumes a logged-in session.
        objHashMap.put("userId", SpUtils.getUserId());
        objHashMap.put("userType", SpUtils.getUserType());
        objHashMap.put("attentionUserId", attentionManUserId);
        objHashMap.put("attentionUserType", attentionManUserType);
        objHashMap.put("attentionCreatorId", attentionCreatorId);
        objHashMap.put("status", status);
        Logger.t(Tag).d("attentionUserId===" + attentionManUserId);

        request(getRetrofit().postFocusUser(getBody(objHashMap)), new BaseObserver<String>() {
            @Override
            public void onSuccess(String result) {
                // Every success produces one follow_creator_event carrying the target userId and
                // an is_follow flag that listeners use to update follow buttons.
                EventMessage message = new EventMessage("follow_creator_event");
                message.putExtra("userId", attentionManUserId);
                // For example, status 0 posts attentionCreatorId on cancel_follow_click and then
                // sets is_follow false; status 1 only sets is_follow true.
                if (status == 0) {
                    //点击按钮进行的取消关注
                    LiveDataBus.getInstance().with("cancel_follow_click").postValue(attentionCreatorId);
                    message.putExtra("is_follow", false);
                } else {
                    message.putExtra("is_follow", true);
                }
                LiveDataBus.getInstance().with("follow_creator_event").postValue(message);
            }

            @Override
            public void _onError(String message) {
                Logger.t(Tag).d("关注接口失败" + message);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {

            }
        });

    }

    //关闭直播请求
    public void sendStopLive(long roomId) {
        // Result and error are only logged; the overload further down lets a caller react to the
        // outcome.
        request(getRetrofit().stopLive(roomId), new BaseObserver<Object>() {

            @Override
            public void onSuccess(Object result) {
                Logger.t(Tag).d("关闭直播onSuccess" + result);


            }

            @Override
            public void _onError(String errorMsg) {
                Logger.t(Tag).d("关闭直播接口失败" + errorMsg);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {

            }
        });
    }

    //根据模板新建直播请求
    public void sendCreateLiveApply(StartLiveBean obj) {
        RequestBody body = getBody(obj);
        // The stored creator id goes in the path and the template bean in the body.
        request(getRetrofit().createLiveByTemplate(SpUtils.getCreatorId(), body),
                new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        GsonUtils.objectToJson(result);
                        // Listeners on live_create_a_new_live_apply receive true here and false
                        // from both failure callbacks below, so one boolean channel covers every
                        // outcome.
                        LiveDataBus.getInstance().with("live_create_a_new_live_apply").postValue(true);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        Logger.t(Tag).d("根据模板新建直播接口失败" + errorMsg);
                        ToastUtils.showShort("新建直播接口失败" + errorMsg);
                        LiveDataBus.getInstance().with("live_create_a_new_live_apply").postValue(false);
                    }

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {
                        Logger.t(Tag).d("dealSpecialCode" + errCode);
                        // Special server codes show the server's own message, whereas ordinary
                        // errors show a fixed prefix plus the error text.
                        ToastUtils.showShort(errMsg);
                        LiveDataBus.getInstance().with("live_create_a_new_live_apply").postValue(false);
                    }
                });

    }


    //查询当前正在直播信息请求
    public void sendCurrentLiveB() {
        // Sends an empty query map, so the server decides which current live to return.
        Map<String, Object> objHashMap = new HashMap<>();
        request(getRetrofit().currentLiveB(objHashMap),
                new BaseObserver<GetLiveRoomListInforBean>() {

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {
                        // A special code is reported just like a failure, as a bean typed onError
                        // with no payload.
                        UniversalLiveNetBean<GetLiveRoomListInforBean> bean = new UniversalLiveNetBean<>();
                        bean.setType(onError);
                        LiveDataBus.getInstance().with("live_query_currently_live").postValue(bean);
                    }

                    @Override
                    public void onSuccess(GetLiveRoomListInforBean result) {
                        UniversalLiveNetBean<GetLiveRoomListInforBean> bean = new UniversalLiveNetBean<>();
                        // A null result or an empty id means no live is running and is sent to
                        // listeners as onError rather than as success.
                        if (result != null && !TextUtils.isEmpty(result.getId())) {
                            bean.setType(onSuccess);
                            bean.setMessage(result);
                            // Starts the detail query for the same live before posting this
                            // result; the id must parse as a long, and that query posts on
                            // live_details_live_c.
                            getInstance().sendQueryVLiveC(Long.parseLong(result.getId()));
                            LiveDataBus.getInstance().with("live_query_currently_live").postValue(bean);
                        } else {
                            //没有正在直播的
                            bean.setType(onError);
                            LiveDataBus.getInstance().with("live_query_currently_live").postValue(bean);
                        }
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        UniversalLiveNetBean<GetLiveRoomListInforBean> bean = new UniversalLiveNetBean<>();
                        bean.setType(onError);
                        LiveDataBus.getInstance().with("live_query_currently_live").postValue(bean);
                        Logger.t(Tag).d("查询当前正在直播信息B端接口失败" + errorMsg);
                    }
                });


    }

    /**
     * 是否在聊天室接口调用
     */
    public void getIsInTheChannel(BaseObserver<GetIsOnChannelBean> observer) {
        // Pass-through: whatever the caller's observer does is the only handling.
        request(getRetrofit().isInTheChannel(), observer);
    }

    /**
     * 查询聚合信息请求
     *
     * @param liveId
     */
    public void getLiveAggregateInterface(String liveId, BaseObserver<GetLiveRoomListInforBean> observer) {
        Map<String, Object> objHashMap = new HashMap<>();
        // The live id travels as a query map entry rather than in a JSON body.
        objHashMap.put("liveId", liveId);
        request(getRetrofit().getLiveAggregateInterface(objHashMap), observer);
    }

    //查询直播信息
    public void sendQueryVLiveC(long liveId) {
        // The numeric id is turned into a string by concatenating it with an empty string.
        request(getRetrofit().queryVLiveC("" + liveId),
                new BaseObserver<GetLiveRoomListInforBean>() {

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {
                        // Only code 1607 produces a toast; other special codes are dropped
                        // silently.
                        if (errCode == 1607) {
                            ToastUtils.showShort(errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(GetLiveRoomListInforBean result) {
                        Logger.t(Tag).d("查询直播信息onSuccess" + result);
                        UniversalLiveNetBean<GetLiveRoomListInforBean> bean = new UniversalLiveNetBean<>();
                        bean.setType(onSuccess);
                        bean.setMessage(result);
                        // Listeners on live_details_live_c see a typed bean on success.
                        LiveDataBus.getInstance().with("live_details_live_c").postValue(bean);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        //发送代表错误的bean
                        LiveDataBus.getInstance().with("live_details_live_c").postValue(new UniversalLiveNetBean<>());
                        Logger.t(Tag).d("查询直播信息接口失败" + errorMsg);
                    }
                });


    }

    /**
     * Fetches recent barrage messages and broadcasts them instead of returning them; despite the
     * name, size sets how many are requested.
     */
    public void getLastTenMessage(long roomId, int size, String collectionId) {
        Logger.t(Tag).d("获取最近10条（弹幕）" + "roomId" + collectionId);
        request(getRetrofit().getLastTenMessage(roomId, size, collectionId),
                new BaseObserver<List<LastTenMessageBean>>() {

                    @Override
                    public void onSuccess(List<LastTenMessageBean> result) {
                        UniversalLiveNetBean<List<LastTenMessageBean>> bean = new UniversalLiveNetBean<>();
                        // The collection id is appended to the type tag so listeners on the shared
                        // channel can filter their own result, for example collection "abc" gives
                        // the type "onSuccessabc".
                        bean.setType(onSuccess + collectionId);
                        bean.setMessage(result);
                        Logger.t(Tag).e("我拿到最近10条弹幕数据要发送了");
                        LiveDataBus.getInstance().with("live_last_message_number").postValue(bean);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        Logger.t(Tag).d("获取最近10条（弹幕）接口失败" + errorMsg);
                    }

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {

                    }
                });


    }

    /**
     * 获取最近10条弹幕，结果交给调用方回调
     *
     * @param roomId
     * @param size
     * @param collectionId
     * @param observer
     */
    public void getLastTenMessage(long roomId, int size, String collectionId, BaseObserver<List<LastTenMessageBean>> observer) {
        Logger.t(Tag).d("获取最近10条（弹幕）" + "roomId" + collectionId);
        // Same request as above, but the caller's observer gets the raw list and nothing is posted
        // to LiveDataBus.
        request(getRetrofit().getLastTenMessage(roomId, size, collectionId), observer);
    }

    /**
     * 获取最近的弹幕（V2接口）
     *
     * @param roomId
     * @param size
     * @param collectionId
     * @param observer
     */
    public void getLastTenMessageV2(long roomId, int size, String collectionId, BaseObserver<BarrageResponsesMessageBean> observer) {
        // Uses the V2 endpoint, whose result is wrapped in BarrageResponsesMessageBean rather than
        // a plain list.
        request(getRetrofit().getLastTenMessageV2(roomId, size, collectionId), observer);
    }

    /**
     *  查询拉流地址接口
     *
     * @param creatorId
     * @param liveId
     * @param type
     * @param playCodeRate
     * @param observer
     */
    public void sendQueryVLivePullStream(String creatorId, String liveId, String type, String playCodeRate, BaseObserver<GetPullAddressBean> observer) {
        // Only liveId reaches the endpoint; creatorId, type and playCodeRate are accepted but not
        // sent.
        request(getRetrofit().queryVLivePullStream(liveId), observer);
    }



    /**
     * 查询拉流地址接口
     *
     * @param liveId
     * @param observer
     */
    public void sendQueryVLivePullStreamList(String liveId, BaseObserver<List<GetPullAddressBean>> observer) {
        // Returns every pull address for a live, which the multi-camera branch of the room
        // launcher uses.
        request(getRetrofit().queryVLivePullStreamList(liveId), observer);
    }

    //查询回放地址
    public void getPlaybackAddress(String roomId, BaseObserver<List<VLiveBean>> observer) {
        request(getRetrofit().getPlaybackAddress(roomId), observer);
    }

    //查询推流地址
    public void sendQueryVLivePushStream(String liveId, BaseObserver<GetPushAddressBean> observer) {
        // The stored user id is added as the second argument and the third is always an empty
        // string.
        request(getRetrofit().queryAnchorVLiveGetStream(liveId, SpUtils.getUserId(), ""), observer);
    }


    /**
     * 查询当前直播间数据信息
     *
     * @param liveId
     * @param observer
     */
    public void queryVLiveGetDataAboutTheNumberOfPeople(String liveId, BaseObserver<RoomDataBean> observer) {
        // Pass-through to the room data endpoint; the B-suffixed variant below differs only in the
        // endpoint it calls.
        request(getRetrofit().queryVLiveGetDataAboutTheNumberOfPeople(liveId), observer);

    }

    //查询当前直播间数据信息BigB
    public void queryVLiveGetDataAboutTheNumberOfPeopleB(String liveId, BaseObserver<RoomDataBean> observer) {
        request(getRetrofit().queryVLiveGetDataAboutTheNumberOfPeopleB(liveId), observer);

    }


    /**
     * 根据liveID 查询直播信息
     *
     * @param liveId
     * @param observer
     */
    public void sendQueryVLiveC(long liveId, BaseObserver<GetLiveRoomListInforBean> observer) {
        // Same endpoint as the broadcasting sendQueryVLiveC, but the caller's observer handles the
        // result and nothing goes to live_details_live_c.
        request(getRetrofit().queryVLiveC("" + liveId), observer);
    }


    //查询推流地址
    public void sendQueryVLivePushStream(long roomId) {
        // Keyed by room id, unlike the overload above that takes a live id and a caller's
        // observer.
        request(getRetrofit().queryVLivePushStream(roomId),
                new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object result) {
                        Logger.t(Tag).e("sendQueryVLivePushStream: 查询推流地址 进入 请求成功");
                        UniversalLiveNetBean<Object> bean = new UniversalLiveNetBean<>();
                        bean.setType(onSuccess);
                        bean.setMessage(result);
                        // The response is posted as an untyped Object, so listeners must cast it
                        // themselves.
                        LiveDataBus.getInstance().with("live_query_the_PUSH_stream_address").postValue(bean);
                    }

                    @Override
                    public void _onError(String errorMsg) {
                        Logger.t(Tag).e("sendQueryVLivePushStream: 查询推流地址 进入 请求失败");
                    }

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {

                    }
                });

    }


    public void setAgreeWithLianmai(CallLianMainBean bean, BaseObserver<Object> observer) {
        // The accept outcome goes to the caller's observer, whereas rejection below ignores its
        // outcome.
        request(getRetrofit().setAgreeWithLianmai(getBody(bean)), observer);
    }


    public void setRejectWithLianmai(CallLianMainBean bean) {
        // The observer has empty success and special-code handlers and does not override _onError,
        // so failures get only BaseObserver's own handling.
        request(getRetrofit().setRejectWithLianmai(getBody(bean)),
                new BaseObserver<Object>() {

                    @Override
                    protected void onSuccess(Object result) {

                    }

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {

                    }
                });
    }

    /**
     * 单个creatorID批量查询用户关注状态
     *
     * @param creatorId
     */
    public void sendGetBatchAttentionStatusRequest(String creatorId, BaseObserver<Object> observer) {
        // Without a stored token the method returns silently and the observer is never called.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) return;
        Map<String, Object> objHashMap = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        // The body has the shape {"creatorIds":[{"creatorId":...}]}, a one-element list, so the
        // batch endpoint serves a single creator.
        Map<String, Object> map = new HashMap<>();
        map.put("creatorId", creatorId);
        list.add(map);
        objHashMap.put("creatorIds", list);
        request(getRetrofit().getAloneBatchAttentionStatus(getBody(objHashMap)), observer);
    }


    /**
     * 关于用户停止直播的行为
     *
     * @param id
     * @param observer
     */
    public void sendStopLive(long id, BaseObserver observer) {
        // Same stop endpoint as the logging overload, but typed with a raw BaseObserver so any
        // result type is accepted.
        request(getRetrofit().stopLive(id), observer);
    }

    public void getJoinChanne(String roomId, BaseObserver<JoinChannelBean> observer) {
        // Pass-through that takes the room id as a string, unlike the long ids used by the stop
        // and push calls.
        request(getRetrofit().getJoinChanne(roomId), observer);
    }

    //获取连麦人头像信息
    public void otherSideGetLianmaiAvatar(String userId, BaseObserver<LianmaiPeopleInformation> observer) {
        request(getRetrofit().otherSideGetLianmaiAvatar(userId), observer);
    }

    /**
     * 获取视频水印
     *
     * @param watermarkId 水印id
     * @param type        为1时传"1"，否则传"2"
     */
    public void getWatermark(String watermarkId, int type, BaseObserver<WatermarkBean> observer) {
        // An empty watermark id returns early and the observer is never called.
        if (TextUtils.isEmpty(watermarkId)) return;
        // The second argument is always "1"; type 1 maps to "1" and any other value, such as 0 or
        // 3, maps to "2".
        request(getRetrofit().getWatermark(watermarkId, "1", type == 1 ? "1" : "2"), observer);
    }


    /**
     * 调用结束接口
     *
     * @param callLianMainBean
     */
    public void setDisconnectLianmai(CallLianMainBean callLianMainBean) {
        // Ending a co-host session ignores the server's answer; only BaseObserver's default error
        // handling applies.
        request(getRetrofit().setDisconnectLianmai(getBody(callLianMainBean)), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object result) {

            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 调用结束接口
     *
     * @param callLianMainBean
     */
    public void setDisconnectLianmaiEscalation(CallLianMainEscalationBean callLianMainBean) {
        // Same as setDisconnectLianmai but sends the escalation bean to its own endpoint, again
        // ignoring the outcome.
        request(getRetrofit().setDisconnectLianmaiEscalation(getBody(callLianMainBean)), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object result) {

            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 投票
     *
     * @param itemId
     * @param voteId
     */
    public void setUserVote(String itemId, String voteId,String liveId) {

        // The vote body carries the chosen item, the vote and the live it belongs to.
        Map<String, Object> objHashMap = new HashMap<>();
        objHashMap.put("itemId", itemId);
        objHashMap.put("voteId", voteId);
        objHashMap.put("liveId", liveId);
        request(getRetrofit().userVote(getBody(objHashMap)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {
                // All three outcomes end in a toast, so the user always hears back; special codes
                // and errors show the server's text.
                ToastUtils.showShort(errMsg);
            }

            @Override
            protected void onSuccess(Object result) {
                ToastUtils.showShort("投票成功");
            }

            @Override
            protected void _onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * 获取投票轮询
     */
    public void getUserVotePoll(String voteId, BaseObserver<VoteBean> observer) {
        // Pass-through used to poll current vote results; any repetition is up to the caller.
        request(getRetrofit().userVotePoll(voteId), observer);
    }

    //获取用户交互互动组件数据
    public void userQueryInteractiveComponents(String liveId, BaseObserver<List<InteractiveComponentBean>> observer) {
        // Pass-through that returns the interactive components configured for a live.
        request(getRetrofit().userQueryInteractiveComponents(liveId), observer);
    }

    public void userisMte(String userPhone, BaseObserver<Object> observer) {
        // Pass-through keyed by the user's phone number; the observer receives an untyped result.
        request(getRetrofit().userisMte(userPhone), observer);
    }

    public void setLike(long roomId, String token) {
        // The like is sent as a body holding the room id and the supplied token.
        SentLikeBean sentLikeBean = new SentLikeBean(roomId, token);
        request(getRetrofit().setLike(getBody(sentLikeBean)),
                new BaseObserver<CallbackLiveBean>() {

                    @Override
                    public void onSuccess(CallbackLiveBean result) {

                    }

                    @Override
                    public void _onError(String errorMsg) {

                    }

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {

                    }
                });
    }

    //获取直播公告接口
    public void getLiveAnnouncementInfo(BaseObserver<LiveAnnouncementInfoBean> observer) {
        // Pass-through with no parameters; the server decides which announcement to return.
        request(getRetrofit().getLiveAnnouncementInfo(), observer);
    }

    //发送礼物请求
    public void sendGift(SentMessageGiftBean sentMessageBean) {
        // The gift request is fire-and-forget: all three callbacks are empty.
        request(getRetrofit().sendGift(getBody(sentMessageBean)),
                new BaseObserver<Object>() {

                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void _onError(String errorMsg) {

                    }

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {

                    }
                });

    }


    //查询创作者更多直播
    public void getCreatorMoreLive(String creatorId, String liveId, String eventId, String liveGegenerateId,
                                   BaseObserver<CreatorsLiveMoreBean> observer) {
        // All four ids are forwarded unchanged; the observer receives a CreatorsLiveMoreBean.
        request(getRetrofit().getCreatorMoreLive(creatorId, liveId, eventId, liveGegenerateId), observer);
    }

    //查询直播预约状态
    public void getAppointmentStatus(String liveId, BaseObserver<Boolean> observer) {
        // The stored user id is added so the server answers for the current account.
        request(getRetrofit().getAppointmentStatus(SpUtils.getUserId(), liveId), observer);
    }


    //查询当前正在进行的直播
    public void getLiveListQuery(String creatorId, BaseObserver<LiveCenterEsBean> observer) {
        Map<String, Object> objHashMap = new HashMap<>();
        // Asks only for online lives of one creator, first page, up to 50 per page; liveId and
        // status are sent empty.
        objHashMap.put("onlineStatus", "1");
        objHashMap.put("creatorId", creatorId);
        objHashMap.put("pageNum", " 1");
        objHashMap.put("pageSize", "50");
        objHashMap.put("liveId", "");
        objHashMap.put("status", "");
        request(getRetrofit().getLiveListQuery(objHashMap), observer);
    }

    //直播预约接口
    public void postAppointment(String liveId, String creatorId, String liveTime, String liveName,
                                boolean isBook,
                                BaseObserver<BaseResponse> observer) {
        // liveId is sent for both booking and cancelling; the other fields matter only when
        // booking.
        Map<String, Object> objHashMap = new HashMap<>();
        objHashMap.put("liveId", liveId);
        Observable<BaseResponse<Object>> observable;
        // Booking posts a JSON body with creator, time and name; cancelling passes the plain map
        // holding only liveId.
        if (isBook) {
            objHashMap.put("creatorId", creatorId);
            objHashMap.put("liveTime", liveTime);
            objHashMap.put("liveName", liveName);
            observable = getRetrofit().postAppointment(getBody(objHashMap));
        } else {
            observable = getRetrofit().postAppointmentCancel(objHashMap);
        }
        request(observable, observer);
    }

    /**
     * 查询拉流地址并打开对应的直播页面
     *
     * @param type
     * @param pullStreamId
     * @param liveId
     * @param liveRoomInforBean
     */

    public void sendQueryVLivePullStream(String type, String pullStreamId, String liveId,
                                         GetLiveRoomListInforBean liveRoomInforBean) {
        // Without room data or its creator there is no user id for the pull request, so the method
        // logs and stops.
        if (liveRoomInforBean == null || liveRoomInforBean.getCreator() == null) {
            Logger.e(Tag, "获取直播房主信息有问题检查");
            return;
        } else if ("news".equals(liveRoomInforBean.getLiveType())
                && StringUtils.isEqual("end",
                liveRoomInforBean.getStatus())) {
            //小新闻结束
            LiveMultipleAndNewsManager.getInstance().startLiveMultipleAndNewsActivity(liveRoomInforBean, liveId);
            return;
        }

        // Type "6" with a non-empty vlive list is the multi-camera case and is handled apart from
        // the single-stream path.
        if (CommonUtil.isNotEmpty(liveRoomInforBean.getVlive()) && StringUtils.isEqual("6", type)) {
            //多机位回放 单独处理

            if (StringUtils.isEqual("end", liveRoomInforBean.getStatus())) {
                // An ended multi-camera live opens straight away without requesting the
                // pull-address list.
                LiveMultipleAndNewsManager.getInstance().startLiveMultipleAndNewsActivity(liveRoomInforBean, liveId);
                return;
            }
            getInstance().sendQueryVLivePullStreamList(liveId, new BaseObserver<List<GetPullAddressBean>>() {

                @Override
                protected void dealSpecialCode(int errCode, String errMsg) {
                    // CODE_GENERAL_ERROR raises a dialog on the current activity; any other
                    // special code becomes a toast.
                    if (errCode == ContentBean.CODE_GENERAL_ERROR) {
                        ProcessUtils.showGlobalGeneralDialog(errMsg, MyActivityManager.INSTANCE.getCurrentActivity());
                    } else {
                        ToastUtils.showShort(errMsg);
                    }
                }

                @Override
                protected void onSuccess(List<GetPullAddressBean> result) {

                    // An empty or null list opens nothing, so the user stays on the current screen
                    // without feedback.
                    if (CommonUtil.isEmpty(result)) {
                        return;
                    }
                    // The list is stored on the room bean before the screen opens, so the screen
                    // reads the addresses from that bean.
                    liveRoomInforBean.setGetPullAddressBeanList(result);
                    LiveMultipleAndNewsManager.getInstance().startLiveMultipleAndNewsActivity(liveRoomInforBean, liveId);
                }

                @Override
                protected void _onError(String errorMsg) {

                }
            });
            // Returning here keeps the multi-camera case from also running the single-stream
            // request below.
            return;
        }


        // Arguments fill the five-parameter overload by position, so pullStreamId lands in its
        // liveId slot and is the only value sent; the creator's user id fills playCodeRate.
        getInstance().sendQueryVLivePullStream(type, pullStreamId, liveId, liveRoomInforBean.getCreator().getUserId(),
                new BaseObserver<GetPullAddressBean>() {

                    @Override
                    protected void dealSpecialCode(int errCode, String errMsg) {
                        if (errCode == ContentBean.CODE_GENERAL_ERROR) {
                            ProcessUtils.showGlobalGeneralDialog(errMsg, MyActivityManager.INSTANCE.getCurrentActivity());
                        } else {
                            ToastUtils.showShort(errMsg);
                        }
                    }

                    @Override
                    public void onSuccess(GetPullAddressBean result) {
                        if (result != null) {
                            // A screen opens only when the address has at least one transcode
                            // entry; otherwise the call ends with nothing shown.
                            if (result.getTransCode() != null && result.getTransCode().size() > 0) {
                                liveRoomInforBean.setGetPullAddressBean(result);
                                // A running news live goes to the multi-view and news screen;
                                // every other case, including news in another status, opens the
                                // regular pull room with the live type.
                                if ("news".equals(liveRoomInforBean.getLiveType())
                                        && StringUtils.isEqual("running",
                                        liveRoomInforBean.getStatus())) {
                                    //新闻直播进行中
                                    LiveMultipleAndNewsManager.getInstance().startLiveMultipleAndNewsActivity(liveRoomInforBean, liveId);
                                } else {
                                    //普通直播
                                    LiveRoomPullManager.getInstance().startLiveRoomPullActivity(liveRoomInforBean, liveId, liveRoomInforBean.getLiveType());
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errorMsg) {

                    }
                });

    }
}
