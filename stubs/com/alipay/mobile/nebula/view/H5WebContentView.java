// Stand-in for the mPaaS Nebula H5 container (not served by any registry): a custom web content view.
package com.alipay.mobile.nebula.view;

import android.view.View;

public interface H5WebContentView {
    View getContentView();
}
