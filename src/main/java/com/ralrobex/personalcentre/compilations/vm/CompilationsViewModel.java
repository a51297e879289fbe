/*
 * Holds one listener registration and a lazily created fetcher, and forwards paged list requests
 * to that fetcher.
 */
package com.ralrobex.personalcentre.compilations.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.compilations.model.CompilationsDataFetcher;

public class CompilationsViewModel extends UIViewModel {

    private static final String TAG = CompilationsViewModel.class.getSimpleName();

    private CompilationsDataFetcher mDataFetcher;
    private CompilationsDataListener mDataListener;

    public void observeDetailListener(LifecycleOwner owner, CompilationsDataListener listener) {
        // The first registration keeps what observe returns; later ones go through observeRepeat
        // with that stored value instead of replacing it.
        if (mDataListener == null)
            mDataListener = observe(owner, listener, CompilationsDataListener.class);
        else
            observeRepeat(owner, listener, mDataListener);
    }

    public void getSerialsListData(String nodeId, int pageNo, int mPageSize) {
        // The fetcher is created once, with whatever listener is stored at that moment, so
        // observeDetailListener should run before the first request.
        if (null == mDataFetcher) {
            mDataFetcher = new CompilationsDataFetcher(mDataListener);
        }
        mDataFetcher.getSerialsListData(nodeId, pageNo, mPageSize);
    }

}
