// Stand-in for the mPaaS Nebula H5 container (not served by any registry): a custom pull-to-refresh header.
package com.alipay.mobile.nebula.view;

import android.view.View;

public interface H5PullHeaderView {
    View getContentView();
}
