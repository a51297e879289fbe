// Stand-in for the live pusher/player/RTC SDK (not served by any registry): plain device stand-ins with the members the code calls.
package com.alivc.live.player.annotations;

public enum AlivcLivePlayError {
    AlivcLivePlayErrorStreamNotFound(1, "stream not found"),
    AlivcLivePlayErrorStreamStopped(2, "stream stopped"),
    AlivcLivePlayErrorPlayFailed(3, "play failed");

    private final int code;
    private final String error;

    AlivcLivePlayError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
