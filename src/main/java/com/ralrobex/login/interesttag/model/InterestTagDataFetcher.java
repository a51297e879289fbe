/*
 * Fetches the interest tag list and submits a user's chosen tags, routing each outcome to the
 * single InterestTagListener given at construction. Each method passes a Retrofit call to the
 * inherited request helper along with an anonymous BaseObserver. On success the observer casts the
 * untyped payload and forwards it. Server-reported special codes and request errors both reach
 * onInterestTagFailed with only the message text. The failure paths skip the call when the
 * listener is null.
 */
package com.ralrobex.login.interesttag.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.login.interesttag.vm.InterestTagListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 兴趣爱好中的model
 */
public class InterestTagDataFetcher extends BaseDataFetcher {

    /**
     * Fixed for the fetcher's lifetime and read each time a callback fires, so every request made
     * through this instance reports to the same listener.
     */
    private InterestTagListener interestTagListener;

    public InterestTagDataFetcher(InterestTagListener interestTagListener) {
        this.interestTagListener = interestTagListener;
    }

    public void getInterestTagList() {

        this.request(getRetrofit().getInterestTag(), new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                // The observer is raw, so the payload arrives as Object and is cast to the tag
                // list type here.
                notifySuccess((List<InterestTagBean>) t);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                // The numeric code is dropped, so the listener cannot tell a server-reported
                // failure apart from a request error.
                if (interestTagListener != null) {
                    interestTagListener.onInterestTagFailed(errorMsg);
                }
            }

            // Not an override; it is a helper that exists only inside this anonymous observer.
            public void notifySuccess(List<InterestTagBean> t) {
                if (interestTagListener != null) {
                    interestTagListener.onInterestTagSuccess(t);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (interestTagListener != null) {
                    interestTagListener.onInterestTagFailed(errorMsg);
                }
            }
        });
    }

    public void updateInterestTag(String tagIds) {
        Map<String, Object> body = new HashMap<>();
        // The ids travel as one string under the key "tagIds", and getBody turns the map into the
        // request body.
        body.put("tagIds",tagIds);
        this.request(getRetrofit().updateInterestTag(getBody(body)), new BaseObserver<Object>() {

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (interestTagListener != null) {
                    interestTagListener.onInterestTagFailed(errorMsg);
                }
            }

            @Override
            protected void onSuccess(Object t) {
                // The update response payload is ignored; success is reported as a bare signal.
                interestTagListener.onGetSuccess();
            }

            @Override
            public void _onError(String errorMsg) {
                if (interestTagListener != null) {
                    interestTagListener.onInterestTagFailed(errorMsg);
                }
            }
        });
    }
}
