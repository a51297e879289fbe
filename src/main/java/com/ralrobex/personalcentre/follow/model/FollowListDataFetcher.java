/*
 * Requests the user's following list and fans list page by page and sends follow state changes,
 * each through BaseDataFetcher.request with a BaseObserver. List responses are cast to
 * FollowListIndexBean and given to the listener passed in the constructor, while special codes and
 * errors from the list requests reach it as onFailed with the message. A successful follow change
 * also posts two events on LiveDataBus.
 */
package com.ralrobex.personalcentre.follow.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.follow.vm.MyFollowListDataListener;

import java.util.HashMap;

public class FollowListDataFetcher extends BaseDataFetcher {
    private final static String TAG = "CollectionDataFetcher";

    /**
     * May be null; every callback checks it before use, so a null listener drops results without
     * notice.
     */
    private final MyFollowListDataListener listener;

    public FollowListDataFetcher(MyFollowListDataListener listener) {
        this.listener = listener;
    }


    /**
     * pageNo and limit go into the request map unchanged as pageNum and pageSize; no range check
     * is made here.
     */
    public void getListData(int pageNo, int limit){
        HashMap<String,Object> map = new HashMap<>();
        map.put("pageNum", pageNo);
        map.put("pageSize", limit);

        request(getRetrofit().getFollowByUser(map),new BaseObserver(){
            @Override
            public void onSuccess(Object bodyBean) {
                // The body is cast without a check, so a response of any other type would throw a
                // ClassCastException here.
                deliverListData((FollowListIndexBean)bodyBean);
            }
            /**
             * 处理特殊 code
             * @param code       特殊 code
             * @param msg        自定义描述
             */
            @Override
            protected void dealSpecialCode(int code,String msg) {
                if (listener != null){
                    listener.onFailed(msg);
                }

            }

            public void deliverListData(FollowListIndexBean bodyBean) {
                if (listener != null){
                    listener.onGetDateSuccess(bodyBean);
                }

            }

            @Override
            public void _onError(String msg) {
                if (listener != null){
                    listener.onFailed(msg);
                }
            }
        });
    }

    /**
     * Identical to getListData except for the getFansByUser endpoint. Results go through the same
     * listener callbacks, so a caller sharing one listener for both lists cannot tell them apart
     * from the callback alone.
     */
    public void getFansListData(final int pageNo, final int limit){
        HashMap<String,Object> map = new HashMap<>();
        map.put("pageNum", pageNo);
        map.put("pageSize", limit);

        request(getRetrofit().getFansByUser(map),new BaseObserver(){
            @Override
            public void onSuccess(Object bodyBean) {
                deliverListData((FollowListIndexBean)bodyBean);
            }
            /**
             * 处理特殊 code
             * @param code       特殊 code
             * @param msg        自定义描述
             */
            @Override
            protected void dealSpecialCode(int code,String msg) {
                if (listener != null){
                    listener.onFailed(msg);
                }

            }

            public void deliverListData(FollowListIndexBean bodyBean) {
                if (listener != null){
                    listener.onGetDateSuccess(bodyBean);
                }

            }

            @Override
            public void _onError(String msg) {
                if (listener != null){
                    listener.onFailed(msg);
                }
            }
        });
    }



    /**
     * The map pairs the acting user (userId, userType) with the target (attentionUserId,
     * attentionUserType, attentionCreatorId) and the status, and getBody turns it into the request
     * body.
     */
    public void operation(String fansUserId,String fansUserType, String attentionUserId, String attentionUserType, String attentionCreatorId,final int status, final String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", fansUserId);
        map.put("userType", fansUserType);
        map.put("attentionUserId", attentionUserId);
        map.put("attentionUserType", attentionUserType);
        map.put("status", status);
        map.put("attentionCreatorId", attentionCreatorId);

        request(getRetrofit().postFocusUser(getBody(map)),new BaseObserver(){
            @Override
            public void onSuccess(Object bodyBean) {
                handleSuccess((String) bodyBean);
            }

            /**
             * 处理特殊 code
             *
             * @param code 特殊 code
             * @param msg  自定义描述
             */
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }


            // Notifies the listener first, then publishes the change on LiveDataBus.
            public void handleSuccess(String bodyBean) {
                if (listener != null){
                    listener.onOperationSuccess();
                }

                EventMessage eventMessage = new EventMessage("follow_creator_event");
                eventMessage.putExtra("userId", attentionUserId);
                // Only status 0 is reported as unfollowed; any other value, for example 1, posts
                // is_follow true.
                if (status == 0) {
                    eventMessage.putExtra("is_follow", false);
                } else {
                    eventMessage.putExtra("is_follow", true);
                }
                // Both channels get the change through postValue; the second channel receives only
                // the target user id, not the event message.
                LiveDataBus.getInstance().with("follow_creator_event").postValue(eventMessage);
                LiveDataBus.getInstance().with("home_follow_action_event").postValue(attentionUserId);
            }

            @Override
            public void _onError(String msg) {
                // Errors reach the listener as onFailed, the same callback the list requests use.
                if (listener != null){
                    listener.onFailed(msg);
                }
            }
        });

    }

}
