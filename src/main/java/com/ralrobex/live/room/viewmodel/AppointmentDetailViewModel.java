/*
 * Gives the appointment detail screen one place to start its network requests. The listener stored
 * by observeDetailListener goes to an AppointmentDetailDataFetcher that is built on first use, and
 * that one fetcher then serves the detail, appointment-count, focus, appointment, live user, user
 * list and status requests. For this reason observeDetailListener should run before the first of
 * those calls. The follow, collect-and-like and other-number queries each build a separate fetcher
 * with no stored listener and take their callback as an argument.
 */
package com.ralrobex.live.room.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.live.room.listen.IAppointmentDetailListener;
import com.ralrobex.live.room.listen.IUserCollectAndLikeListener;
import com.ralrobex.live.room.listen.IUserFollowListener;
import com.ralrobex.live.room.listen.IUserOtherStaticNumListener;
import com.ralrobex.live.room.model.AppointmentDetailDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;

import java.util.List;

public class AppointmentDetailViewModel extends UIViewModel {
    private final static String TAG = "PredictionDetailViewModel";
    /**
     * Set once, by the first observeDetailListener call, from what observe returns. Every later
     * registration passes it to observeRepeat and does not replace it.
     */
    private IAppointmentDetailListener detailListener;
    /**
     * Built lazily by whichever request comes first, then reused. It receives detailListener only
     * at construction, and this class never passes it a newer one, so a fetcher built before
     * registration was built with null.
     */
    private AppointmentDetailDataFetcher dataFetcher;

    public void observeDetailListener(LifecycleOwner owner, IAppointmentDetailListener listener) {
        if (detailListener == null) {
            detailListener = observe(owner, listener, IAppointmentDetailListener.class);
        } else {
            observeRepeat(owner, listener, detailListener);
        }
    }

    /**
     * 根据预约id查询预约详情
     *
     * @param appointmentId appointmentId
     */
    public void getDetail(String appointmentId) {
        if (dataFetcher == null) {
            dataFetcher = new AppointmentDetailDataFetcher(detailListener);
        }
        dataFetcher.getDetail(appointmentId);
    }

    /**
     * 查询预约详情当前已预约用户数量
     */
    public void getAppointmentNum(String id) {
        if (dataFetcher == null) {
            dataFetcher = new AppointmentDetailDataFetcher(detailListener);
        }
        dataFetcher.getAppointmentNum(id);
    }

    /**
     * 预约详情页关注作者
     *
     * @param behaviorId 关注动作发起id
     * @param targetId   关注对象id
     * @param type       关注行为
     */
    public void postFocus(String behaviorId, String targetId, String source, int type) {
        if (dataFetcher == null) {
            dataFetcher = new AppointmentDetailDataFetcher(detailListener);
        }
        dataFetcher.postFocus(behaviorId, targetId, source, type);
    }

    /**
     * 预约或取消预约
     */
    public void postAppointment(String appointmentId, String type, String source, String sourceName,
                                boolean isPre, BaseObserver<BaseResponse> observer) {
        if (dataFetcher == null) {
            dataFetcher = new AppointmentDetailDataFetcher(detailListener);
        }
        // The result callback here is the observer the caller supplies, passed straight through
        // alongside the stored listener given at construction.
        dataFetcher.postAppointment(appointmentId, type, source, sourceName, isPre, observer);
    }

    /**
     * 获取直播用户信息
     */
    public void getLiveUserInfo(String userId) {
        if (dataFetcher == null) {
            dataFetcher = new AppointmentDetailDataFetcher(detailListener);
        }
        dataFetcher.getLiveUserInfo(userId);
    }

    /**
     * 获取关注列表用户信息
     */
    public void getUserListInfo(String[] userId) {
        if (dataFetcher == null) {
            dataFetcher = new AppointmentDetailDataFetcher(detailListener);
        }
        dataFetcher.getUserInfoList(userId);
    }

    /**
     * 获取用户预约状态
     */
    public void getAppointmentStatus(String appointmentId) {
        if (dataFetcher == null) {
            dataFetcher = new AppointmentDetailDataFetcher(detailListener);
        }
        dataFetcher.getAppointmentStatus(appointmentId);
    }

    public void getFollowStatus(String userIds, IUserFollowListener followListener) {
        // This local variable shadows the field, so the shared fetcher is neither used nor created
        // here, and detailListener plays no part in the call.
        AppointmentDetailDataFetcher dataFetcher = new AppointmentDetailDataFetcher();
        dataFetcher.getFollowStatus(userIds, followListener);
    }

    /**
     * 查询收藏、点赞状态
     *
     * @param type         获取数据的类型
     * @param likeListener 数据回调
     */
    public void getCollectAndListStatus(int type, List<VideoItemBean> collentAndLikeList, IUserCollectAndLikeListener likeListener) {
        // Another separate fetcher per call; the type and the item list are forwarded unchanged.
        AppointmentDetailDataFetcher dataFetcher = new AppointmentDetailDataFetcher();
        dataFetcher.getCollectAndLikeStatus(type, collentAndLikeList, likeListener);
    }

    /**
     * 获取用户其他信息
     *
     * @param type         获取数据的类型
     * @param likeListener 数据回调
     */
    public void getOtherDataNum(int type, List<VideoItemBean> likeItemAppId, IUserOtherStaticNumListener likeListener) {
        AppointmentDetailDataFetcher dataFetcher = new AppointmentDetailDataFetcher();
        dataFetcher.getUserOtherData(type, likeItemAppId, likeListener);
    }
}
