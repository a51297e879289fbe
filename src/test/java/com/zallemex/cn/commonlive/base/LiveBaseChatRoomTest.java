/*
 * Puts a viewer into room 1001 and checks two ways room state reaches that viewer. An anchor's
 * interaction switch travels over the IM to the live_barrage_enable bus channel. A like count
 * posted through LiveNetUtils comes back on live_like_number. joinRoom1001 resets room and engine
 * state, signs the viewer in to the IM, then joins the chat room, and both tests call it before
 * anything else. Results arrive asynchronously, so assertions follow await.
 */
package com.zallemex.cn.commonlive.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.RoomServer;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.entity.custom.room.MliveBean;
import com.ralrobex.entity.custom.room.UniversalLiveNetBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.zallemex.cn.commonlive.LivePushUtils;
import com.zallemex.cn.commonlive.alirtc.IMManager;
import com.zallemex.cn.commonlive.dialog.AnchorLiveInteractionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A viewer in a room receives the room's events over the IM and the likes counted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBaseChatRoomTest {

    /**
     * Polls up to 100 times with 50 ms sleeps (about five seconds), then idles once more so work
     * posted by the last callback also runs; it never fails on its own and leaves that to the
     * caller's asserts.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The viewer signs in to the IM and enters room 1001 as the room page does. */
    static GetLiveRoomListInforBean joinRoom1001() throws InterruptedException {
        // Resetting RoomServer and logging the engine out keeps members and a signed-in user from
        // an earlier test from carrying over.
        RoomServer.reset();
        RoomEngine.getInstance().logout(null);
        SpUtils.saveUserId("viewer-1");
        SpUtils.saveUserName("观众甲");
        IMManager.getInstance().init(RuntimeEnvironment.getApplication());

        GetLiveRoomListInforBean room = new GetLiveRoomListInforBean();
        room.setId(1001);
        room.setLiveType("general");
        MliveBean mlive = new MliveBean();
        mlive.setMliveId(2001);
        mlive.setRoomId("room-1001");
        mlive.setBarrageEnable(true);
        mlive.setLikeEnable(true);
        mlive.setGiftEnable(true);
        room.setMlive(mlive);

        // The chat room is a singleton, so it is marked as a viewer and given this room before
        // onLogin signs in with the token fetched from the server.
        LiveBaseChatRoom chat = LiveBaseChatRoom.getInstance();
        chat.setAnchor(false);
        chat.setRoomInforBean(room);
        boolean[] loggedIn = {false};
        chat.onLogin(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        await(() -> loggedIn[0]);
        assertTrue("IM login with the token from the server", loggedIn[0]);
        // Joining finishes asynchronously; the wait ends once viewer-1 is in the room's member
        // list.
        chat.goToChatRoom("room-1001", SpUtils.getUserName());
        await(() -> RoomServer.members("room-1001").contains("viewer-1"));
        assertTrue(RoomServer.members("room-1001").contains("viewer-1"));
        return room;
    }

    @Test
    public void anchorSwitchReachesViewerThroughIm() throws Exception {
        GetLiveRoomListInforBean room = joinRoom1001();
        List<Object> barrage = new ArrayList<>();
        // observeForever records every value posted, so the last element is the latest state.
        LiveDataBus.getInstance().with("live_barrage_enable").observeForever(barrage::add);

        // the anchor turns comments off (likes and gifts stay on)
        LivePushUtils.getInstance().setCommentsShow(false);
        LivePushUtils.getInstance().setLikeShow(true);
        LivePushUtils.getInstance().setGiftShow(true);
        // setSwitcht sends the current switches for room 1001, with comments off and likes and
        // gifts on; on the viewer's side this posts false and also updates the room bean's
        // MliveBean.
        new AnchorLiveInteractionDialog(room, 1001L).setSwitcht(1001L);

        await(() -> barrage.contains(false));
        assertEquals(false, barrage.get(barrage.size() - 1));
        assertFalse(room.getMlive().isBarrageEnable());
        assertTrue(room.getMlive().isLikeEnable());
    }

    @Test
    public void likeTapsAreCountedAndPushedToTheRoom() throws Exception {
        joinRoom1001();
        List<Object> likes = new ArrayList<>();
        LiveDataBus.getInstance().with("live_like_number").observeForever(likes::add);
        // The like count before the tap is read from the room record, so the check does not depend
        // on likes left by other tests.
        long before = ((Number) ((java.util.Map<?, ?>) room1001().get("roomData")).get("likeCount")).longValue();

        // The count is passed as the string "5"; the pushed message must carry the old count plus
        // 5, so 12 before gives 17.
        LiveNetUtils.getInstance().setLike(1001L, "5");

        await(() -> !likes.isEmpty());
        UniversalLiveNetBean<?> pushed = (UniversalLiveNetBean<?>) likes.get(likes.size() - 1);
        assertEquals(before + 5, ((Number) pushed.getMessage()).longValue());
    }

    private static java.util.Map<String, Object> room1001() {
        return stubserver.LiveApi.ROOMS.get(1001L);
    }
}
