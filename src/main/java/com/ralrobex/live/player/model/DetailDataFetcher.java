/*
 * Requests the program detail for one id by sending {"id": id} through getBody, and forwards the
 * result to the listener fixed at construction. Only onSuccess and _onError reach the listener.
 * dealSpecialCode is empty, so a request that ends on that path produces no callback at all.
 */
package com.ralrobex.live.player.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.content.VideoDetailBean;
import com.ralrobex.live.player.listen.IDetailDataListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

public class DetailDataFetcher extends BaseDataFetcher {
    private static final String TAG = "DetailDataFetcher2";
    private final IDetailDataListener mListener;

    public DetailDataFetcher(IDetailDataListener listener) {
        mListener = listener;
    }

    public void getDetailData(String id) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);

        request(getRetrofit().getProgramInfo(getBody(hashMap)), new BaseObserver<VideoDetailBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void onSuccess(VideoDetailBean response) {
                // A null response is forwarded as a success here, whereas PlayerVideoModelFetcher
                // turns a null response into a failure.
                if (mListener != null) {
                    mListener.onGetDetailSuccess(response);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onGetDetailFailed(errorMsg);
                }
            }
        });
    }
}
