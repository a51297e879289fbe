/*
 * Sends the activity-detail, voting and favourite requests through the inherited request and
 * getRetrofit calls, and hands each reply to a listener stored beforehand by its setter. Each call
 * builds an anonymous BaseObserver that casts the untyped result to the expected bean or list and
 * forwards it, or forwards the failure. A setter must run before the request whose reply it should
 * receive, and a listener still null at reply time means that reply is dropped. The favourite
 * request also posts two LiveDataBus events, and the points request reports only to analytics.
 */
package com.ralrobex.interactioncenter.activity.model;

import android.text.TextUtils;

import com.ralrobex.baseinteract.hepler.BusinessHelper;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.ContentVoteInfoBean;
import com.ralrobex.entity.response.ContentsSumBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.EventDetailListIndexBean;
import com.ralrobex.interactioncenter.activity.vm.ICollectIdWhitedListener;
import com.ralrobex.interactioncenter.activity.vm.ICollectVoteListener;
import com.ralrobex.interactioncenter.activity.vm.IContentsSumListener;
import com.ralrobex.interactioncenter.activity.vm.IEventDetailsCollectionListener;
import com.ralrobex.interactioncenter.activity.vm.IEventDetailsListListener;
import com.ralrobex.interactioncenter.activity.vm.IEventDetailsListener;
import com.ralrobex.interactioncenter.activity.vm.IEventVoteListener;
import com.ralrobex.interactioncenter.activity.vm.IMyVotesListener;
import com.ralrobex.interactioncenter.activity.vm.IVotingSumListener;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.HomeFollowDyDataEevent;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.umeng.analytics.BuryingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 活动详情
 */
public class EventDetailsDataFetcher extends BaseDataFetcher {
    /**
     * Every listener stays null until its setter runs, and each callback that uses a listener
     * checks for null first. Calling a setter again replaces the earlier listener, so each kind of
     * reply has at most one receiver.
     */
    private ICollectIdWhitedListener collectIdWhitedListener;
    private IEventDetailsListener eventDetailsListener;
    private IEventDetailsListListener eventDetailsListListener;
    private IEventDetailsCollectionListener eventDetailsCollectionListener;
    private IEventVoteListener eventVoteListener;
    private IMyVotesListener myVotesListener;
    private ICollectVoteListener collectVoteListener;
    private IContentsSumListener contentsSumListener;
    private IVotingSumListener votingSumListener;

    /**
     * Despite the DataFetcher/Fetcher endings in the setter names, each setter only stores the
     * listener and starts no request.
     */
    public void setCollectIdWhitedDataFetcher(ICollectIdWhitedListener listener) {
        collectIdWhitedListener = listener;
    }

    public void setEventDetailsDataFetcher(IEventDetailsListener listener) {
        eventDetailsListener = listener;
    }

    public void setEventDetailsListFetcher(IEventDetailsListListener listener) {
        eventDetailsListListener = listener;
    }

    public void setEventDetailsCollectionFetcher(IEventDetailsCollectionListener collectionListener) {
        eventDetailsCollectionListener = collectionListener;
    }

    public void setEventVoteListener(IEventVoteListener voteListener) {
        this.eventVoteListener = voteListener;
    }

    public void setMyVotesListener(IMyVotesListener myVotesListener) {
        this.myVotesListener = myVotesListener;
    }

    public void setCollectVoteListener(ICollectVoteListener collectVoteListener) {
        this.collectVoteListener = collectVoteListener;
    }

    public void setContentsSumListener(IContentsSumListener contentsSumListener) {
        this.contentsSumListener = contentsSumListener;
    }

    public void setVotingSumListener(IVotingSumListener votingSumListener) {
        this.votingSumListener = votingSumListener;
    }

    /**
     * 活动详情
     */
    public void getEventDetail(String id) {
        // The id goes straight into the retrofit call, and onSuccess relies on the payload already
        // being an EventDetailBean for its cast.
        request(getRetrofit().getEventDetail(id), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                EventDetailBean eventDetailBean = (EventDetailBean) result;
                handleEventDetail(eventDetailBean);
            }

            // A special business code and a transport error end in the same onEventDetailsFailed
            // call, which gets only the message. The numeric code is not passed on.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (null != eventDetailsListener)
                    eventDetailsListener.onEventDetailsFailed(message);
            }

            // This helper lives on the anonymous observer, so only this observer's onSuccess can
            // reach it.
            public void handleEventDetail(EventDetailBean eventDetailBean) {
                if (null != eventDetailsListener)
                    eventDetailsListener.onEventDetailsSuccess(eventDetailBean);
            }

