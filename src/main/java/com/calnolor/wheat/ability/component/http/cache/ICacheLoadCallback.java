/*
 * Receives the result of a CacheLoader run: the decoded text, or a failure code and message.
 */
package com.calnolor.wheat.ability.component.http.cache;

public interface ICacheLoadCallback {

    void onLoadFailed(int from, String message);

    void onLoaded(String result);

}
