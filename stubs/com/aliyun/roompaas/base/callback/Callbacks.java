// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.base.callback;

import android.util.Log;

import com.aliyun.roompaas.base.exposable.Callback;

public final class Callbacks {
    /** A callback that only logs its outcome. */
    public static class Log<T> implements Callback<T> {
        private final String tag;
        private final String action;

        public Log(String tag, String action) {
            this.tag = tag;
            this.action = action;
        }

        @Override
        public void onSuccess(T data) {
            android.util.Log.i(tag, action + " onSuccess");
        }

        @Override
        public void onError(String errorMsg) {
            android.util.Log.e(tag, action + " onError: " + errorMsg);
        }
    }
}