            @Override
            public void _onError(String message) {
                if (null != eventDetailsListener)
                    eventDetailsListener.onEventDetailsFailed(message);
            }
        });
    }

    /**
     * 活动详情顶部名单
     */
    public void collectWhited(String id) {
        request(getRetrofit().collectWhited(id), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The payload is cast to Boolean, not unboxed to boolean, so a null payload
                // reaches onSuccess as null instead of throwing.
                Boolean isWhited = (Boolean) result;
                handleCollectResult(isWhited);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (null != collectIdWhitedListener)
                    collectIdWhitedListener.onFailed(message);
            }

            public void handleCollectResult(Boolean isWhited) {
                if (null != collectIdWhitedListener)
                    collectIdWhitedListener.onSuccess(isWhited);
            }

            @Override
            public void _onError(String message) {
                if (null != collectIdWhitedListener)
                    collectIdWhitedListener.onFailed(message);
            }
        });
    }

    /**
     * 活动详情列表
     */
    public void getEventDetailList(String activityId, String subject, final int pageNum, int pageSize, boolean selected) {
        // pageNum and pageSize are boxed as Integers. subject is added only when TextUtils.isEmpty
        // is false, so null or "" leaves the key out rather than sending it blank. Example:
        // subject "" with selected true sends pageNum, pageSize, activityId and selected "1".
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("activityId", activityId);
        if (!TextUtils.isEmpty(subject)) {
            map.put("subject", subject);
        }
        // The flag is sent as the string "1" or "0", not as a boolean.
        map.put("selected", selected ? "1" : "0");

        // This map goes to the retrofit call as-is, whereas contentsSum, executeCollcetRecord,
        // getCollectVoteInfo and touchOffIntegral10 wrap theirs with getBody first.
        request(getRetrofit().getEventDetailList(map), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                EventDetailListIndexBean indexBean = (EventDetailListIndexBean) result;
                handleDetailList(indexBean);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Both failure paths give the list listener only the message, with no code.
                if (null != eventDetailsListListener)
                    eventDetailsListListener.onGetDateListFailed(message);
            }

            public void handleDetailList(EventDetailListIndexBean indexBean) {
                if (null != eventDetailsListListener)
                    eventDetailsListListener.onGetDateListSuccess(indexBean);
            }

            @Override
            public void _onError(String message) {
                if (null != eventDetailsListListener)
                    eventDetailsListListener.onGetDateListFailed(message);
            }
        });
    }

    /**
     * 提交投票
     */
    public void sendVote(String activityId, String contentId, int sum) {
        HashMap<String, Object> map = new HashMap<>();
        // The activity id is sent under the key collectId, and sum is sent as a boxed Integer.
        map.put("collectId", activityId);
        map.put("contentId", contentId);
        map.put("sum", sum);

        request(getRetrofit().sendVote(map), new BaseObserver<Object>() {

            // Unlike most requests here, both the code and the message reach the vote listener, so
            // it can branch on the numeric code.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (null != eventVoteListener)
                    eventVoteListener.dealSpecialCode(code,message);
            }



            // The reply payload is not read. The listener only learns that the vote went through.
            @Override
            public void onSuccess(Object result) {
                if (null != eventVoteListener)
                    eventVoteListener.onVoteSuccess();
            }

            // The transport error is forwarded under the same method name, separate from the coded
            // path above.
            @Override
            public void _onError(String message) {
                if (null != eventVoteListener)
                    eventVoteListener._onError(message);
            }
        });
    }

    /**
     * 我之前投出的所有选项id
     */
    public void getMyVotes(String activityId) {
        request(getRetrofit().getMyVotes(activityId), new BaseObserver<Object>() {


            @Override
            public void onSuccess(Object result) {
                // The cast to List<String> is unchecked, so a non-String element would fail only
                // when a receiver reads it as a String, not here.
                List<String> list = (List<String>) result;
                handleMyVotes(list);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // Both failure paths call onMyVotesFailed with no message or code, so the listener
                // cannot tell them apart.
                if (null != myVotesListener)
                    myVotesListener.onMyVotesFailed();
            }

            public void handleMyVotes(List<String> list) {
                if (null != myVotesListener)
                    myVotesListener.onMyVotesSuccess(list);
            }

            @Override
            public void _onError(String message) {
                if (null != myVotesListener)
                    myVotesListener.onMyVotesFailed();
            }
        });
    }

    /**
     * 活动内容投票总数
     */
    public void contentsSum(HashMap<String, Object> map) {
        // The caller supplies the whole request map, which getBody wraps before sending. Its keys
        // are not checked here.
        request(getRetrofit().contentsSum(getBody(map)), new BaseObserver<Object>() {


            @Override
            public void onSuccess(Object result) {
                List<ContentsSumBean> list = (List<ContentsSumBean>) result;
                handleContentsSum(list);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                // A coded failure passes code and message along, while a transport error in
                // _onError reaches onError with nothing.
                if (null != contentsSumListener)
                    contentsSumListener.dealSpecialCode(code,message);
            }

            public void handleContentsSum(List<ContentsSumBean> list) {
                if (null != contentsSumListener)
                    contentsSumListener.onSuccess(list);
            }


            @Override
            public void _onError(String message) {
                if (null != contentsSumListener)
                    contentsSumListener.onError();
            }
        });
    }

    /**
     * 总投票的人数
     */
    public void votingSum(String activityId) {
        request(getRetrofit().votingSum(activityId), new BaseObserver<Object>() {


            @Override
            public void onSuccess(Object result) {
                // The payload is kept as a boxed Integer, so a null result reaches onSuccess as
                // null.
                Integer sum = (Integer) result;
                handleVotingSum(sum);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (null != votingSumListener)
                    votingSumListener.dealSpecialCode(code,message);
            }

            public void handleVotingSum(Integer sum) {
                if (null != votingSumListener)
                    votingSumListener.onSuccess(sum);
            }

            @Override
            public void _onError(String message) {
                if (null != votingSumListener)
                    votingSumListener.onError();
            }
        });
    }


    /**
     * 收藏接口
     */
    public void executeCollcetRecord(final String contentSource, final int status, String contentId) {
        // Besides the three arguments, the body carries userId and userType read from SpUtils at
        // call time.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("contentSource", contentSource);
        maps.put("status", status);
        maps.put("contentId", contentId);
        maps.put("userId", SpUtils.getUserId());
        maps.put("userType", SpUtils.getUserType());
        // The anonymous observer reads this copy when it broadcasts the content id after success.
        final String contentId1 = contentId;
        // Unlike the other requests, this observer is typed with EventDetailBean, so onSuccess
        // receives it without a cast.
        request(getRetrofit().executeCollcetRecord(getBody(maps)), new BaseObserver<EventDetailBean>() {
            @Override
            public void onSuccess(EventDetailBean eventDetailBeanBaseBean) {
                handleCollectRecord(eventDetailBeanBaseBean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (null != eventDetailsCollectionListener)
                    eventDetailsCollectionListener.onEventDetailsFailed(msg);
            }

            public void handleCollectRecord(EventDetailBean dataBean) {
                // The listener is told true whatever status was sent, so it learns only that the
                // request succeeded, not whether the item is now collected.
                if (null != eventDetailsCollectionListener)
                    eventDetailsCollectionListener.onExecuteCollcetRecordSuccess(true);
                // Posts on the home follow channel after the listener call. The failure paths post
                // nothing.
                LiveDataBus.getInstance().with("home_follow_dynamic_action_event")
                        .postValue(new HomeFollowDyDataEevent(2, contentId1));
                //收藏事件与视频号列表数据同步
                EventMessage eventMessage = new EventMessage("fresh_video_collect_list_status");
                eventMessage.putExtra("content_id", contentId1);
                // Only status 0 maps to is_collect false. Any other value, such as 1 or 2, maps to
                // true.
                if (status == 0)
                    eventMessage.putExtra("is_collect", false);
                else
                    eventMessage.putExtra("is_collect", true);
                // Posted on the same channel name used as the message's own action string.
                LiveDataBus.getInstance().with("fresh_video_collect_list_status")
                        .postValue(eventMessage);
            }

            @Override
            public void _onError(String message) {
                if (null != eventDetailsCollectionListener)
                    eventDetailsCollectionListener.onEventDetailsFailed(message);
            }
        });
    }

    /**
     * Only success reaches collectVoteListener. The two failure callbacks are empty, so a failed
     * request gives it no callback at all.
     */
    public void getCollectVoteInfo(Map<String, Object> map) {
        request(getRetrofit().getSumVoteInfo(getBody(map)), new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object result) {
                List<ContentVoteInfoBean> list = (List<ContentVoteInfoBean>) result;
                handleVoteInfo(list);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            protected void handleVoteInfo(List<ContentVoteInfoBean> list) {
                if (null != collectVoteListener)
                    collectVoteListener.onSuccess(list);
            }

            @Override
            public void _onError(String message) {

            }
        });
    }

    /**
     * Without a login, checkLogin is false and the method returns before any request or analytics
     * call. Once sent, each outcome reports one IntegralComplete event whose fields are fixed
     * except the second: "1" on success, "0" on either failure path. pointType is sent to the
     * server but does not appear in the analytics bean.
     */
    public void touchOffIntegral10(int pointType) {
        if(!BusinessHelper.getInstance().checkLogin()){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pointType", pointType);
        // params is cast to Object before it is passed to getBody.
        request(getRetrofit().touchOffIntegral(getBody((Object) params)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("点赞", "1", "", "10"));
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("点赞", "0", "", "10"));
            }

            @Override
            public void _onError(String message) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("点赞", "0", "", "10"));
            }
        });
    }
}
