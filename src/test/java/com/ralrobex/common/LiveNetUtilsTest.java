package com.ralrobex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.LiveApi;

/**
 * A live room opens by its kind. A general room gets its pull stream and goes to the pull page with the last
 * transcode URL; a running multi-camera room gets all its streams and goes to the news page; a stream the server says
 * has ended shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNetUtilsTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    static GetLiveRoomListInforBean room(long id) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(LiveApi.ROOMS.get(id)), GetLiveRoomListInforBean.class);
    }

    @Test
    public void roomOpensByItsKind() throws Exception {
        GetLiveRoomListInforBean general = room(1001);
        LiveNetUtils.getInstance().sendQueryVLivePullStream("1", "10011", "1001", general);
        await(() -> "1001".equals(LiveRoomPullManager.getInstance().getLiveId()));
        assertEquals("http://127.0.0.1:1/live/10011.m3u8", LiveRoomPullManager.getInstance().getUrl());

        GetLiveRoomListInforBean multi = room(1003);
        LiveNetUtils.getInstance().sendQueryVLivePullStream("6", "10031", "1003", multi);
        await(() -> multi.getGetPullAddressBeanList() != null);
        assertNotNull(multi.getGetPullAddressBeanList());
        assertEquals(2, multi.getGetPullAddressBeanList().size());
        assertEquals(multi, LiveMultipleAndNewsManager.getInstance().getGetOneLiveRoomListInforBean());
    }

    @Test
    public void endedStreamShowsTheServerMessage() throws Exception {
        GetLiveRoomListInforBean general = room(1002);
        LiveApi.ROOMS.get(1002L).put("status", "end");
        try {
            LiveNetUtils.getInstance().sendQueryVLivePullStream("4", "10021", "1002", general);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        } finally {
            LiveApi.ROOMS.get(1002L).put("status", "running");
        }
    }
}
