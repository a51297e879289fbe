/*
 * Groups the room-live requests: updating, deleting, starting and stopping a live, fetching its
 * push address, liking, reading the like count, and loading a preview detail and the creator's
 * profile page. Each request goes through the inherited request and getRetrofit helpers, with a
 * BaseObserver whose outcome is routed to one of several listener slots. Callers fill the slots
 * they need through the overloaded setRoomLiveDataFetcher methods, and a request whose slot is
 * empty still runs but reports nothing. Several calls report only failures, and setLike reports
 * nothing at all.
 */
package com.ralrobex.live.room.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.listen.MyFollowListDataListener;
import com.ralrobex.common.bean.CallbackLiveBean;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.room.GetPushAddressBean;
import com.ralrobex.entity.custom.room.LiveBean;
import com.ralrobex.entity.custom.room.SentLikeBean;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.room.listen.IAppointmentDetailListener;
import com.ralrobex.live.room.listen.IRoomGetLikeNumberListener;
import com.ralrobex.live.room.listen.IRoomGetLiveImTokenListener;
import com.ralrobex.live.room.listen.IRoomGetLiveSendLastTenListener;
import com.ralrobex.live.room.listen.IRoomLiveListListener;
import com.ralrobex.live.room.listen.IRoomLiveListener;
import com.ralrobex.live.room.listen.IRoomLiveSendListener;
import com.ralrobex.live.room.listen.PersonalCenterInfoListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

/**
 * 房间直播业务模块
 */
public class RoomLiveDataFetcher extends BaseDataFetcher {
    private static final String TAG = "RoomLiveDataFetcher";
    /**
     * Shared by the update, delete, push-stream, start and stop requests, each of which checks it
     * for null before use.
     */
    private IRoomLiveListener iRoomListener;
    private IRoomLiveSendListener iRoomLiveSendListener;
    /**
     * The preview-detail listener, filled by the IAppointmentDetailListener overload and read only
     * by getDetail.
     */
    private IAppointmentDetailListener mListener;
    private IRoomLiveListListener iRoomLiveListListener;
    private MyFollowListDataListener myFollowListDataListener;
    /**
     * Read only by getLikeNum.
     */
    private IRoomGetLikeNumberListener iRoomGetLikeNumberListener;
    /**
     * Read only by getMasterUserInfo.
     */
    private PersonalCenterInfoListener personalCenterInfoListener;
    private IRoomGetLiveImTokenListener iRoomGetLiveImTokenListener;
    private IRoomGetLiveSendLastTenListener iRoomGetLiveSendLastTenListener;

    /**
     * Every overload stores its argument in the one field of that listener type, replacing any
     * earlier one. Java picks the overload by the argument's static type, so a listener
     * implementing two of these interfaces must be cast to pick a slot, or the call will not
     * compile.
     */
    public void setRoomLiveDataFetcher(MyFollowListDataListener myFollowListDataListener) {
        this.myFollowListDataListener = myFollowListDataListener;
    }


    public void setRoomLiveDataFetcher(PersonalCenterInfoListener personalCenterInfoListener) {
        this.personalCenterInfoListener = personalCenterInfoListener;
    }

    public void setRoomLiveDataFetcher(IAppointmentDetailListener listener) {
        mListener = listener;
    }

    public void setRoomLiveDataFetcher(IRoomGetLikeNumberListener iRoomGetLikeNumberListener) {
        this.iRoomGetLikeNumberListener = iRoomGetLikeNumberListener;
    }

    public void setRoomLiveDataFetcher(IRoomGetLiveImTokenListener iRoomGetLiveImTokenListener) {
        this.iRoomGetLiveImTokenListener = iRoomGetLiveImTokenListener;
    }

    public void setRoomLiveDataFetcher(IRoomLiveListener listener) {
        iRoomListener = listener;
    }

    public void setRoomLiveDataFetcher(IRoomLiveSendListener listener) {
        iRoomLiveSendListener = listener;
    }

    public void setRoomLiveDataFetcher(IRoomLiveListListener listener) {
        iRoomLiveListListener = listener;
    }

    public void setRoomLiveDataFetcher(IRoomGetLiveSendLastTenListener iRoomGetLiveSendLastTenListener) {
        this.iRoomGetLiveSendLastTenListener = iRoomGetLiveSendLastTenListener;
    }

    /**
     * The request body is built from infor. Success is not reported, while generic errors go to
     * the room listener.
     */
    public void sendUpdateLiveInfor(LiveBean infor) {
        LiveBean bean = new LiveBean();
        bean.setId("c5b25c45bab0418885b950ec05c45b1c");
        bean.setDesc("lyb");
        request(getRetrofit().updateVLive(getBody(infor)), new BaseObserver<LiveBean>() {
            @Override
            public void onSuccess(LiveBean infoBean) {

            }

            @Override
            public void _onError(String errorMsg) {
                if (iRoomListener != null)
                    iRoomListener.onGetRoomLiveFailed(errorMsg);
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {

            }
        });
    }

    public void sendQueryVLive(long liveId) {
    }

    /**
     * Deletes the live by id. Only generic errors are reported, through onGetRoomLiveFailed.
     */
    public void sendDelVLive(long liveId) {
        request(getRetrofit().delVLive(liveId), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object infoBean) {

            }

            @Override
            public void _onError(String errorMsg) {
                if (iRoomListener != null)
                    iRoomListener.onGetRoomLiveFailed(errorMsg);
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {

            }
        });
    }

