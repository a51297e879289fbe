// Stand-in for the mPaaS Nebula H5 container (not served by any registry): title bar base; back goes to the page.
package com.alipay.mobile.nebula.view;

import com.alipay.mobile.h5container.api.H5Page;

public abstract class AbsTitleView implements H5TitleView {
    protected H5Page h5Page;
    private int mChanges;

    @Override
    public void setH5Page(H5Page page) {
        h5Page = page;
    }

    public H5Page getH5Page() {
        return h5Page;
    }

    /** The back button: the page goes back in its history or closes. */
    public void invokePageBackEvent() {
        if (h5Page != null) {
            h5Page.back();
        }
    }

    public void notifyTitleBarChanged() {
        mChanges++;
        if (getContentView() != null) {
            getContentView().invalidate();
        }
    }
}
