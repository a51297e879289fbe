/*
 * Serves four feedback requests through one shared FeedBackFetcher: the type list, the STS token,
 * the feedback commit and the OSS parameters. Each request has an observe method that stores a
 * listener and a request method that creates the fetcher on first use, hands it the stored
 * listener, then starts the call. The listener is set on every request rather than when the
 * fetcher is built, so observers can be registered in any order, as long as each comes before its
 * own request.
 */
package com.ralrobex.personalcentre.feedback.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.feedback.model.FeedBackFetcher;
import com.ralrobex.personalcentre.settings.vm.IGetOssParamsListener;

import java.util.HashMap;

public class FeedBackViewModel extends UIViewModel {

    private IGetFeedbackTypeListListener iGetFeedbackTypeListListener;
    private IGetSTSTokenListener iGetSTSTokenListener;
    private IFeedBackResultListener iFeedBackResultListener;
    private IGetOssParamsListener iGetOssParamsListener;

    private FeedBackFetcher feedBackFetcher;

    /**
     * The first call keeps what observe returns. Later calls pass the new listener with the stored
     * one to observeRepeat and leave the field unchanged. The other observe methods follow the
     * same pattern.
     */
    public void observeTypeListListener(LifecycleOwner owner, IGetFeedbackTypeListListener listener) {
        if (iGetFeedbackTypeListListener == null) {
            iGetFeedbackTypeListListener = observe(owner, listener, IGetFeedbackTypeListListener.class);
        } else {
            observeRepeat(owner, listener, iGetFeedbackTypeListListener);
        }
    }

    public void getFeedbackTypeList() {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        // The listener is set before each call, so the fetcher uses whichever listener is
        // registered now; if none was registered, null is passed.
        feedBackFetcher.setGetFeedbackTypeListListener(iGetFeedbackTypeListListener);
        feedBackFetcher.getFeedbackTypeList();
    }


    public void observeGetSTSTokenListener(LifecycleOwner owner, IGetSTSTokenListener listener) {
        if (iGetSTSTokenListener == null) {
            iGetSTSTokenListener = observe(owner, listener, IGetSTSTokenListener.class);
        } else {
            observeRepeat(owner, listener, iGetSTSTokenListener);
        }
    }

    public void getSTSToken() {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        feedBackFetcher.setGetSTSTokenListener(iGetSTSTokenListener);
        feedBackFetcher.getSTSToken();
    }

    public void observeFeedBackCommitListener(LifecycleOwner owner, IFeedBackResultListener listener) {
        if (iFeedBackResultListener == null) {
            iFeedBackResultListener = observe(owner, listener, IFeedBackResultListener.class);
        } else {
            observeRepeat(owner, listener, iFeedBackResultListener);
        }
    }

    public void feedBackCommit(HashMap<String, Object> params,int pushStatus) {
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        feedBackFetcher.setFeedBackResultListener(iFeedBackResultListener);
        feedBackFetcher.feedBackCommit(params,pushStatus);
    }

    /**
     * Cancels through the fetcher but keeps the reference, so a later request reuses the same
     * fetcher instance.
     */
    public void release(){
        if (feedBackFetcher != null) {
            feedBackFetcher.cancel();
        }
    }

    public void observeGetOssParamsListener(LifecycleOwner owner, IGetOssParamsListener listener) {
        if (iGetOssParamsListener == null) {
            iGetOssParamsListener = observe(owner, listener, IGetOssParamsListener.class);
        } else {
            observeRepeat(owner, listener, iGetOssParamsListener);
        }
    }

    public void getOssParams(){
        if (feedBackFetcher == null) {
            feedBackFetcher = new FeedBackFetcher();
        }
        feedBackFetcher.setGetOssParamsListener(iGetOssParamsListener);
        feedBackFetcher.getOssParams();
    }
}
