/*
 * Fetches three kinds of product data for a live room and passes each outcome to an IBabyListener.
 * Each request builds a parameter map and sends it through getBody. Special codes and errors go to
 * the matching failure callback, and the response goes to the success callback. The listener is
 * set through setListener and may be null, in which case results are dropped.
 */
package com.zallemex.cn.commonlive.model;

import com.zallemex.cn.commonlive.listener.IBabyListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.BabyInfoBean;
import com.ralrobex.entity.response.BabyPocketListBean;
import com.ralrobex.entity.response.BabyPocketTopBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

public class BabyDataFetcher extends BaseDataFetcher {
    private IBabyListener mListener;

    /**
     * The callbacks read mListener when they run, so requests already in flight report to
     * whichever listener is set at that moment.
     */
    public void setListener(IBabyListener l) {
        this.mListener = l;
    }

    public void getBabyPocketTop(String liveId) {
        HashMap<String, Object> params = new HashMap<>();
        // The liveId argument is sent under the key creatorId.
        params.put("creatorId", liveId);
        request(getRetrofit().getBabyPocketTop(getBody(params)), new BaseObserver<BabyPocketTopBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetBabyTopFailed(msg);
                }
            }

            @Override
            public void onSuccess(BabyPocketTopBean result) {
                if (mListener != null) {
                    mListener.onGetBabyTopSuccess(result);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetBabyTopFailed(errorMsg);
                }
            }
        });
    }


    public void getBabyPocketList(String liveId, BabyPocketTopBean driverBean,int type) {
        HashMap<String, Object> params = new HashMap<>();
        // Asks for the first page with a size of 1000 in one request; addedFlag and auditState are
        // fixed at 1.
        params.put("pageNum", "1");
        params.put("pageSize", "1000");
        params.put("liveId", liveId);
        params.put("addedFlag", "1");
        params.put("auditState", "1");
        // driverBean and type are not sent; the callbacks capture them and pass them back
        // unchanged, so the listener can match each reply to its request.
        request(getRetrofit().getBabyPocketList(getBody(params)), new BaseObserver<BabyPocketListBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetBabyListFailed(msg, driverBean,type);
                }
            }

            @Override
            public void onSuccess(BabyPocketListBean result) {

                if (mListener != null) {
                    mListener.onGetBabyListSuccess(result, driverBean,type);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetBabyListFailed(errorMsg, driverBean,type);
                }
            }
        });
    }


    public void getBabyPopByBabyId(String liveId,String babyId) {
        HashMap<String, Object> params = new HashMap<>();
        // babyId is sent under the key goodsInfoId, together with liveId.
        params.put("goodsInfoId", babyId);
        params.put("liveId", liveId);
        request(getRetrofit().getBabyPopByBabyId(getBody(params)), new BaseObserver<BabyInfoBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetBabyPopByBabyIdFailed(msg);
                }
            }

            @Override
            public void onSuccess(BabyInfoBean result) {

                if (mListener != null) {
                    mListener.onGetBabyPopByBabyIdSuccess(result);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetBabyPopByBabyIdFailed(errorMsg);
                }
            }
        });
    }

}
