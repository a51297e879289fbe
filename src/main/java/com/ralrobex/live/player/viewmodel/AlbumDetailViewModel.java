/*
 * Exposes album-detail loading to the UI. Register the listener first, because the fetcher is
 * created on the first getAlbumDetail call with whatever listener is stored at that moment.
 */
package com.ralrobex.live.player.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.player.listen.IAlbumDetailDataListener;
import com.ralrobex.live.player.model.AlbumDetailDataFetcher;

public class AlbumDetailViewModel extends UIViewModel {
    private AlbumDetailDataFetcher mAlbumFetcher;
    private IAlbumDetailDataListener mDataListener;

    /**
     * Only the first registration stores a listener; later ones go through observeRepeat with that
     * same stored object.
     */
    public void observeAlbumListener(LifecycleOwner owner, IAlbumDetailDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IAlbumDetailDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void getAlbumDetail(String albumId){
        if(mAlbumFetcher==null){
            mAlbumFetcher= new AlbumDetailDataFetcher(mDataListener);
        }
        mAlbumFetcher.getAlbumDetail(albumId);
    }
}
