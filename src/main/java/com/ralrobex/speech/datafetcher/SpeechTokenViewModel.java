/*
 * Connects a lifecycle-bound token listener to a fetcher that is created lazily. Register a
 * listener before sending the first query, because the fetcher captures the listener once.
 */
package com.ralrobex.speech.datafetcher;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;

public class SpeechTokenViewModel extends UIViewModel {
    private ISpeechTokenListener iSpeechTokenListener;
    private TokenLiveDataFetcher tokenLiveDataFetcher;

    public void observeRegisterListener(LifecycleOwner mLifecycleOwner, ISpeechTokenListener listener) {
        // The object returned by observe is created only on the first registration, and later
        // calls reuse it.
        if (iSpeechTokenListener == null)
            iSpeechTokenListener = observe(mLifecycleOwner, listener, ISpeechTokenListener.class);
        observeRepeat(mLifecycleOwner, listener, iSpeechTokenListener);
    }

    public void sendQueryTokenInfo() {
        // The fetcher is built only once and keeps the listener set at that moment, so a query
        // sent before any registration leaves it with null for good.
        if (tokenLiveDataFetcher == null)
            tokenLiveDataFetcher = new TokenLiveDataFetcher(iSpeechTokenListener);
        tokenLiveDataFetcher.sendQueryToken();
    }
}
