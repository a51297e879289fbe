/*
 * Fetches one event's detail and toggles its collected state, reporting to the constructor's
 * listener when it is not null. executeCollectRecord needs a stored user token: without one it
 * shows a login toast and returns with no request and no listener call. After a successful toggle
 * it updates the locally stored collected ids and posts two LiveDataBus messages so other screens
 * can refresh. Failures from both methods go to onEventDetailsFailed, so the callback alone does
 * not say which request failed.
 */
package com.ralrobex.baseinteract.model;

import android.text.TextUtils;

import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.listen.IEventDetailsListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.HomeFollowDyDataEevent;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.util.HashMap;

public class EventDetailsDataFetcher extends BaseDataFetcher {

    private IEventDetailsListener listener;

    public EventDetailsDataFetcher(IEventDetailsListener listener) {
        this.listener = listener;
    }

    public void getEventDetail(String contentId){
        request(getRetrofit().getEventDetail(contentId), new BaseObserver<EventDetailBean>() {
            @Override
            public void onSuccess(EventDetailBean bean) {
                if(listener != null){
                    listener.onEventDetailsSuccess(bean);
                }
            }

            @Override
            public void _onError(String errMsg) {
                if(listener != null){
                    listener.onEventDetailsFailed(errMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener != null){
                    listener.onEventDetailsFailed(msg);
                }
            }
        });
    }

    /**
     * 执行收藏操作
     *
     * @param contentSource 内容来源
     * @param status        行为状态（0 取消 1 收藏）
     * @param userType      用户类型
     * @param contentId     内容ID
     */
    public void executeCollectRecord(String contentSource, int status, int userType, String contentId) {
        // The login check runs before any parameters are built, so a logged-out user triggers no
        // network call.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            ToastUtils.showShort(ResUtils.getString(R.string.please_login));
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("contentSource", contentSource);
        hashMap.put("status", status);
        hashMap.put("contentId", contentId);
        // User id and type are read from SpUtils at call time rather than taken from the caller.
        hashMap.put("userId", SpUtils.getUserId());
        hashMap.put("userType", SpUtils.getUserType());
        request(getRetrofit().executeCollcetRecord(getBody(hashMap)), new BaseObserver<EventDetailBean>() {

            @Override
            public void onSuccess(EventDetailBean bean) {
                if (listener != null) {
                    // The listener hears of success before the local storage and the bus messages
                    // are updated.
                    listener.onExecuteCollcetRecordSuccess(true);
                }
                //收藏或取消收藏
                if(status == 0){
                    // Only 0 removes the stored id; any other status, not just 1, saves it.
                    SpUtils.deleteCollectionActivitId("" + contentId);
                }else {
                    SpUtils.saveCollectionActivitId("" + contentId);
                }
                //收藏内容回调
                LiveDataBus.getInstance().with("home_follow_dynamic_action_event").postValue(new HomeFollowDyDataEevent(2, contentId));
                // The event name and the channel are the same string; is_collect mirrors status
                // the same way as the storage update, false for 0 and true otherwise.
                EventMessage eventMessage =  new EventMessage("fresh_video_collect_list_status");
                eventMessage.putExtra("content_id", contentId);
                if(status == 0){
                    eventMessage.putExtra("is_collect", false);
                }else{
                    eventMessage.putExtra("is_collect", true);
                }
                LiveDataBus.getInstance().with("fresh_video_collect_list_status").postValue(eventMessage);
            }

            @Override
            public void _onError(String errMsg) {
                if (listener != null) {
                    listener.onEventDetailsFailed(errMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onEventDetailsFailed(msg);
                }
            }

        });
    }

}
