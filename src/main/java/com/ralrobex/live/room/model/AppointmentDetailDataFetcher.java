/*
 * Issues appointment, follow and creator-profile requests through the service from getRetrofit()
 * and the inherited request(), and turns each asynchronous result into listener calls. Most
 * methods report to the IAppointmentDetailListener in mListener. The no-argument constructor
 * leaves that field null, and those results are then dropped. getFollowStatus,
 * getCollectAndLikeStatus and getUserOtherData take a listener per call instead, and
 * postAppointment hands the caller's own observer straight to request(). In each observer, success
 * maps to one listener method, and both dealSpecialCode and _onError map to a failure method, with
 * 100 used as the code when _onError supplies none.
 */
package com.ralrobex.live.room.model;

import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ShortVideoCollectAndLikeBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.room.listen.IAppointmentDetailListener;
import com.ralrobex.live.room.listen.IUserCollectAndLikeListener;
import com.ralrobex.live.room.listen.IUserFollowListener;
import com.ralrobex.live.room.listen.IUserOtherStaticNumListener;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentDetailDataFetcher extends BaseDataFetcher {

    private static final String TAG = "PredictionDetailDataFetcher";

    /**
     * Receives every result except those of the three per-call-listener methods and
     * postAppointment. It may be null, and every use below is guarded by a null check.
     */
    private IAppointmentDetailListener mListener;

    /**
     * Leaves mListener null. That suits postAppointment and the methods that take their own
     * listener, but the other methods then deliver nothing.
     */
    public AppointmentDetailDataFetcher() {

    }

    public AppointmentDetailDataFetcher(IAppointmentDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * Books when appointment is true and cancels otherwise. The caller's observer receives the raw
     * BaseResponse, and mListener is not involved.
     */
    public void postAppointment(String liveId, String creatorId, String liveTime, String liveName, boolean appointment, BaseObserver<BaseResponse> observer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("liveId", liveId);
        Observable<BaseResponse<Object>> observable;
        // Booking sends liveId, creatorId, liveTime and liveName as a body built by getBody.
        // Cancelling passes only liveId as the plain map, so creatorId, liveTime and liveName are
        // ignored when appointment is false.
        if (appointment) {
            map.put("creatorId", creatorId);
            map.put("liveTime", liveTime);
            map.put("liveName", liveName);
            observable = getRetrofit().postAppointment(getBody(map));
        } else {
            observable = getRetrofit().postAppointmentCancel(map);
        }
        request(observable, observer);
    }

    /**
     * Loads an appointment by id and hands the bean to onGetDetailSuccess. A special code is
     * forwarded unchanged, while _onError reports code 100 with its message.
     */
    public void getDetail(String appointmentId) {
        request(getRetrofit().getAppointmentData(appointmentId), new BaseObserver<AppointmentDetailBean>() {
            @Override
            public void onSuccess(AppointmentDetailBean appointmentDetailBean) {
                if (mListener != null) {
                    mListener.onGetDetailSuccess(appointmentDetailBean);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(code, message);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetFailed(100, message);
                }
            }
        });
    }

    /**
     * Fetches the count for the appointment id. The Integer is unboxed and widened into the long
     * parameter of onAppointmentNumSuccess, which needs a non-null value.
     */
    public void getAppointmentNum(String appointmentId) {
        request(getRetrofit().getAppointmentNum(appointmentId), new BaseObserver<Integer>() {
            @Override
            protected void onSuccess(Integer num) {
                if (mListener != null) {
                    mListener.onAppointmentNumSuccess(num);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(code, message);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetFailed(100, message);
                }
            }
        });
    }

    /**
     * Follows or unfollows a target for the stored user, whose id and type come from SpUtils. The
     * success handler treats status 0 as unfollow and any other value as follow. userType and
     * userFollowId are sent as the target's type and creator id.
     */
    public void postFocus( String creatorId, String userType, String userFollowId, int status)
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtils.getUserId());
        map.put("userType", SpUtils.getUserType());
        map.put("attentionUserId", creatorId);
        map.put("attentionUserType", userType);
        map.put("attentionCreatorId", userFollowId);
        map.put("status", status);
        request(getRetrofit().postFocusUser(getBody(map)), new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {

                if (mListener != null) {
                    mListener.onFocusSuccess();
                }
                // These broadcasts happen only on success, after the listener is told. A
                // follow_creator_event message carries the creatorId argument under the userId
                // key, and after it the bare creator id is posted on home_follow_action_event.
                EventMessage eventMessage = new EventMessage("follow_creator_event");
                eventMessage.putExtra("userId", creatorId);
                // Only an unfollow also posts userFollowId on cancel_follow_click, ahead of the
                // follow_creator_event. For example, status 0 gives is_follow false, while status
                // 1 or 2 gives true.
                if (status == 0) {
                    LiveDataBus.getInstance().with("cancel_follow_click").postValue(userFollowId);
                    eventMessage.putExtra("is_follow", false);
                } else {
                    eventMessage.putExtra("is_follow", true);
                }
                LiveDataBus.getInstance().with("follow_creator_event").postValue(eventMessage);
                LiveDataBus.getInstance().with("home_follow_action_event").postValue(creatorId);
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetFailed(100, message);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(code, message);
                }
            }
        });
    }

    /**
     * Fetches one creator's profile, with the given id sent under creatorId, and reports it
     * through onUserInfoSuccess.
     */
    public void getLiveUserInfo(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("creatorId", userId);
        request(getRetrofit().getMasterInfoDetail(getBody(map)), new BaseObserver<MasterInfoBean>() {

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(code, message);
                }
            }

            @Override
            public void onSuccess(MasterInfoBean bean) {
                if (mListener != null) {
                    mListener.onUserInfoSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetFailed(100, message);
                }
            }
        });
    }

    /**
     * Batch form of getLiveUserInfo: the id array is sent as creatorIdList, and the returned list
     * arrives in onUserInfoListSuccess.
     */
    public void getUserInfoList(String[] userIds) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("creatorIdList", userIds);
        request(getRetrofit().getMasterInfoListData(getBody(bodyMap)), new BaseObserver<List<MasterInfoBean>>() {

            // Unlike the other handlers here, this one replaces the special code with 100, so the
            // listener sees the same code as for an _onError failure.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(100, message);
                }
            }

            @Override
            public void onSuccess(List<MasterInfoBean> peopleBeans) {
                if (mListener != null) {
                    mListener.onUserInfoListSuccess(peopleBeans);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetFailed(100, message);
                }
            }
        });
    }

    /**
     * Asks for the follow state of one creator. With no stored token it returns at once and calls
     * no listener method, so the caller gets no reply at all.
     */
    public void getFollowStatus(String userId, IUserFollowListener listener) {
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            return;
        }

        // The body shape is creatorIds holding a one-element list, and that element is a map with
        // creatorId set to userId.
        Map<String, Object> bodyMap = new HashMap<>();
        List<Map<String, Object>> creatorList = new ArrayList<>();
        Map<String, Object> creatorMap = new HashMap<>();
        creatorMap.put("creatorId", userId);
        creatorList.add(creatorMap);
        bodyMap.put("creatorIds", creatorList);
        request(getRetrofit().getMasterFollowListData(getBody(bodyMap)), new BaseObserver<List<ShortVideoFollowBean>>() {


            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }

            @Override
            protected void onSuccess(List<ShortVideoFollowBean> shortVideoFollowBeans) {
                if (listener != null) {
                    listener.onUserFollowSuccess(shortVideoFollowBeans);
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }
        });
    }

    /**
     * Looks up collect and like state for a batch of videos. startIndex is not used in the request
     * and is only carried through to onUserCollectAndLikeSuccess.
     */
    public void getCollectAndLikeStatus(int startIndex, List<VideoItemBean> videoItemBeanList,
                                        IUserCollectAndLikeListener listener) {
        // Ends with no callback if no token is stored or ArrayUtils reports the list empty.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            return;
        }

        if (ArrayUtils.isEmpty(videoItemBeanList)) {
            return;
        }

        Map<String, Object> bodyMap = new HashMap<>();
        List<Map<String, Object>> videoList = new ArrayList<>();
        // Each video becomes a map of contentId and contentSource, kept in list order. A null
        // entry ends the whole call before any request is sent, again with no callback; for
        // example, [a, null, b] sends nothing.
        for (VideoItemBean videoItemBean : videoItemBeanList) {
            if (videoItemBean == null) {
                return;
            }
            Map<String, Object> videoMap = new HashMap<>();
            videoMap.put("contentId", videoItemBean.getContentId());
            videoMap.put("contentSource", videoItemBean.getContentSource());
            videoList.add(videoMap);
        }
        bodyMap.put("contentList", videoList);
        request(getRetrofit().getMasterCollectAndLike(getBody(bodyMap)), new BaseObserver<List<ShortVideoCollectAndLikeBean>>() {

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }

            @Override
            protected void onSuccess(List<ShortVideoCollectAndLikeBean> shortVideoCollectAndLikeBeans) {
                if (listener != null) {
                    listener.onUserCollectAndLikeSuccess(startIndex, shortVideoCollectAndLikeBeans);
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }
        });
    }

    /**
     * Builds the same contentList body as getCollectAndLikeStatus but posts it to interactData,
     * and it skips the token check, so it runs even when no token is stored. An empty list or a
     * null entry likewise ends the call silently.
     */
    public void getUserOtherData(int startIndex, List<VideoItemBean> videoItemBeanList, IUserOtherStaticNumListener listener) {
        if (ArrayUtils.isEmpty(videoItemBeanList)) {
            return;
        }

        Map<String, Object> bodyMap = new HashMap<>();
        List<Map<String, Object>> videoList = new ArrayList<>();
        for (VideoItemBean videoItemBean : videoItemBeanList) {
            if (videoItemBean == null) {
                return;
            }
            Map<String, Object> videoMap = new HashMap<>();
            videoMap.put("contentId", videoItemBean.getContentId());
            videoMap.put("contentSource", videoItemBean.getContentSource());
            videoList.add(videoMap);
        }
        bodyMap.put("contentList", videoList);
        request(getRetrofit().interactData(getBody(bodyMap)), new BaseObserver<List<DisplayWorkInforBean>>() {

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }

            @Override
            protected void onSuccess(List<DisplayWorkInforBean> displayWorkInforBeans) {
                if (listener != null) {
                    listener.onUserOtherStaticNumSuccess(startIndex, displayWorkInforBeans);
                }
            }

            @Override
            public void _onError(String message) {
                if (listener != null) {
                    listener.onGetFailed(message);
                }
            }
        });
    }

    /**
     * Asks whether the stored user id has booked this appointment, with both values passed as
     * arguments to the call. The Boolean result is unboxed into onAppointmentStatus.
     */
    public void getAppointmentStatus(String appointmentId) {
        request(getRetrofit().getAppointmentStatus(SpUtils.getUserId(), appointmentId), new BaseObserver<Boolean>() {

            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(code, message);
                }
            }

            @Override
            public void onSuccess(Boolean isAppointment) {
                if (mListener != null) {
                    mListener.onAppointmentStatus(isAppointment);
                }
            }

            @Override
            public void _onError(String message) {
                // The message is logged only when a listener is set, just before code 100 is
                // reported.
                if (mListener != null) {
                    Log.d("接口调用失败", message);
                    mListener.onGetFailed(100, message);
                }
            }
        });
    }
}
