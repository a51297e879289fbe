/*
 * Runs the token query through the inherited request helper and passes the outcome to the
 * listener. A success result is cast to SpeechTokenBean and handed to onGetTokenSuccess, and an
 * error string goes to onGetTokenFailed.
 */
package com.ralrobex.speech.datafetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.network.BaseObserver;

public class TokenLiveDataFetcher extends BaseDataFetcher {
    /**
     * May be null. Both callbacks check it, so a fetcher without a listener simply drops the
     * outcome.
     */
    private ISpeechTokenListener listener;

    public TokenLiveDataFetcher(ISpeechTokenListener listener) {
        this.listener = listener;
    }
    public void sendQueryToken() {
        request(getRetrofit().queryToken(), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {//httpResponse为SpeechTokenBean
                // The cast throws ClassCastException if the success object is not a
                // SpeechTokenBean.
                notifySuccess((SpeechTokenBean) o);
            }

            protected void notifySuccess(SpeechTokenBean o) {
                if (listener != null) {
                    listener.onGetTokenSuccess(o);
                }
            }

            @Override
            public void _onError(String event) {
                if (listener != null) {
                    listener.onGetTokenFailed(event);
                }
            }

            // This override leaves special status codes unhandled, so neither listener method is
            // called from here.
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }
}
