/*
 * Requests an STS token through the Retrofit service from BaseDataFetcher and reports the result
 * to an optional listener. On success, a non-null token is also stored through the OssTokenManager
 * singleton. Both the special-code path and the error path end in onFailed with the server's
 * message.
 */
package com.ralrobex.common.oss.model;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;

/**
 * @describe oss 拉取 model
 */

public class OssTokenDataFetcher extends BaseDataFetcher {

    /**
     * The listener may be null, and each branch checks it. The result arrives later through the
     * observer callbacks, not as a return value.
     */
    public void getSTSToken(IOssTokenFetcherListener mListener) {
        request(getRetrofit().getStsToken(), new BaseObserver<OssTokenBean>() {
            @Override
            protected void dealSpecialCode(int errCode, String errorMsg) {
                if (mListener != null) {
                    mListener.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(OssTokenBean bean) {
                // The listener is told before the token is saved, and it also gets a null bean.
                // Listener code that reads OssTokenManager at once still sees the previous token.
                if (mListener != null) {
                    mListener.onGetSTSTokenSuccess(bean);
                }

                if (bean != null){
                    // 保存 oss token
                    Logger.e("保存 oss token");
                    // Only a non-null bean is stored, so an empty success response leaves any
                    // earlier token in the manager.
                    OssTokenManager.getInstance().saveOssToken(bean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (mListener != null) {
                    mListener.onFailed(errorMsg);
                }
            }
        });
    }
}
