/*
 * Sends the works requests for this module and reports each outcome to the one WorksDataListener
 * given at construction. Each method builds its parameters, gets the call from getRetrofit() and
 * passes it to request with a BaseObserver. Success goes through a handle method to the success
 * callback, while dealSpecialCode and _onError both go to the matching failure callback. The list
 * request also converts each WorksBean into a FeedBean before handing the page on.
 */
package com.ralrobex.personalcentre.works.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.feed.FeedConvertUtil;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.entity.response.WorksBean;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.personalcentre.works.vm.WorksDataListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的作品数据获取
 */
public class WorksDataFetcher extends BaseDataFetcher {
    /**
     * Single receiver for every request's outcome; the constructor accepts null.
     */
    private final WorksDataListener listener;

    public WorksDataFetcher(WorksDataListener listener) {
        this.listener = listener;
    }

    /**
     * 拉取发布列表
     */
    public void getPublishList(String publishUserId, String publishUserType, int pageNum, int pageSize, int sourceType) {
        // pageNum and pageSize are sent for both source types; sourceType decides the other fields
        // and the endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        Observable<BaseResponse<WorksListIndexBean>> getPublishHistory = null;
        if (sourceType == 1) {
            //查询创作者自己的列表
            map.put("contentSource", 4);
            map.put("published", 1);
            getPublishHistory = getRetrofit().getMasterSelfPublishList(map);
        } else if (sourceType == 2) {
            //查询其它号主（创作者）的列表
            map.put("publishUserId", publishUserId);
            map.put("publishUserType", publishUserType);
            map.put("type", 1);
            getPublishHistory = getRetrofit().getOtherMasterPublishList(map);
        }
        // Any other sourceType, e.g. 0, sends nothing and calls no listener method, so the caller
        // gets no reply.
        if (getPublishHistory == null){
            return;
        }
        request(getPublishHistory, new BaseObserver<WorksListIndexBean>() {
            @Override
            public void onSuccess(WorksListIndexBean data) {
                handleListResponse(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }

            // Always passes on a FeedListIndexBean: for null data or an empty list it has no list
            // or paging fields set. Otherwise, e.g., three WorksBean become three FeedBean in the
            // same order, with totalCount, pageNum and pageSize copied from the response.
            public void handleListResponse(WorksListIndexBean data) {
                if (listener != null) {
                    FeedListIndexBean myreleaseDate = new FeedListIndexBean();
                    if (data != null) {
                        List<WorksBean> worksBeans = data.getList();
                        if (!StrUtils.isEmpty(worksBeans)) {
                            List<FeedBean> feedBeanList = new ArrayList<>();
                            for (WorksBean worksBean : worksBeans) {
                                FeedBean feedBean = FeedConvertUtil.worksBeanToFeedBen(worksBean);
                                feedBeanList.add(feedBean);
                            }
                            myreleaseDate.setList(feedBeanList);
                            myreleaseDate.setTotalCount(data.getTotalCount());
                            myreleaseDate.setPageNum(data.getPageNum());
                            myreleaseDate.setPageSize(data.getPageSize());
                        }
                    }
                    listener.onGetDateSuccess(myreleaseDate);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onFailed(msg);
                }
            }
        });
    }

    /**
     * 删除作品
     */
    public void deleteWorks(String contentId, int itemPosition) {
        HashMap<String, Object> map = new HashMap<>();
        // The content id is wrapped into a request body through getBody.
        map.put("id", contentId);
        request(getRetrofit().deleteWorks(getBody(map)), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                handleDeleteResponse(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onDeleteWorksFailure(msg);
                }
            }

            public void handleDeleteResponse(BaseBean data) {
                if (listener != null) {
                    // Reports the itemPosition given by the caller; the response body is not read.
                    listener.onDeleteWorksSuccess(itemPosition);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onDeleteWorksFailure(msg);
                }
            }
        });
    }

    /**
     * 下线作品
     */
    public void offlineWorks(String contentId, int itemPosition) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", contentId);
        // onlineStatus is sent as the string "2", and this map goes to the call as it is, not
        // through getBody.
        map.put("onlineStatus", "2");
        request(getRetrofit().offlineWorks(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                handleOfflineResponse(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onOfflineWorksFailure(msg);
                }
            }

            public void handleOfflineResponse(BaseBean data) {
                listener.onOfflineWorksSuccess(itemPosition);
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onOfflineWorksFailure(msg);
                }
            }
        });
    }

    //置顶作品
    public void topWorks(int itemPosition,FeedBean feedBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", feedBean.getContentId());
        // The creator id comes from SpUtils, not from feedBean.
        map.put("creatorId", SpUtils.getCreatorId());
        request(getRetrofit().topWorks(getBody(map)), new BaseObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The same feedBean is handed back on success and on both failure paths, the
                // latter with the message.
                handleTopResponse(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onTopWorksFailure(msg,feedBean);
                }
            }

            public void handleTopResponse(String data) {
                if (listener != null) {
                    listener.onTopWorksSuccess(itemPosition,feedBean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onTopWorksFailure(msg,feedBean);
                }
            }
        });
    }

    /**
     * 获取作品详情
     */
    public void getContentDetail(String id) {
        // The id goes straight to the call without a parameter map.
        request(getRetrofit().getContentDetail(id), new BaseObserver<SingleContentBean>() {
            @Override
            public void onSuccess(SingleContentBean data) {
                handleContentDetailResponse(data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onGetContentDetailFailure(msg);
                }
            }

            public void handleContentDetailResponse(SingleContentBean data) {
                if (listener != null) {
                    // The SingleContentBean is forwarded unchanged.
                    listener.onGetContentDetailSuccess(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onGetContentDetailFailure(msg);
                }
            }
        });
    }
}
