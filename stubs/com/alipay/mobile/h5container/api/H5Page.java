// Stand-in for the mPaaS Nebula H5 container (not served by any registry): one open page.
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public interface H5Page {
    View getContentView();

    H5Bridge getBridge();

    H5PageData getPageData();

    H5Session getSession();

    Activity getActivity();

    Bundle getParams();

    String getUrl();

    void loadUrl(String url);

    /** Back: the web history first, then closes the page's screen. */
    boolean back();

    void exitPage();
}
