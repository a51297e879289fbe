/*
 * Holds one Object message behind a generic getter and an Object setter.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

/**
 * 直播网络结果的载体：message 可以是任意结果对象（房间信息、投票、点赞数、链接等）。
 * getMessage 按接收处的类型返回，订阅方多以原始类型 UniversalLiveNetBean 取值，
 * 所以取值方法放在这个非泛型父类里。
 */
public class LiveNetMessageBean implements Serializable {
    private Object message;

    @SuppressWarnings("unchecked")
    public <M> M getMessage() {
        // The cast is erased, so a wrong target type fails only at the caller's assignment, with
        // ClassCastException.
        return (M) message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
