// Stand-in for the mPaaS Quinoxless framework (not served by any registry): called once the framework is ready.
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {
    void onPostInit();
}
