/*
 * Requests one album's details by id and passes the result to the listener given at construction.
 * The code and message that dealSpecialCode receives are forwarded unchanged. An _onError failure
 * is reported with code -1 and its text, so a listener can tell the two failure paths apart by the
 * code.
 */
package com.ralrobex.live.player.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.AlbumDetailBean;
import com.ralrobex.live.player.listen.IAlbumDetailDataListener;
import com.ralrobex.network.BaseObserver;

public class AlbumDetailDataFetcher extends BaseDataFetcher {

    private IAlbumDetailDataListener mDataListener;

    public AlbumDetailDataFetcher(IAlbumDetailDataListener dataListener) {
        mDataListener = dataListener;
    }

    /**
     * 获取专辑详情
     */
    public void getAlbumDetail(String albumId){
        request(getRetrofit().getAlbumDetail(albumId), new BaseObserver<AlbumDetailBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Every callback here checks the listener for null first, so a fetcher built with
                // a null listener still sends the request but discards the outcome.
                if (mDataListener != null) {
                    mDataListener.onGetAlbumDetailFail(code, msg);
                }
            }

            @Override
            public void onSuccess(AlbumDetailBean bean) {
                if (mDataListener != null) {
                    mDataListener.onGetAlbumDetailSuccess(bean);
                }
            }

            @Override
            public void _onError(String s) {
                if (mDataListener != null) {
                    mDataListener.onGetAlbumDetailFail(-1, s);
                }
            }
        });
    }
}
