/*
 * Sends a like or unlike and, for a like, triggers a points request. getThumbData reads contentId
 * and status back out of the same params map it sent, then notifies the listener and posts to two
 * or three LiveDataBus channels. touchOffIntegral10 returns early unless BusinessHelper reports a
 * login. It records the outcome through BuryingUtils, with the second field set to "1" on success
 * and "0" on either failure path.
 */
package com.ralrobex.baseinteract.model;

import com.ralrobex.baseinteract.hepler.BusinessHelper;
import com.ralrobex.baseinteract.listen.ThumbListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.EventParamCons;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.CompDyDataEevent;
import com.ralrobex.livedate.bean.HomeFollowDyDataEevent;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.umeng.analytics.BuryingUtils;

import java.util.HashMap;
import java.util.Map;

public class ThumbDataFetcher extends BaseDataFetcher {

    private ThumbListener listener;

    public ThumbDataFetcher(ThumbListener listener) {
        this.listener = listener;
    }

    /**
     * params is both the request body and the source of contentId and status for the success
     * handling, so both keys should be present; a missing status is not "0" and counts as a like.
     */
    public void getThumbData(Map<String, String> params) {
        request(getRetrofit().giveTheThumbsUP(getBody(params)), new BaseObserver<String>() {
            @Override
            public void onSuccess(String bean) {
                if (listener != null) {
                    listener.onThumbListenerSuccess(bean);
                }
                String contentId = params.get("contentId");
                String status = params.get("status");
                //点赞内容回调
                EventMessage eventMessage = new EventMessage("fresh_video_list_like_status");
                eventMessage.putExtra("content_id", contentId);
                // Only the string "0" means unlike; "1" or any other value triggers
                // touchOffIntegral10(10) and sets is_like true, so each successful like makes one
                // extra points request.
                if ("0".equals(status)) {
                    eventMessage.putExtra("is_like", false);
                } else {
                    //点赞加积分
                    touchOffIntegral10(10);
                    eventMessage.putExtra("is_like", true);
                }
                LiveDataBus.getInstance().with("fresh_video_list_like_status").postValue(eventMessage);
                //点赞内容回调
                LiveDataBus.getInstance().with("home_follow_dynamic_action_event").postValue(new HomeFollowDyDataEevent(3, contentId));
                // The sync channel is used only when fragmentHashCode is positive, and its name is
                // built from that value, e.g. 12345 gives "12345_column_fragment_like_sync"; the
                // raw status string is passed on.
                if (EventParamCons.fragmentHashCode > 0) {
                    LiveDataBus.getInstance().with(EventParamCons.fragmentHashCode + "_column_fragment_like_sync").postValue(new CompDyDataEevent(contentId, status));
                }

            }

            @Override
            public void _onError(String errMsg) {
                if (listener != null) {
                    listener.onThumbListenerFailed(errMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onThumbListenerFailed(msg);
                }
            }
        });

    }

    /**
     * 积分触发
     *
     * @param pointType 积分触发类型
     */
    public void touchOffIntegral10(int pointType) {
        // When not logged in there is no request and no analytics record.
        if (!BusinessHelper.getInstance().checkLogin()) {
            return;
        }
        HashMap params = new HashMap();
        params.put("pointType", pointType);
        request(getRetrofit().touchOffIntegral(getBody((Object) params)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object integralSuccessBean) {
                //统计点赞
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("\u70b9\u8d5e", "1", "", "10"));
            }


            @Override
            public void _onError(String s) {
                // _onError and dealSpecialCode record the same failure bean, so the two kinds of
                // failure look alike in analytics.
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("\u70b9\u8d5e", "0", "", "10"));
            }

            @Override
            protected void dealSpecialCode(int errCode, String msg) {
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("\u70b9\u8d5e", "0", "", "10"));
            }
        });
    }


}
