/*
 * Sends follow and unfollow requests for a creator and looks up whether the current user follows a
 * given creator. operation needs a stored token and otherwise shows a login toast and returns
 * without a request. On success it notifies the listener, then broadcasts the new state on two
 * LiveDataBus channels keyed by the target user id. getMasterStatusRequest answers through its own
 * callback instead of the field listener, and returns silently when no token is stored. The
 * no-argument constructor leaves listener null, which suits callers that only use the status
 * lookup.
 */
package com.ralrobex.baseinteract.model;

import android.text.TextUtils;

import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.listen.MyFollowListDataListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowListDataFetcher extends BaseDataFetcher {

    private static final String TAG = "CollectionDataFetcher";

    /**
     * Null when built with the no-argument constructor; operation then skips its listener calls
     * but still posts the bus events.
     */
    private MyFollowListDataListener listener;

    public FollowListDataFetcher() {
    }

    public FollowListDataFetcher(MyFollowListDataListener listener) {
        this.listener = listener;
    }

    /**
     * attentionTo is sent as attentionUserId and coverUser as attentionCreatorId; the broadcast
     * below treats status 0 as unfollow and any other value as follow.
     */
    public void operation(String attentionTo, String creatorType, String coverUser, int status) {
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            ToastUtils.showShort(ResUtils.getString(R.string.please_login));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("attentionUserId", attentionTo);
        params.put("attentionUserType", creatorType);
        params.put("status", status);
        // The current user's id and type come from SpUtils, not from the caller.
        params.put("userId", SpUtils.getUserId());
        params.put("attentionCreatorId", coverUser);
        params.put("userType", SpUtils.getUserType());

        request(getRetrofit().postFocusUser(getBody(params)), new BaseObserver<String>() {
            @Override
            public void onSuccess(String bean) {
                if (listener != null) {
                    listener.onOperationSuccess();
                }

                //关注或取消关注
                EventMessage eventMessage =  new EventMessage("follow_creator_event");
                // The event carries the target user's id in the userId extra, not the current
                // user's id.
                eventMessage.putExtra("userId", attentionTo);
                if(status == 0){
                    eventMessage.putExtra("is_follow", false);
                }else {
                    eventMessage.putExtra("is_follow", true);
                }
                // Followed by a second post of the bare target id on home_follow_action_event.
                LiveDataBus.getInstance().with("follow_creator_event").postValue(eventMessage);
                //刷新主页关注列表
                LiveDataBus.getInstance().with("home_follow_action_event").postValue(attentionTo);
            }

            @Override
            public void _onError(String errMsg) {
                if (listener != null) {
                    listener.onFailed(errMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    //获取达人关注状态
    public void getMasterStatusRequest(String creatorId, GetFollowStatusListener callback) {
        // With no token there is no request and the callback is never called.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            return;
        }
        // The body shape is {"creatorIds": [{"creatorId": id}]}, a one-element list even though a
        // single creator is asked about.
        Map<String, Object> params = new HashMap<>();
        List<Object> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("creatorId", creatorId);
        list.add(map);
        params.put("creatorIds", list);
        request(getRetrofit().getMasterFollowsStatus(getBody(params)), new BaseObserver<List<MasterFollowsStatusBean>>() {
            @Override
            public void onSuccess(List<MasterFollowsStatusBean> bean) {
                if (callback != null) {
                    // The callback gets only the first element, and only when StrUtils.isEmpty
                    // reports the list non-empty; otherwise it is not called.
                    if (StrUtils.isEmpty(bean)) {
                        return;
                    }
                    callback.onSuccess(bean.get(0));
                }
            }

            @Override
            public void _onError(String errMsg) {

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

    /**
     * Single-result callback for getMasterStatusRequest; because it extends IVMCallback it can be
     * passed wherever that type is expected.
     */
    public interface GetFollowStatusListener extends IVMCallback {
        void onSuccess(MasterFollowsStatusBean bean);
    }

}
