/*
 * Gathers the live room's requests behind one RoomLiveDataFetcher shared by every call: updating,
 * querying and deleting a live, push and pull stream queries, start and stop, recent messages,
 * likes, appointment detail and host user info. Each observe method keeps the first listener of
 * its type, as returned by observe. Before most requests, the matching stored listener is
 * installed on the shared fetcher with setRoomLiveDataFetcher. The fetcher's current listener is
 * therefore whichever one the latest such call set, and requests that skip that step keep it.
 */
package com.ralrobex.live.room.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.baseinteract.listen.MyFollowListDataListener;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.room.LiveBean;
import com.ralrobex.live.room.listen.IAppointmentDetailListener;
import com.ralrobex.live.room.listen.IRoomGetLikeNumberListener;
import com.ralrobex.live.room.listen.IRoomGetLiveImTokenListener;
import com.ralrobex.live.room.listen.IRoomGetLiveSendLastTenListener;
import com.ralrobex.live.room.listen.IRoomLiveListListener;
import com.ralrobex.live.room.listen.IRoomLiveListener;
import com.ralrobex.live.room.listen.IRoomLiveSendListener;
import com.ralrobex.live.room.listen.PersonalCenterInfoListener;
import com.ralrobex.live.room.model.RoomLiveDataFetcher;

public class RoomLiveViewModel extends UIViewModel {

    /**
     * Nine listener fields, each filled once by its observe method and null until then. Where a
     * request installs one of them on the fetcher, calling that request before registration
     * installs null.
     */
    private IRoomLiveListener iRoomListener;
    /**
     * Created lazily with no listener and then shared by all requests. Its listener is swapped per
     * request instead of being fixed at construction.
     */
    private RoomLiveDataFetcher roomLiveDataFetcher;
    private IRoomLiveSendListener iRoomLiveSendListener;
    private IRoomGetLiveSendLastTenListener iRoomGetLiveSendLastTenListener;
    private IRoomGetLikeNumberListener iRoomGetLikeNumberListener;
    private IAppointmentDetailListener mListener;
    private IRoomGetLiveImTokenListener iRoomGetLiveImTokenListener;
    private IRoomLiveListListener iRoomLiveListListener;
    private MyFollowListDataListener myFollowListDataListener;
    private PersonalCenterInfoListener personalCenterInfoListener;

    /**
     * The first registration keeps what observe returns; later ones go through observeRepeat with
     * it, so each listener hears every result once.
     */
    public void observeFollowListDataListener(LifecycleOwner owner, MyFollowListDataListener listener) {
        if (myFollowListDataListener == null) {
            myFollowListDataListener = observe(owner, listener, MyFollowListDataListener.class);
        } else {
            observeRepeat(owner, listener, myFollowListDataListener);
        }
    }

    public void observePersonalCenterInfoListener(LifecycleOwner owner, PersonalCenterInfoListener listener) {
        if (personalCenterInfoListener == null) {
            personalCenterInfoListener = observe(owner, listener, PersonalCenterInfoListener.class);
        } else {
            observeRepeat(owner, listener, personalCenterInfoListener);
        }
    }

    public void observeGetLiveSendLastTenListener(LifecycleOwner owner, IRoomGetLiveSendLastTenListener listener) {
        if (iRoomGetLiveSendLastTenListener == null) {
            iRoomGetLiveSendLastTenListener = observe(owner, listener, IRoomGetLiveSendLastTenListener.class);
        } else {
            observeRepeat(owner, listener, iRoomGetLiveSendLastTenListener);
        }
    }

    public void observeGetLikeNumberListener(LifecycleOwner owner, IRoomGetLikeNumberListener listener) {
        if (iRoomGetLikeNumberListener == null) {
            iRoomGetLikeNumberListener = observe(owner, listener, IRoomGetLikeNumberListener.class);
        } else {
            observeRepeat(owner, listener, iRoomGetLikeNumberListener);
        }
    }

    public void observeRegisterListener(LifecycleOwner owner, IRoomLiveListener listener) {
        if (iRoomListener == null) {
            iRoomListener = observe(owner, listener, IRoomLiveListener.class);
        } else {
            observeRepeat(owner, listener, iRoomListener);
        }
    }

