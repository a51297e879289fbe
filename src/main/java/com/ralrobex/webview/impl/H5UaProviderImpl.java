/*
 * Builds the user agent by prepending UA_STR to the string the container passes in, with no
 * separator between them.
 */
package com.ralrobex.webview.impl;

import com.alipay.mobile.nebula.provider.H5UaProvider;

public class H5UaProviderImpl implements H5UaProvider {

    protected static final String UA_STR = "PeopleDailyVideo";
    @Override
    public String getUa(String s) {
        return UA_STR + s;
    }
}
