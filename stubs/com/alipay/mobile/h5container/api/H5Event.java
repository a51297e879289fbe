// Stand-in for the mPaaS Nebula H5 container (not served by any registry): one JS bridge call (action + params) from
// a page.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    public enum Error { NONE, NOT_FOUND, INVALID_PARAM, UNKNOWN_ERROR, FORBIDDEN }

    private final String mAction;
    private final JSONObject mParam;
    private final H5Page mPage;

    public H5Event(String action, JSONObject param, H5Page page) {
        mAction = action;
        mParam = param == null ? new JSONObject() : param;
        mPage = page;
    }

    public String getAction() {
        return mAction;
    }

    public JSONObject getParam() {
        return mParam;
    }

    public H5Page getH5page() {
        return mPage;
    }

    public Activity getActivity() {
        return mPage == null ? null : mPage.getActivity();
    }
}
