// Stand-in for the mPaaS RPC library (not served by any registry): failure of a gateway call.
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    private final int code;

    public RpcException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public RpcException(String msg) {
        this(0, msg);
    }

    public int getCode() {
        return code;
    }
}
