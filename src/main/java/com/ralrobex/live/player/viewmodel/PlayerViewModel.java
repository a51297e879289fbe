/*
 * Backs the player screen with two independent pairs: IPlayerDataListener with
 * PlayerVideoModelFetcher for playback, sharing and collecting, and IDetailDataListener with
 * DetailDataFetcher for detail data. Each fetcher is created on the first request that needs it
 * and keeps the listener stored at that moment, so the matching observe method must run first.
 */
package com.ralrobex.live.player.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.player.listen.IDetailDataListener;
import com.ralrobex.live.player.listen.IPlayerDataListener;
import com.ralrobex.live.player.model.DetailDataFetcher;
import com.ralrobex.live.player.model.PlayerVideoModelFetcher;

public class PlayerViewModel extends UIViewModel {
    private DetailDataFetcher mDataFetcher;
    private IDetailDataListener mDataListener;
    private PlayerVideoModelFetcher mPlayerFetcher;
    private IPlayerDataListener mPlayerListener;

    public void observePlayerListener(LifecycleOwner owner, IPlayerDataListener listener) {
        if (mPlayerListener == null) {
            mPlayerListener = observe(owner, listener, IPlayerDataListener.class);
        } else {
            observeRepeat(owner, listener, mPlayerListener);
        }
    }

    public void observeDetailListener(LifecycleOwner owner, IDetailDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IDetailDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }


    /**
     * Shares mPlayerFetcher with getShareData and addCollect, and whichever runs first creates it.
     */
    public void getPlayerData(String id, String creatorId) {
        if(mPlayerFetcher==null){
            mPlayerFetcher = new PlayerVideoModelFetcher(mPlayerListener);
        }
        mPlayerFetcher.getPlayData(id,creatorId);
    }

    public void getDetailData(String id) {
        if (mDataFetcher == null) {
            mDataFetcher = new DetailDataFetcher(mDataListener);
        }
        mDataFetcher.getDetailData(id);
    }


    public void getShareData(){
        if(mPlayerFetcher==null){
            mPlayerFetcher = new PlayerVideoModelFetcher(mPlayerListener);
        }
        // All five arguments are fixed, so every call sends the same request regardless of what is
        // playing.
        mPlayerFetcher.getShareData(1,10085,"乔峰 少室山",10086,"段誉");
    }

    public void addCollect(String targetId,String targetSource,String targetTitle){
        if(mPlayerFetcher==null){
            mPlayerFetcher = new PlayerVideoModelFetcher(mPlayerListener);
        }
        // Only the target id, source and title come from the caller; the other three arguments are
        // fixed.
        mPlayerFetcher.addCollect(1,targetId,targetSource,0,"",targetTitle);
    }
}
