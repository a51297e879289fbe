/*
 * Delivers a server reply's status code and body, tagged with the IFAA stage it answers.
 */
package com.valmeza.etas.callback;

import com.valmeza.etas.IfaaCommon;

/**
 * 业务服务器返回
 */
public interface IfaaHttpCallback {
    void onCompeleted(int statuscode, String data, IfaaCommon.IFAAProcess ifaaProcess);
}
