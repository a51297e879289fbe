/*
 * Fetches other live rooms to suggest from the room being watched, plus recent chat messages, and
 * reports them through a public LiveRoomPullListener. Suggestions come either from a
 * recommendation request or from a chain: getLiveListQuery finds the creator's running lives,
 * filters them into a comma-joined id string and hands it to getHomeownerLiveList, which turns the
 * detail results into the same GetLiveRoomListInforBean list. An empty suggestion list is reported
 * as failure 999.
 */
package com.ralrobex.live.room.model;

import com.ralrobex.common.bean.BarrageResponsesMessageBean;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.response.LiveCenterEsBean;
import com.ralrobex.entity.response.LiveNowDetailBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.room.listen.LiveRoomPullListener;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveRoomPullFetcher extends BaseDataFetcher {
    /**
     * Public, and read when each callback fires, so replacing it redirects the results of requests
     * already in flight.
     */
    public LiveRoomPullListener liveRoomPullListener;

    public LiveRoomPullFetcher(LiveRoomPullListener liveRoomPullListener) {
        this.liveRoomPullListener = liveRoomPullListener;
    }

    public void getRecommendedLiveListInfo(String itemId) {
        HashMap<String, Object> map = new HashMap<>();
        // The body sends the device id and the signed-in user along with the item being viewed,
        // and asks for ten entries through returnCount, a string.
        map.put("imei", DeviceUtil.getDeviceId(AppContext.getContext()));
        map.put("userId", SpUtils.getUserId());
        map.put("itemId", itemId);
        map.put("returnCount", "10");
        request(getRetrofit().getRecommendedLiveListInfo(getBody(map)), new BaseObserver<List<GetLiveRoomListInforBean>>() {
            @Override
            protected void dealSpecialCode(int errCode, String message) {
            }

            @Override
            protected void onSuccess(List<GetLiveRoomListInforBean> getLiveRoomListInforBeans) {
                if (liveRoomPullListener != null) {
                    // A null list produces no callback, a non-empty list is delivered as it is,
                    // and an empty list becomes failure 999.
                    if (getLiveRoomListInforBeans != null && getLiveRoomListInforBeans.size() > 0) {
                        liveRoomPullListener.onGetRecommendListSuccess(getLiveRoomListInforBeans);
                    } else if (getLiveRoomListInforBeans != null && getLiveRoomListInforBeans.size() == 0) {
                        liveRoomPullListener.onGetFailed(999, "推荐返回数据数据为空！");

                    }
                }
            }
        });
    }

    public void getHomeownerLiveList(String creatorId) {
        request(getRetrofit().getHomeownerLiveList(creatorId), new BaseObserver<List<LiveNowDetailBean>>() {

            @Override
            protected void dealSpecialCode(int errCode, String message) {
            }

            @Override
            public void _onError(String errorMsg) {
            }

            @Override
            protected void onSuccess(List<LiveNowDetailBean> liveNowDetailBeans) {
                // Each LiveNowDetailBean contributes its nested live info, so the delivered list
                // keeps the server order with one entry per detail.
                if (liveRoomPullListener != null && CommonUtil.isNotEmpty(liveNowDetailBeans)) {
                    List<GetLiveRoomListInforBean> inforBeans = new ArrayList<>();
                    for (int i = 0, size = liveNowDetailBeans.size(); i < size; i++) {
                        inforBeans.add(liveNowDetailBeans.get(i).getLiveInfo());
                        // The listener is called once, after the last element is added, and the
                        // return skips the empty-list check below. With three details it fires
                        // when i reaches 2.
                        if (i == size - 1) {
                            liveRoomPullListener.onGetRecommendListSuccess(inforBeans);
                            return;

                        }
                    }
                }
                if (liveNowDetailBeans != null && liveNowDetailBeans.size() == 0) {
                    liveRoomPullListener.onGetFailed(999, "推荐返回数据数据为空！");
                }
            }
        });
    }

    /**
     * seqId is passed through to the server, and the whole response bean goes to
     * onLastTenMessageSuccessV2 unchanged.
     */
    public void getLastTenMessageV2(long liveId, int roomId, String seqId) {
        request(getRetrofit().getLastTenMessageV2(liveId, roomId, seqId), new BaseObserver<BarrageResponsesMessageBean>() {
            @Override
            protected void dealSpecialCode(int errCode, String message) {
            }

            @Override
            public void _onError(String errorMsg) {
            }

            @Override
            public void onSuccess(BarrageResponsesMessageBean infoBean) {
                if (liveRoomPullListener != null) {
                    liveRoomPullListener.onLastTenMessageSuccessV2(infoBean);
                }
            }
        });
    }

    public void getLiveListQuery(String creatorId, String liveId) {
        // Asks for the first page of ten running, online lives of the creator. The result only
        // feeds getHomeownerLiveList and never reaches the listener directly.
        HashMap<String, Object> map = new HashMap<>();
        map.put("onlineStatus", "1");
        map.put("creatorId", creatorId);
        map.put("pageNum", " 1");
        map.put("pageSize", "10");
        map.put("liveId", "");
        map.put("status", "running");
        request(getRetrofit().getLiveListQuery(map), new BaseObserver<LiveCenterEsBean>() {

            @Override
            protected void dealSpecialCode(int errCode, String message) {

            }

            @Override
            public void _onError(String errorMsg) {

            }

            @Override
            protected void onSuccess(LiveCenterEsBean liveCenterEsBean) {
                if (CommonUtil.isNotEmpty(liveCenterEsBean.getList())) {
                    StringBuilder builder = new StringBuilder();
                    int size = liveCenterEsBean.getList().size();
                    for (int i = 0; i < size; i++) {
                        // Skips the live currently open, matched by comparing its id as text with
                        // liveId, and any live of type news.
                        if (!(StringUtils.isEqual(liveId, liveCenterEsBean.getList().get(i).getId() + "")) && !("news".equals(liveCenterEsBean.getList().get(i).getLiveType()))) {
                            // Also skips template id 6 and VR lives. Each remaining id is appended
                            // followed by a comma.
                            if((6 != liveCenterEsBean.getList().get(i).getTplId()) && !liveCenterEsBean.getList().get(i).isVr()){
                                builder.append(liveCenterEsBean.getList().get(i).getId() + ",");
                            }
                        }
                    }
                    if (builder.length() > 2) {
                        // Drops the trailing comma. For example, kept ids 11 and 12 give "11,12,"
                        // of length 6, which passes the check and becomes "11,12".
                        String ids = builder.substring(0, builder.length() - 1);
                        // The joined ids are sent in the creatorId slot of getHomeownerLiveList,
                        // whose result is then delivered as the suggestion list.
                        getHomeownerLiveList(ids);
                    }
                }
            }
        });
    }


}
