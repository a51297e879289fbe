/*
 * Wraps the feedback screen's remote calls: fetching feedback types, fetching storage parameters,
 * getting an STS token and submitting feedback. Each call reports only to its own listener field,
 * so that listener must be set through its setter before the matching call or the result is
 * dropped. The Retrofit requests go through the inherited request method with a BaseObserver. Its
 * onSuccess, dealSpecialCode and _onError callbacks map to the listener's success and failure
 * methods. The token call goes through the OssTokenManager singleton instead.
 */
package com.ralrobex.personalcentre.feedback.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.feedback.vm.IFeedBackResultListener;
import com.ralrobex.personalcentre.feedback.vm.IGetFeedbackTypeListListener;
import com.ralrobex.personalcentre.feedback.vm.IGetSTSTokenListener;
import com.ralrobex.personalcentre.settings.vm.IGetOssParamsListener;

import java.util.HashMap;
import java.util.List;

public class FeedBackFetcher extends BaseDataFetcher {

    /**
     * The four listener fields are independent. Each may be null, and every callback checks before
     * use.
     */
    private IGetFeedbackTypeListListener feedbackTypeListener;
    private IGetOssParamsListener ossParamsListener;
    private IGetSTSTokenListener stsTokenListener;
    private IFeedBackResultListener feedBackResultListener;

    public void setGetFeedbackTypeListListener(IGetFeedbackTypeListListener listener) {
        this.feedbackTypeListener = listener;
    }

    public void setGetOssParamsListener(IGetOssParamsListener listener) {
        this.ossParamsListener = listener;
    }

    public void setGetSTSTokenListener(IGetSTSTokenListener listener) {
        this.stsTokenListener = listener;
    }

    public void setFeedBackResultListener(IFeedBackResultListener listener) {
        this.feedBackResultListener = listener;
    }

    public void getFeedbackTypeList(){
        request(getRetrofit().getFeedbackTypeList(), new BaseObserver<List<FeedbackTypeBean>>() {
            @Override
            public void onSuccess(List<FeedbackTypeBean> typeBeans) {
                handleTypeList(typeBeans);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (feedbackTypeListener != null) {
                    feedbackTypeListener.onReceiverFailed(msg);
                }
            }

            @Override
            public void _onError(String e) {
                if (feedbackTypeListener != null) {
                    feedbackTypeListener.onReceiverFailed(e);
                }
            }

            // Declared on the anonymous observer, so it is reached only from onSuccess.
            public void handleTypeList(List<FeedbackTypeBean> typeBeans) {
                if (feedbackTypeListener != null) {
                    feedbackTypeListener.onReceiverSuccess(typeBeans);
                }
            }
        });
    }

    public void getSTSToken(){
        // The token manager does the fetching; this method only forwards its success or failure to
        // stsTokenListener.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                if(stsTokenListener != null) {
                    stsTokenListener.onReceiverSuccess(ossTokenBean);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if(stsTokenListener != null) {
                    stsTokenListener.onReceiverFailed(errorMsg);
                }
            }
        });
    }

    public void feedBackCommit(HashMap<String, Object> values, int isNoNet){
        // The inherited getBody turns the map into the request body, and isNoNet is sent as a
        // separate argument. The reply body is ignored, and only success or failure is reported.
        request(getRetrofit().feedBackCommit(isNoNet, getBody(values)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                if(feedBackResultListener != null) {
                    feedBackResultListener.onFeedBackCommitSuccess();
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (feedBackResultListener != null) {
                    feedBackResultListener.onFeedBackCommitFail(msg);
                }
            }

            @Override
            public void _onError(String e) {
                if (feedBackResultListener != null) {
                    feedBackResultListener.onFeedBackCommitFail(e);
                }
            }
        });
    }

    public void getOssParams(){
        request(getRetrofit().getOssParams(), new BaseObserver<List<OssParamsBean>>() {
            @Override
            public void onSuccess(List<OssParamsBean> stringListHttpResult) {
                // Success passes the list through unchanged, even when it is empty.
                handleOssParams(stringListHttpResult);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(msg);
                }
            }

            @Override
            public void _onError(String e) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(e);
                }
            }

            public void handleOssParams(List<OssParamsBean> ossParamsBeans) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsSuccess(ossParamsBeans);
                }
            }
        });
    }

    public void cancel() {
    }
}
