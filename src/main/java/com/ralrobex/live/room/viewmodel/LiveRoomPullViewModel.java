/*
 * Drives the pull side of a live room: recommended lives for a creator, the current creator's live
 * list, and recent chat messages. All three go through one LiveRoomPullFetcher, built on first use
 * with the listener stored by observerLiveRoomPullListener.
 */
package com.ralrobex.live.room.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.LiveRoomPullManager;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.live.room.listen.LiveRoomPullListener;
import com.ralrobex.live.room.model.LiveRoomPullFetcher;
import com.calnolor.wheat.ability.tools.StringUtils;

public class LiveRoomPullViewModel extends UIViewModel {
    private LiveRoomPullListener mListener;
    private LiveRoomPullFetcher liveRoomPullFetcher;

    public void observerLiveRoomPullListener(LifecycleOwner owner, LiveRoomPullListener listener) {
        if (mListener == null) {
            mListener = observe(owner, listener, LiveRoomPullListener.class);
        } else {
            observeRepeat(owner, listener, mListener);
        }
    }

    public void getRecommendedLiveListInfo(String creatorId) {
        if (liveRoomPullFetcher == null) {
            // Built with whatever mListener holds at this moment and never given another, so the
            // listener must be registered first.
            liveRoomPullFetcher = new LiveRoomPullFetcher(mListener);
        }
        liveRoomPullFetcher.getRecommendedLiveListInfo(creatorId);
    }
    public void getHomeownerLiveList() {
        if (liveRoomPullFetcher == null) {
            liveRoomPullFetcher = new LiveRoomPullFetcher(mListener);
        }
        // Both the creator id and the live id are read from the LiveRoomPullManager singleton at
        // call time, so they must already be set there before this runs.
        liveRoomPullFetcher.getLiveListQuery(LiveRoomPullManager.getInstance().getCreatorId(), LiveRoomPullManager.getInstance().getLiveId());
    }


    public void getLastTenMessageV2(long roomId, int count, String objectId) {
        if (liveRoomPullFetcher == null) {
            liveRoomPullFetcher = new LiveRoomPullFetcher(mListener);
        }

        // The literal "空" is sent as "0", and any other objectId passes through unchanged. For
        // example, "空" becomes "0", while "123" is sent as is.
        if (StringUtils.isEqual("空", objectId)) {
            objectId = "0";
        }
        liveRoomPullFetcher.getLastTenMessageV2(roomId, count, objectId);
    }
}