    /**
     * Requests the push stream address for the signed-in user. first is unboxed, so passing null
     * throws a NullPointerException before any request is made.
     */
    public void sendQueryVLivePushStream(String liveId, Boolean first) {
        request(getRetrofit().queryAnchorVLiveGetStream(liveId, SpUtils.getUserId()
                , first ? "" : "first"), new BaseObserver<GetPushAddressBean>() {
            @Override
            public void onSuccess(GetPushAddressBean infoBean) {
                // The GetPushAddressBean goes to the room listener's general success callback,
                // which no other request in this class uses.
                if (iRoomListener != null)
                    iRoomListener.onRoomLiveSuccess(infoBean);
            }

            @Override
            public void _onError(String errorMsg) {
                if (iRoomListener != null)
                    iRoomListener.onGetRoomLiveFailed(errorMsg);
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {

            }
        });
    }

    public void sendStartLive(long liveId) {
        HashMap<String, Object> params = new HashMap<>();
        // The start request always carries appSign set to new in its body.
        params.put("appSign", "new");

        request(getRetrofit().startLive(liveId, getBody(params)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object infoBean) {
                if (iRoomListener != null) {
                    iRoomListener.onRoomLiveStartSuccess(infoBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (iRoomListener != null) {
                    iRoomListener.onGetRoomLiveFailed(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {
                // Special server codes are shown to the user as a short toast instead of reaching
                // the listener, so the caller gets no callback in that case.
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Stops the live by id. As with deletion, only generic errors reach the room listener.
     */
    public void sendStopLive(long liveId) {
        request(getRetrofit().stopLive(liveId), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object infoBean) {

            }

            @Override
            public void _onError(String errorMsg) {
                if (iRoomListener != null)
                    iRoomListener.onGetRoomLiveFailed(errorMsg);
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {

            }
        });
    }

    public void sendQueryVLivePullStream(long liveId) {
    }

    public void setLike(long liveId, String sign) {
        // The like is sent as a SentLikeBean body built from liveId and sign. No outcome is passed
        // to any listener.
        SentLikeBean likeBean = new SentLikeBean(liveId, sign);
        request(getRetrofit().setLike(getBody(likeBean)), new BaseObserver<CallbackLiveBean>() {
            @Override
            public void onSuccess(CallbackLiveBean infoBean) {

            }

            @Override
            public void _onError(String errorMsg) {
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {

            }
        });
    }

    public void getLastTenMessage(long liveId, int seqId) {
    }

    public void getLikeNum(long liveId) {
        request(getRetrofit().getLikeNum(liveId), new BaseObserver<CallbackLiveBean>() {
            @Override
            public void onSuccess(CallbackLiveBean infoBean) {
                // Success and failure are both logged at error level under TAG before reaching the
                // like-count listener. Special codes are neither logged nor forwarded.
                Logger.t(TAG).e("getLikeNum: 获取点赞数量接口回调成功");
                if (iRoomGetLikeNumberListener != null) {
                    iRoomGetLikeNumberListener.onRoomLiveSuccess(infoBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                Logger.t(TAG).e("getLikeNum: 获取点赞数量接口回调失败");
                if (iRoomGetLikeNumberListener != null) {
                    iRoomGetLikeNumberListener.onGetRoomLiveFailed(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {

            }
        });
    }
    /**
     * 获取预告详情
     */
    public void getDetail(String appointmentId) {
        // Loads a preview detail by appointment id. Generic errors are reported with code 100 and
        // special codes keep the server's code, so callers can tell them apart.
        request(getRetrofit().getAppointmentData(appointmentId), new BaseObserver<AppointmentDetailBean>() {
            @Override
            public void onSuccess(AppointmentDetailBean infoBean) {
                if (mListener != null) {
                    mListener.onGetDetailSuccess(infoBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetFailed(100, errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(errCode, message);
                }
            }
        });
    }
    /**
     * 获取主页对应个人页
     */
    public void getMasterUserInfo(String createrId) {
        // Only creatorId carries the caller's value. The profile result goes to the
        // personal-center listener.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        params.put("creatorId", createrId);
        params.put("userType", "");

        request(getRetrofit().getMasterInfoDetail(getBody(params)), new BaseObserver<MasterInfoBean>() {
            @Override
            public void onSuccess(MasterInfoBean infoBean) {
                if (personalCenterInfoListener != null) {
                    personalCenterInfoListener.onGetUserInfoSuccess(infoBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (personalCenterInfoListener != null) {
                    personalCenterInfoListener.onGetUserInfoFailed(errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {
                // The server code is dropped here, so a special-code failure reaches the listener
                // the same way as a network error, differing only in its message.
                if (personalCenterInfoListener != null) {
                    personalCenterInfoListener.onGetUserInfoFailed(message);
                }
            }
        });
    }
}
