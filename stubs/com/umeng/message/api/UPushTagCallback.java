// Stand-in for the Umeng push tag callback (removed push SDK: it contacts the vendor's servers): result of a tag call, typed by its payload.
package com.umeng.message.api;

public interface UPushTagCallback<T> {
    void onMessage(boolean isSuccess, T result);
}
