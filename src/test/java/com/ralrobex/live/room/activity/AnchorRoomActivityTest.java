package com.ralrobex.live.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.RoomServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.displayui.main.dialog.PlanListDialog;
import com.ralrobex.displayui.main.dialog.PublishDialog;
import com.ralrobex.displayui.main.dialog.PublishEntryTest;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.entity.custom.room.LiveBaseBean;
import com.ralrobex.entity.custom.room.StartLiveBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;
import com.zallemex.cn.commonlive.dialog.AnchorLianMaiDialog;
import com.zallemex.cn.commonlive.dialog.AnchorMoreDiaog;
import com.zallemex.cn.commonlive.dialog.LianMaiDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;
import stubserver.FeedApi;
import stubserver.LiveApi;

/**
 * The anchor side, from the app's start as a certified creator (发布 → 开直播): applying for a live (cover, title,
 * classification), starting and stopping it from the plan list, picking a sticker on the prepare page, and a co-host
 * invitation that the other anchor accepts or that goes unanswered; and the co-host card a viewer sees while the room is
 * linked.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomActivityTest {

    private ActivityController<AnchorRoomActivity> anchor;

    @After
    public void close() {
        if (anchor != null) anchor.pause().stop().destroy();
        anchor = null;
        PublishEntryTest.closeMain();
        if (LiveRoomPullActivityTest.opened != null) LiveRoomPullActivityTest.opened.pause().stop().destroy();
        LiveRoomPullActivityTest.opened = null;
    }

    /** A certified creator, logged in, who granted the camera and microphone before. */
    private static void creator() throws Exception {
        // ARouter keeps the context of its first init; each test has its own application
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        // the tap guard's last tap is on an earlier test's clock, which starts over in each test
        Field lastTap = FastClickUtil.class.getDeclaredField("lastFastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        Map<String, Object> u = DisplayTestSupport.login();
        u.put("status", 4);
        u.put("creatorId", "300");
        // a fresh start: not in any room's IM, no co-host link on this device
        RoomServer.reset();
        RoomEngine.getInstance().logout(null);
        LiveBaseBean.getInstance().setLianMaizhong(false);
    }

    private static Intent nextStarted(String className) {
        Intent[] got = new Intent[1];
        DisplayTestSupport.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) got[0] = i;
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        Object[] d = new Object[1];
        DisplayTestSupport.waitFor(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) if (type.isInstance(x) && x.isShowing()) d[0] = x;
            return d[0] != null;
        });
        return type.cast(d[0]);
    }

    /** Main screen → 发布 → 开直播 (→ the first planned live, if any) → the anchor screen. */
    private AnchorRoomActivity openAnchorScreen() {
        TabLayout tabs = PublishEntryTest.launch("我的", "发布");
        PublishEntryTest.tap(tabs, "发布");
        shown(PublishDialog.class).findViewById(com.ralrobex.displayui.R.id.iv_openLive).performClick();
        if (LiveApi.ROOMS.values().stream().anyMatch(r -> SpUtils.getUserId().equals(r.get("anchorUserId")))) {
            RecyclerView plans = shown(PlanListDialog.class).findViewById(com.ralrobex.displayui.R.id.recycle_view);
            DisplayTestSupport.waitFor(() -> plans.getChildCount() > 0);
            plans.getChildAt(0).performClick();
        }
        anchor = Robolectric.buildActivity(AnchorRoomActivity.class, nextStarted(AnchorRoomActivity.class.getName())).setup();
        return anchor.get();
    }

    private static Map<String, Object> myLive() {
        DisplayTestSupport.waitFor(() -> LiveApi.ROOMS.values().stream().anyMatch(r -> SpUtils.getUserId().equals(r.get("anchorUserId"))));
        return LiveApi.ROOMS.values().stream().filter(r -> SpUtils.getUserId().equals(r.get("anchorUserId"))).findFirst()
                .orElseThrow(() -> new AssertionError("no live of the anchor; last toast: " + ShadowToast.getTextOfLatestToast()));
    }

    /** A creator whose live "我的直播" is planned; returns that live as the server keeps it. */
    private static Map<String, Object> plannedLive() throws Exception {
        creator();
        StartLiveBean planned = new StartLiveBean();
        planned.setTitle("我的直播");
        planned.setTplId(1);
        LiveNetUtils.getInstance().sendCreateLiveApply(planned);
        return myLive();
    }

    /** A creator with an approved live starts it from the plan list; returns once the room runs and the anchor is in its IM. */
    private AnchorRoomActivity startLive() throws Exception {
        Map<String, Object> live = plannedLive();
        AnchorRoomActivity activity = openAnchorScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_prepare).getVisibility());
        TextView title = activity.findViewById(R.id.titleET);
        DisplayTestSupport.waitFor(() -> "我的直播".contentEquals(title.getText()));
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        Thread.sleep(600); // taps too close together are ignored
        activity.findViewById(R.id.start_Play).performClick();
        String roomId = "room-" + live.get("id");
        DisplayTestSupport.waitFor(() -> RoomServer.members(roomId).contains(SpUtils.getUserId()));
        assertEquals("running", live.get("status"));
        assertTrue(RoomServer.members(roomId).contains(SpUtils.getUserId()));
        Thread.sleep(600);
        return activity;
    }

    /** The device of the other anchor (room 1001) sends a co-host interaction (invite, agree) to the live liveId. */
    private static void otherAnchorSends(String action, long liveId) throws Exception {
        HttpURLConnection request = (HttpURLConnection) new URL(ApiServer.start(0).baseUrl() + "api/live-center-video/c/live/interact/" + action).openConnection();
        request.setRequestMethod("POST");
        request.setDoOutput(true);
        request.setRequestProperty("RMRB-X-TOKEN", "tok-anchor-1001");
        request.setRequestProperty("Content-Type", "application/json");
        request.getOutputStream().write(("{\"senderCreatorId\":100,\"senderCreatorName\":\"创作者100\",\"senderLiveId\":1001,\"senderUserId\":9100,"
                + "\"senderRoomId\":\"room-1001\",\"receiverCreatorId\":300,\"receiverLiveId\":" + liveId + "}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, request.getResponseCode());
    }

    /** Picks a photo for one cover slot of the upload page: album, crop, then the upload to the signed URL. */
    private static void pickCover(LiveApplyUploadActivity page, int slot) throws Exception {
        Thread.sleep(600);
        int before = LiveApi.COVERS.size();
        Field signed = LiveApplyUploadActivity.class.getDeclaredField("mUrl");
        signed.setAccessible(true);
        Object last = signed.get(page);
        page.findViewById(slot).performClick();
        // the signed URL of this slot's pre-upload has arrived
        DisplayTestSupport.waitFor(() -> {
            try {
                return signed.get(page) != null && !signed.get(page).equals(last);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        File photo = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(page).callOnActivityResult(101, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        shadowOf(page).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(photo)));
        DisplayTestSupport.waitFor(() -> LiveApi.COVERS.size() > before);
        // the page has heard this upload end (its label shows) before the next slot is tapped
        View label = page.findViewById(slot == R.id.iv_live_ic_pic_horizontal ? R.id.tv_horizontal : R.id.tv_vertical);
        DisplayTestSupport.waitFor(() -> label.getVisibility() == View.VISIBLE);
    }

    @Test
    public void applyWithCoverTitleAndClassificationCreatesTheLive() throws Exception {
        creator();
        AnchorRoomActivity activity = openAnchorScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_liveapply).getVisibility());
        activity.findViewById(R.id.apply_start_Play).performClick();
        assertEquals("请上传横屏封面图", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.cl_img_bg).performClick();
        LiveApplyUploadActivity upload = Robolectric.buildActivity(LiveApplyUploadActivity.class,
                nextStarted(LiveApplyUploadActivity.class.getName())).setup().get();
        int stored = LiveApi.COVERS.size();
        pickCover(upload, R.id.iv_live_ic_pic_horizontal);
        pickCover(upload, R.id.iv_live_ic_pic_vertical);
        assertEquals(stored + 2, LiveApi.COVERS.size());
        // confirm shows once the page has heard both uploads end
        DisplayTestSupport.waitFor(() -> upload.findViewById(R.id.tv_determine).getVisibility() == View.VISIBLE);
        upload.findViewById(R.id.tv_determine).performClick();
        DisplayTestSupport.waitFor(() -> true);

        ((EditText) activity.findViewById(R.id.et_introduction)).setText("我的直播");
        Thread.sleep(600);
        activity.findViewById(R.id.cl_setting).performClick();
        DisplayTestSupport.waitFor(() -> true);
        Dialog classes = ShadowDialog.getLatestDialog();
        RecyclerView children = classes.findViewById(R.id.rv_child);
        DisplayTestSupport.waitFor(() -> children.getChildCount() > 0);
        children.getChildAt(0).performClick();
        classes.findViewById(R.id.tv_preservation).performClick();
        // the form is complete once the page has heard the covers, the title and the classification
        View apply = activity.findViewById(R.id.apply_start_Play);
        DisplayTestSupport.waitFor(apply::isSelected);
        assertTrue("form complete", apply.isSelected());
        Thread.sleep(600);
        apply.performClick();

        Map<String, Object> live = myLive();
        assertEquals("我的直播", live.get("title"));
        assertEquals("wait", live.get("status"));
        assertEquals("时政", live.get("classSubName"));
        // the live keeps the two uploaded covers (the stored files are named by their ids)
        for (String cover : new String[]{"coverHImageId", "coverVImageId"}) {
            assertTrue(cover, LiveApi.COVERS.keySet().stream().anyMatch(f -> f.startsWith(live.get(cover) + ".")));
        }
        assertTrue(nextStarted(LiveToExamineActivity.class.getName()) != null);
        assertTrue(activity.isFinishing());
    }

    /** A cover cropped before the page has heard where to upload it: the loading indicator does not stay. */
    @Test
    public void coverCroppedBeforeTheUploadAddressArrivesStopsLoading() throws Exception {
        creator();
        LiveApplyUploadActivity page = Robolectric.buildActivity(LiveApplyUploadActivity.class).setup().get();
        page.findViewById(R.id.iv_live_ic_pic_horizontal).performClick();
        File photo = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(photo)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void plannedLiveStartsAndStops() throws Exception {
        AnchorRoomActivity activity = startLive();
        Map<String, Object> live = myLive();
        // the chat list is what the chat's pull-down layout holds, and it shows the room's notices
        RecyclerView chat = activity.findViewById(R.id.liveChatRV);
        assertSame(activity.findViewById(R.id.live_srl), chat.getParent());
        DisplayTestSupport.waitFor(() -> chat.getChildCount() > 0);
        assertTrue(chat.getChildCount() > 0);
        activity.findViewById(R.id.pull_common_btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        DisplayTestSupport.waitFor(() -> "end".equals(live.get("status")));
        assertEquals("end", live.get("status"));
        assertTrue(nextStarted(LiveEndActivity.class.getName()) != null);
    }

    @Test
    public void stickerListLoadsMoreAndTheChosenStickerGoesOnTheStream() throws Exception {
        plannedLive();
        AnchorRoomActivity activity = openAnchorScreen();
        activity.findViewById(R.id.ll_interaction_img).performClick();
        LiveRenovationActivity page = Robolectric.buildActivity(LiveRenovationActivity.class,
                nextStarted(LiveRenovationActivity.class.getName())).setup().get();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        SmartRefreshLayout more = page.findViewById(R.id.mSwipeRefresh_Layout);
        BaseQuickAdapter<?, ?> stickers = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the first page, in rows on the page inside the layout that loads more
        DisplayTestSupport.waitFor(() -> stickers.getData().size() == 12 && list.getChildCount() > 0);
        assertSame(more, list.getParent());
        assertTrue(list.getChildCount() > 0);
        more.autoLoadMore();
        DisplayTestSupport.waitFor(() -> stickers.getData().size() == LiveApi.CHARTLETS.size());
        assertEquals(LiveApi.CHARTLETS.size(), stickers.getData().size());

        list.getChildAt(0).findViewById(R.id.item_img).performClick();
        // the sticker is downloaded and kept as a file 200 ms after it shows
        DisplayTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return page.findViewById(R.id.iv_patch_bg).getVisibility() == View.VISIBLE;
        });
        page.findViewById(R.id.tv_determine).performClick();
        DisplayTestSupport.waitFor(() -> activity.mPKController.getWaterMark() != null);
        assertTrue(new File(activity.mPKController.getWaterMark()).exists());
    }

    @Test
    public void coHostInvitationAcceptedShowsTheOtherAnchorsStream() throws Exception {
        LiveApi.ROOMS.get(1001L).put("anchorUserId", "9100");
        ApiServer.store().tokens.put("tok-anchor-1001", "9100");
        try {
            AnchorRoomActivity activity = startLive();
            long liveId = ((Number) myLive().get("id")).longValue();
            activity.findViewById(R.id.iv_more).performClick();
            DisplayTestSupport.waitFor(() -> true);
            AnchorMoreDiaog more = (AnchorMoreDiaog) activity.getSupportFragmentManager().findFragmentByTag("AnchorMoreDiaog");
            RecyclerView items = more.getDialog().findViewById(R.id.rv_anchor_moret);
            more.onItemClick((BaseQuickAdapter) items.getAdapter(), null, 1); // 创作者连麦
            DisplayTestSupport.waitFor(() -> true);
            AnchorLianMaiDialog invite = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof AnchorLianMaiDialog) invite = (AnchorLianMaiDialog) f;
            }
            // the other running anchors, one a row
            RecyclerView rows = invite.getDialog().findViewById(R.id.rv_select_function);
            DisplayTestSupport.waitFor(() -> rows.getChildCount() > 0);
            assertEquals(1, rows.getChildCount());
            assertEquals("创作者100", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            rows.getChildAt(0).findViewById(R.id.ib_select).performClick();
            DisplayTestSupport.waitFor(() -> "本次邀请已发起，等待对方接受".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("本次邀请已发起，等待对方接受", ShadowToast.getTextOfLatestToast());

            // the other anchor's device accepts
            otherAnchorSends("agree", liveId);

            // its stream shows beside the anchor's own preview
            LinearLayout frames = activity.findViewById(R.id.ll_show_frame);
            DisplayTestSupport.waitFor(() -> frames.getChildCount() == 2);
            assertEquals(2, frames.getChildCount());
            assertEquals(R.id.frame_owner, frames.getChildAt(0).getId());
            assertEquals(Long.valueOf(1001L), LiveApi.LINKED.get(liveId));
        } finally {
            LiveApi.ROOMS.get(1001L).remove("anchorUserId");
            LiveApi.LINKED.clear();
        }
    }

    /** Another anchor's co-host invitation waits for an answer: the back key does not close it. */
    @Test
    public void coHostInvitationReceivedStaysOnBack() throws Exception {
        LiveApi.ROOMS.get(1001L).put("anchorUserId", "9100");
        ApiServer.store().tokens.put("tok-anchor-1001", "9100");
        try {
            AnchorRoomActivity activity = startLive();
            long liveId = ((Number) myLive().get("id")).longValue();
            // the other anchor's device invites this live
            otherAnchorSends("invite", liveId);
            DisplayTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AnchorLianMaiDialog") instanceof LianMaiDialog
                    && ((LianMaiDialog) activity.getSupportFragmentManager().findFragmentByTag("AnchorLianMaiDialog")).isDialogFragmentShowing());
            LianMaiDialog received = (LianMaiDialog) activity.getSupportFragmentManager().findFragmentByTag("AnchorLianMaiDialog");
            assertTrue(received.isDialogFragmentShowing());

            received.getDialog().onBackPressed();
            ShadowLooper.idleMainLooper();
            assertTrue(received.isDialogFragmentShowing());
        } finally {
            LiveApi.ROOMS.get(1001L).remove("anchorUserId");
            LiveApi.LINKED.clear();
        }
    }

    /** An invitation left unanswered while the anchor's app goes to the background is rejected after 10 s, without a crash. */
    @Test
    public void coHostInvitationUnansweredInTheBackgroundIsRejected() throws Exception {
        LiveApi.ROOMS.get(1001L).put("anchorUserId", "9100");
        ApiServer.store().tokens.put("tok-anchor-1001", "9100");
        try {
            AnchorRoomActivity activity = startLive();
            otherAnchorSends("invite", ((Number) myLive().get("id")).longValue());
            DisplayTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AnchorLianMaiDialog") instanceof LianMaiDialog
                    && ((LianMaiDialog) activity.getSupportFragmentManager().findFragmentByTag("AnchorLianMaiDialog")).isDialogFragmentShowing());
            // leaving the app as Android 8 and older do: its state is saved before it stops (and on those versions a
            // hidden dialog still counts as showing)
            anchor.pause().saveInstanceState(new Bundle());
            Thread.sleep(10_500);
            ShadowLooper.idleMainLooper();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("AnchorLianMaiDialog"));
        } finally {
            myLive().put("status", "end"); // not offered to the next test's anchor as a running live
            LiveApi.ROOMS.get(1001L).remove("anchorUserId");
            LiveApi.LINKED.clear();
            anchor.stop().destroy();
            anchor = null;
        }
    }

    @Test
    public void viewerSeesTheCoHostCardOnlyWhileTheRoomIsLinked() throws Exception {
        LiveApi.LINKED.put(1001L, 1002L);
        LiveApi.LINKED.put(1002L, 1001L);
        try {
            LiveRoomPullActivity linked = LiveRoomPullActivityTest.openRoom1001();
            View card = LiveRoomPullActivityTest.room(linked).getRoomCollecViewDisplay().getLivellLianMaiView();
            TextView name = card.findViewById(R.id.playerNameTV);
            DisplayTestSupport.waitFor(() -> card.getVisibility() == View.VISIBLE && name.getText().length() > 0);
            assertEquals(View.VISIBLE, card.getVisibility());
            // the other anchor, read from the creator detail
            assertEquals("创作者101", name.getText().toString());
        } finally {
            LiveApi.LINKED.clear();
            if (LiveRoomPullActivityTest.opened != null) LiveRoomPullActivityTest.opened.pause().stop().destroy();
            LiveRoomPullActivityTest.opened = null;
        }
        LiveRoomPullActivity alone = LiveRoomPullActivityTest.openRoom1001();
        View card = LiveRoomPullActivityTest.room(alone).getRoomCollecViewDisplay().getLivellLianMaiView();
        Thread.sleep(1000); // the caller info is answered by now
        DisplayTestSupport.waitFor(() -> true);
        assertTrue(card.getVisibility() != View.VISIBLE);

        // the anchor links up while the viewer watches: the stream says so, the card shows, and the viewer follows at once
        FeedApi.follows().remove(LiveRoomPullActivityTest.VIEWER);
        LiveApi.LINKED.put(1001L, 1002L);
        LiveApi.LINKED.put(1002L, 1001L);
        try {
            ((com.aliyun.player.StandInPlayer) alone.aliyunRenderView.getAliPlayer()).sei(5, "{\"stream\":[{},{}]}");
            TextView name = card.findViewById(R.id.playerNameTV);
            // one main-thread task at a time up to the one that fills the card: the follow state asked for with it is not back yet
            ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
            for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && name.getText().length() == 0; ) {
                if (main.isIdle()) Thread.sleep(5);
                else main.runOneTask();
            }
            assertEquals("创作者101", name.getText().toString());
            card.findViewById(R.id.followTV).performClick();
            DisplayTestSupport.waitFor(() -> FeedApi.setOf(FeedApi.follows(), LiveRoomPullActivityTest.VIEWER).contains("101"));
            assertTrue(FeedApi.follows().get(LiveRoomPullActivityTest.VIEWER).contains("101"));
        } finally {
            LiveApi.LINKED.clear();
        }
    }
}