    public void observeGetLiveImTokenListener(LifecycleOwner owner, IRoomGetLiveImTokenListener listener) {
        if (iRoomGetLiveImTokenListener == null) {
            iRoomGetLiveImTokenListener = observe(owner, listener, IRoomGetLiveImTokenListener.class);
        } else {
            observeRepeat(owner, listener, iRoomGetLiveImTokenListener);
        }
    }

    public void observeLiveListListener(LifecycleOwner owner, IRoomLiveListListener listener) {
        if (iRoomLiveListListener == null) {
            iRoomLiveListListener = observe(owner, listener, IRoomLiveListListener.class);
        } else {
            observeRepeat(owner, listener, iRoomLiveListListener);
        }
    }

    public void observeRoomSendMessageListener(LifecycleOwner owner, IRoomLiveSendListener listener) {
        if (iRoomLiveSendListener == null) {
            iRoomLiveSendListener = observe(owner, listener, IRoomLiveSendListener.class);
        } else {
            observeRepeat(owner, listener, iRoomLiveSendListener);
        }
    }

    public void observeAppointmentDetailListener(LifecycleOwner owner, IAppointmentDetailListener listener) {
        if (mListener == null) {
            mListener = observe(owner, listener, IAppointmentDetailListener.class);
        } else {
            observeRepeat(owner, listener, mListener);
        }
    }

    public void sendUpdateLiveInfor(LiveBean liveBean) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        // iRoomListener is installed first because the fetcher is shared, and an earlier request
        // may have left a different listener on it.
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomListener);
        roomLiveDataFetcher.sendUpdateLiveInfor(liveBean);
    }

    public void sendQueryVLive(long liveId) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomListener);
        roomLiveDataFetcher.sendQueryVLive(liveId);
    }

    public void sendDelVLive(long liveId) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        // No listener is installed here, so the fetcher keeps whichever listener the previous
        // request installed, or none if it was just created.
        roomLiveDataFetcher.sendDelVLive(liveId);
    }

    public void sendQueryVLivePushStream(String userId, Boolean isaudio) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomListener);
        // isaudio is a boxed Boolean passed through unchanged, so a null value reaches the fetcher
        // as null.
        roomLiveDataFetcher.sendQueryVLivePushStream(userId, isaudio);
    }

    public void sendQueryVLivePullStream(long liveId) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomListener);
        roomLiveDataFetcher.sendQueryVLivePullStream(liveId);
    }

    public void sendStartLive(long liveId) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomListener);
        roomLiveDataFetcher.sendStartLive(liveId);
    }

    public void sendStopLive(long liveId) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        // As in sendDelVLive, no listener is installed, and the fetcher keeps the one left by the
        // previous request.
        roomLiveDataFetcher.sendStopLive(liveId);
    }

    public void sendMessage(String userId, String region, String msgData, long liveId, String nickname) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomLiveSendListener);
    }

    public void getLastTenMessage(long liveId, int pageCount) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        // This swaps the fetcher's listener for this request. Any later call that installs another
        // listener changes it again, since there is only one fetcher.
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomGetLiveSendLastTenListener);
        roomLiveDataFetcher.getLastTenMessage(liveId, pageCount);
    }

    public void setLike(long liveId, String nickname) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        // setLike installs no listener either and relies on the fetcher's current one.
        roomLiveDataFetcher.setLike(liveId, nickname);
    }

    public void getLikeNum(long liveItemId) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        roomLiveDataFetcher.setRoomLiveDataFetcher(iRoomGetLikeNumberListener);
        roomLiveDataFetcher.getLikeNum(liveItemId);
    }

    public void getDetail(long id) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        roomLiveDataFetcher.setRoomLiveDataFetcher(mListener);
        // The long id is turned into its decimal string before it is passed on; for example, 1024
        // becomes "1024".
        roomLiveDataFetcher.getDetail(id + "");
    }

    public void getMasterUserInfo(String roomCreatorUserId) {
        if (roomLiveDataFetcher == null) {
            roomLiveDataFetcher = new RoomLiveDataFetcher();
        }
        // Host user info is tied to personalCenterInfoListener, which is installed just before the
        // request on the shared fetcher.
        roomLiveDataFetcher.setRoomLiveDataFetcher(personalCenterInfoListener);
        roomLiveDataFetcher.getMasterUserInfo(roomCreatorUserId);
    }
}
