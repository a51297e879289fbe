/*
 * Issues short-video network requests and turns each outcome into a call on the
 * IShortVideoDataListener given at construction. Each public method builds a request from its
 * arguments, often adding the creator id, user id or device id read from local storage. It passes
 * the request to the inherited request helper with an anonymous BaseObserver. That observer sends
 * both the special-code path and the error path to the same failure callback, and every callback
 * is skipped when the listener is null.
 */
package com.ralrobex.live.player.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.BatchVideoItemBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.player.listen.IOssTokenDataListener;
import com.ralrobex.live.player.listen.IShortVideoDataListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.calnolor.wheat.ability.tools.AppContext;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShortVideoFetcher extends BaseDataFetcher {

    /**
     * Receives every result and is set only in the constructor, so using a different listener
     * means building a new fetcher.
     */
    private IShortVideoDataListener mDataListener;
    private IOssTokenDataListener mOssDataListener;

    /**
     * Either listener may be null; a null data listener lets every request run with its result
     * dropped.
     */
    public ShortVideoFetcher(IShortVideoDataListener dataListener, IOssTokenDataListener ossDataListen) {
        this.mDataListener = dataListener;
        this.mOssDataListener = ossDataListen;
    }

    /**
     * Loads one short video's detail by id; a special response code and a transport error both end
     * in onGetDataFail with only the message, so the listener cannot tell them apart by code.
     */
    public void getPageData(String createReleaseId) {
        request(getRetrofit().getShortPlayDetail(createReleaseId), new BaseObserver<VideoItemBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onGetDataFail(message);
                }
            }

            @Override
            public void onSuccess(VideoItemBean bean) {
                if (mDataListener != null) {
                    mDataListener.onGetDataSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onGetDataFail(message);
                }
            }
        });
    }


    /**
     * Builds the comment body from the arguments plus the creator id from SpUtils; the key mapping
     * is crossed: creatorType is sent as "userType" and userType as "commentType".
     */
    public void submitComment(String content, String userId, int creatorType, String userName, int userType, String commentPics
            , String contentId, String contentSource, int contentType, int commentLevel, String parentId) {

        Map<String, Object> params = new HashMap<>();
        params.put("commentContent", content);
        params.put("userId", userId);
        params.put("creatorId", SpUtils.getCreatorId());
        params.put("userType", creatorType);
        params.put("userName", userName);
        params.put("commentType", userType);
        params.put("commentPics", commentPics);
        params.put("targetId", contentId);
        params.put("targetSource", contentSource);
        params.put("targetType", contentType);
        params.put("commentLevel", commentLevel);
        params.put("parentId", parentId);
        // Every comment is sent with root comment id "-1", whatever parentId holds.
        params.put("rootCommentId", "-1");
        request(getRetrofit().submitVideoComment(getBody(params)), new BaseObserver<CommentListBean.ListBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onSubmitCommentFail(message);
                }
            }


            @Override
            public void onSuccess(CommentListBean.ListBean bean) {
                // The returned comment bean is not passed on, since onSubmitCommentSuccess takes
                // no arguments.
                if (mDataListener != null) {
                    mDataListener.onSubmitCommentSuccess();
                }

            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onSubmitCommentFail(message);
                }

            }
        });
    }

    /**
     * Requests recommendations related to itemId, sending the device id and stored user id
     * alongside the caller's count, tag and strategy.
     */
    public void getReCommentListData(int returnCount, String itemId, String tag, String strategy) {
        Map<String, Object> params = new HashMap<>();
        params.put("returnCount", returnCount);
        params.put("itemId", itemId);
        params.put("tag", tag);
        params.put("strategy", strategy);
        params.put("imei", DeviceUtil.getDeviceId(AppContext.getContext()));
        params.put("userId", SpUtils.getUserId());
        Observable<BaseResponse<List<VideoItemBean>>> observable = getRetrofit().getRecommendList(params);
        // Logs each parameter at error level, including the device id and user id, before the
        // request is handed to request.
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Logger.e("推荐接口请求数据参数" + key + "-----" + params.get(key));
        }
        request(observable, new BaseObserver<List<VideoItemBean>>() {
            // Passes the server's code through, while _onError below reports -1 instead.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onGetRecommentListFail(code, message);
                }
            }


            @Override
            public void onSuccess(List<VideoItemBean> bean) {
                // A non-empty list goes to the success callback; an empty list becomes a failure
                // with code -1 and a fixed message; a null list triggers neither callback, so the
                // listener hears nothing.
                if (mDataListener != null && bean != null && bean.size() > 0) {
                    mDataListener.onGetRecommentListSuccess(bean);
                } else if (mDataListener != null && bean != null && bean.size() == 0) {
                    mDataListener.onGetRecommentListFail(-1, "没有推荐数据！");
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onGetRecommentListFail(-1, message);
                }
            }
        });
    }

    /**
     * Fetches a batch of videos for one video id; special codes keep their code while transport
     * errors report -1.
     */
    public void getBatchVideoListData(String videoId) {
        request(getRetrofit().getBatchShortPlayDetail(videoId), new BaseObserver<BatchVideoItemBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onGetBatchVideoFail(code, message);
                }
            }

            @Override
            public void onSuccess(BatchVideoItemBean bean) {
                if (mDataListener != null) {
                    mDataListener.onGetBatchVideoSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onGetBatchVideoFail(-1, message);
                }
            }
        });
    }


    /**
     * Requests the immersive feed with the caller's count and reSet value plus device and user
     * ids. Results go to the same onGetRecommentList callbacks as getReCommentListData, so a
     * listener that uses both cannot tell which request answered.
     */
    public void getImmersiveRecommend(int returnCount, String reSet) {
        Map<String, Object> params = new HashMap<>();
        params.put("returnCount", returnCount);
        params.put("imei", DeviceUtil.getDeviceId(AppContext.getContext()));
        params.put("reSet", reSet);
        params.put("userId", SpUtils.getUserId());

        Observable<BaseResponse<List<VideoItemBean>>> observable = getRetrofit().getImmersiveRecommend(params);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Logger.e("推荐接口请求数据参数" + key + "-----" + params.get(key));
        }
        request(observable, new BaseObserver<List<VideoItemBean>>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mDataListener != null) {
                    mDataListener.onGetRecommentListFail(code, message);
                }
            }

            @Override
            public void onSuccess(List<VideoItemBean> bean) {
                // Unlike getReCommentListData, the list is passed on unchecked, so an empty or
                // null list reaches onGetRecommentListSuccess.
                if (mDataListener != null) {
                    mDataListener.onGetRecommentListSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mDataListener != null) {
                    mDataListener.onGetRecommentListFail(-1, message);
                }
            }
        });
    }

}
