// Stand-in for the IFAA authenticator SDK (a manual AAR download no registry serves): a TA result (status 0 = ok, data).
package com.zenletra.sdk.authenticatorservice.message;

public class Result {
    private final int status;
    private final byte[] data;

    public Result(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }

    public static String getStatusStringIFAA2(int status) {
        return "IFAA status " + status;
    }
}
