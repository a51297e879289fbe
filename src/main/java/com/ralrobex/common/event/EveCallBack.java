/*
 * Single-method callback that receives a message of type T when an event is sent.
 */
package com.ralrobex.common.event;

public interface EveCallBack<T> {
    void onEventHandler(T msg);
}
