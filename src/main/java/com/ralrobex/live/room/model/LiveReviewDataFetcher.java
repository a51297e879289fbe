/*
 * Loads the detail of a live review by content id. For a finished live whose white list is
 * enabled, it chains a second request for playback addresses before reporting. Results and
 * failures both go to one ILiveReviewListener: generic errors are coded 100 and special server
 * codes are passed through. The batch variant reports failures the same way.
 */
package com.ralrobex.live.room.model;

import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.room.VLiveBean;
import com.ralrobex.entity.response.LiveReviewBatchDetailBean;
import com.ralrobex.entity.response.LiveReviewDetailBean;
import com.ralrobex.live.room.listen.ILiveReviewListener;
import com.ralrobex.network.BaseObserver;

import java.util.List;

public class LiveReviewDataFetcher extends BaseDataFetcher {
    private ILiveReviewListener mListener;

    public LiveReviewDataFetcher(ILiveReviewListener listener) {
        this.mListener = listener;
    }

    public void getDetailData(String contentId){
        request(getRetrofit().getLiveReviewDetail(contentId), new BaseObserver<LiveReviewDetailBean>() {
            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetDetailDataFail(100, errorMsg);
                }
            }

            @Override
            public void onSuccess(LiveReviewDetailBean infoBean) {
                if (mListener != null) {
                    // A finished live with the white list on needs its playback list first. The
                    // detail is held in the closure and reported only once LiveNetUtils returns
                    // the addresses, so the listener sees one success that already carries the
                    // vlive list.
                    if("end".equals(infoBean.getStatus()) && infoBean.isWhiteListEnable()){
                        LiveNetUtils.getInstance().getPlaybackAddress(contentId, new BaseObserver<List<VLiveBean>>() {
                            @Override
                            public void _onError(String errorMsg) {
                                mListener.onGetDetailDataFail(100, errorMsg);
                            }

                            @Override
                            protected void dealSpecialCode(int errCode, String message) {
                                mListener.onGetDetailDataFail(errCode,message);
                            }

                            @Override
                            protected void onSuccess(List<VLiveBean> vLiveBeans) {
                                // The fetched list is stored on the same detail bean before it is
                                // delivered, so the caller reads playback addresses from infoBean
                                // rather than from a separate callback.
                                infoBean.setVlive(vLiveBeans);
                                mListener.onGetDetailDataSuccess(infoBean);
                            }
                        });
                    }
                    // With the white list off, the playback request is skipped and the detail is
                    // reported straight away.
                    if("end".equals(infoBean.getStatus()) && !infoBean.isWhiteListEnable()){//白名单false,获取直播回看不会去执行
                        mListener.onGetDetailDataSuccess(infoBean);
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {
                if (mListener != null) {
                    mListener.onGetDetailDataFail(errCode, message);
                }
            }
        });
    }

    public void getBatchLiveReviewData(String contentId){
        request(getRetrofit().getLiveReviewBatchDetail(contentId), new BaseObserver<List<LiveReviewBatchDetailBean>>() {
            // Failures of the batch request use the detail-failure callback, with 100 for generic
            // errors as in getDetailData.
            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetDetailDataFail(100, errorMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int errCode, String message) {
                if (mListener != null) {
                    mListener.onGetDetailDataFail(errCode, message);
                }
            }

            @Override
            public void onSuccess(List<LiveReviewBatchDetailBean> infoBean) {

            }
        });
    }
}
