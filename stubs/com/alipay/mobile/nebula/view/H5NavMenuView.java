// Stand-in for the mPaaS Nebula H5 container (not served by any registry): a custom menu of the title bar.
package com.alipay.mobile.nebula.view;

public interface H5NavMenuView {
}
