/*
 * Sends a share code to the clipboard-popup endpoint and reports the outcome to the listener given
 * at construction. The code is wrapped in a one-entry map keyed "shareOid", turned into a request
 * body by getBody, and sent through BaseDataFetcher.request.
 */
package com.ralrobex.common.clipboardcode;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.ClipboardCodeBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

/**
 * @Description: 粘贴板数据请求
 */
public class ClipboardCodeFetcher extends BaseDataFetcher {

    /**
     * May be null; every callback below checks it first, so a null listener just discards the
     * result.
     */
    private IClipboardCodeListener mListener;

    public ClipboardCodeFetcher(IClipboardCodeListener listener) {
        mListener = listener;
    }

    /**
     * 获取粘贴板数据
     */
    public void getClipboardCodeInfo(String shareOid) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("shareOid", shareOid);
        // Both dealSpecialCode and _onError end in the same failure callback, so the listener
        // cannot tell a server code from a transport error. The numeric code is dropped.
        request(getRetrofit().getClipboardCodePop(getBody(hashMap)), new BaseObserver<ClipboardCodeBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onGetClipboardCodePopFailed(msg);
                }
            }

            @Override
            public void onSuccess(ClipboardCodeBean data) {
                if (mListener != null) {
                    mListener.onGetClipboardCodePopSuccess(data);
                }
            }

            @Override
            public void _onError(String msg) {
                if (mListener != null) {
                    mListener.onGetClipboardCodePopFailed(msg);
                }
            }
        });

    }
}
