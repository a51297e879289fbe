// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz.exposable.model;

public class Result<T> {
    public boolean success;
    public String errorMsg;
    public T value;

    public static <T> Result<T> ok(T value) {
        Result<T> r = new Result<>();
        r.success = true;
        r.value = value;
        return r;
    }

    public static <T> Result<T> error(String msg) {
        Result<T> r = new Result<>();
        r.errorMsg = msg;
        return r;
    }
}
