// Stand-in for the Umeng push alias callback (removed push SDK: it contacts the vendor's servers): result of an alias call.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
