package com.ralrobex.live.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aliyun.player.StandInPlayer;
import com.aliyun.roompaas.biz.EngineConfig;
import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.RoomServer;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.model.TokenInfo;
import com.aliyun.roompaas.chat.SampleChatEventHandler;
import com.aliyun.roompaas.chat.exposable.ChatService;
import com.aliyun.roompaas.chat.exposable.event.CommentEvent;
import com.aliyun.roompaas.chat.exposable.event.CustomMessageEvent;
import com.google.gson.Gson;
import com.ralrobex.common.LiveNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.widget.flow.FlowLayout;
import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zallemex.cn.commonlive.base.LiveBaseImpl;
import com.zallemex.cn.commonlive.base.RoomCollecViewDisplay;
import com.zallemex.cn.commonlive.dialog.AnchorMoreDiaog;
import com.zallemex.cn.commonlive.dialog.ReportLiveDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.FeedApi;
import stubserver.InteractApi;
import stubserver.LiveApi;

/**
 * A viewer in a general room: the room opens from its card with its stream, numbers and the recommended rooms
 * after it; chat reaches the other members (3/4), older chat loads on pull-down (5), likes are counted (6), the anchor
 * is followed (7), the room is reported from the more menu (8), and the end panel shows when the live ends; a gift sent
 * twice shows its combo count on the gift layer, and clear screen moves the overlay out until the exit label brings it back;
 * a room bound again on another page holder shows on that holder.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPullActivityTest {

    /**
     * Polls at most 200 times with a 50 ms sleep each, about 10 s, idling the main looper before
     * each check so posted work runs. The sleep lets background threads move on. At the limit it
     * returns quietly, and the assertion that follows reports the failure. A last idle runs
     * whatever the final change queued.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The signed-in viewer (user ids are numbers, as the app parses them). */
    static final String VIEWER = "880001";

    /** A signed-in viewer opens room 1001 from its card; returns once the room plays and the viewer is in its IM. */
    static LiveRoomPullActivity openRoom1001() throws Exception {
        // ARouter keeps the context of its first init; each test has its own application
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        // Room membership and the engine's login outlive a test; resetting both keeps an earlier
        // test's joins out of the membership checks below.
        RoomServer.reset();
        RoomEngine.getInstance().logout(null);
        // The stub resolves this token to the viewer's id, and the same token and id are saved
        // locally, so requests and IM name the same user.
        ApiServer.store().tokens.put("tok-viewer", VIEWER);
        SpUtils.saveUserToken("tok-viewer");
        SpUtils.saveUserId(VIEWER);
        SpUtils.saveUserName("观众甲");
        Gson gson = new Gson();
        // A round trip through JSON turns the stub's stored room map into the bean the pull-stream
        // request takes.
        GetLiveRoomListInforBean room = gson.fromJson(gson.toJson(LiveApi.ROOMS.get(1001L)), GetLiveRoomListInforBean.class);
        // The played URL checked later ends in this second argument, 10011.
        LiveNetUtils.getInstance().sendQueryVLivePullStream("1", "10011", "1001", room);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LiveRoomPullActivity.class.getName(), started[0].getComponent().getClassName());
        // setup runs the page through create, start and resume, so its views and listeners exist
        // once this returns.
        opened = Robolectric.buildActivity(LiveRoomPullActivity.class, started[0]).setup();
        LiveRoomPullActivity activity = opened.get();
        // Joining the room's IM is the last asynchronous step of opening, so it marks the room as
        // ready.
        await(() -> RoomServer.members("room-1001").contains(VIEWER));
        assertTrue(RoomServer.members("room-1001").contains(VIEWER));
        // the room's buttons ignore a tap within 500 ms of the last one (FastClickUtil, shared by the tests)
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The room page of the running test (ended after it, so the next test's page is the only one observing). */
    static ActivityController<LiveRoomPullActivity> opened;

    @After
    public void closeRoom() {
        if (opened != null) opened.pause().stop().destroy();
        // Cleared so that a later test that opens no room does not tear down this page again.
        opened = null;
    }

    /** What the chat list's pull-down gesture ends in (the host draws no header to drag). */
    static OnRefreshListener pullDown(SmartRefreshLayout layout) {
        // The listener is a private field of SmartRefreshLayout and reads null until the room sets
        // one, which is why callers await a non-null value. Reflection failures become an
        // AssertionError carrying the cause.
        try {
            Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
            f.setAccessible(true);
            return (OnRefreshListener) f.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static LiveBaseImpl room(LiveRoomPullActivity activity) {
        // Used after swipes too: openStoreRoom relies on it giving the room of the page the pager
        // is on.
        return activity.getCurrentPosLiveModel().getLiveBase();
    }

    @Test
    public void roomPlaysWithItsNumbersAndTheRecommendedRoomsAfterIt() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        ViewPager2 pager = activity.findViewById(R.id.vvp_recommend);
        await(() -> pager.getAdapter().getItemCount() >= 2);
        // the watched room first, then the other running general room (1002)
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        StandInPlayer player = (StandInPlayer) activity.aliyunRenderView.getAliPlayer();
        assertEquals("http://127.0.0.1:1/live/10011.m3u8", player.getPlayingUrl());
        assertEquals(3, player.getState());
        RoomCollecViewDisplay display = room(activity).getRoomCollecViewDisplay();
        TextView viewers = display.getLiveTopView().findViewById(R.id.tv_viewers_people);
        assertEquals("100观看", viewers.getText().toString());
        TextView name = display.getLiveTopView().findViewById(R.id.playerNameTV);
        // The failure message carries the whole text; the name view holds the anchor's name, a
        // line break, then a line starting with the like count 0.
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("创作者100\n0本场点赞"));
    }

    @Test
    public void chatMessageReachesAnotherMember() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        // a second viewer's device in the same room
        List<String> heard = new ArrayList<>();
        // A second engine plays another device; its token getter answers at once with "at-" plus
        // the user id, so auth needs no token service.
        RoomEngine other = new RoomEngine();
        other.init(RuntimeEnvironment.getApplication(), new EngineConfig.Builder().appId("a").appKey("k").tokenInfoGetter((u, cb) -> {
            TokenInfo t = new TokenInfo();
            t.accessToken = "at-" + u;
            cb.onSuccess(t);
        }).build(), null);
        other.auth("viewer-2", null);
        RoomChannel channel = other.getRoomChannel("room-1001").value;
        // Comments are stored as "comment:nick:content" and custom messages as their raw data, so
        // both channels land in one list.
        channel.getPluginService(ChatService.class).addEventHandler(new SampleChatEventHandler() {
            @Override
            public void onCommentReceived(CommentEvent e) {
                heard.add("comment:" + e.creatorNick + ":" + e.content);
            }

            @Override
            public void onCustomMessageReceived(CustomMessageEvent e) {
                heard.add(e.data);
            }
        });
        channel.enterRoom("观众乙", null);
        await(() -> RoomServer.members("room-1001").contains("viewer-2"));

        // The input bar opens a dialog; idling first makes it the latest dialog before it is
        // looked up.
        room(activity).getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.room_main_bottom_edt).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        // An empty send is refused with a toast before anything goes out.
        input.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_input_message)).setText("主播 好！");
        input.findViewById(R.id.confirm_btn).performClick();

        // Two entries are awaited, the IM comment and the custom message whose JSON has type
        // "comment".
        await(() -> heard.size() >= 2);
        assertTrue(heard.toString(), heard.contains("comment:观众甲:主播好！"));
        assertTrue(heard.toString(), heard.stream().anyMatch(m -> m.contains("\"type\":\"comment\"") && m.contains("主播好！")));
    }

    @Test
    public void commentOfAnotherMemberReachesTheChatList() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        // The adapter's list itself is held, and each poll reads it again as messages are added.
        List<?> shown = room(activity).getRoomCollecViewDisplay().getLiveMessageAdapter().getList();
        // what the service pushes to the room when another viewer comments (c/mlive/barrage)
        RoomServer.broadcastCustom("room-1001", "{\"type\":\"comment\",\"data\":\"来自观众乙\",\"sender\":{\"id\":\"880002\",\"name\":\"观众乙\"}}");
        await(() -> shown.stream().anyMatch(m -> "来自观众乙".equals(((com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel) m).getMessage())));
        com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel last =
                (com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel) shown.get(shown.size() - 1);
        assertEquals("来自观众乙", last.getMessage());
    }

    /** The gift button of the bottom bar opens the gift dialog; returns once its 8 gifts are in rows. */
    static com.zallemex.cn.commonlive.dialog.GiftNewDialog openGifts(LiveRoomPullActivity activity) throws InterruptedException {
        // Idling commits the dialog fragment so it can be found by its tag.
        room(activity).getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.btn_tools_gift).performClick();
        ShadowLooper.idleMainLooper();
        com.zallemex.cn.commonlive.dialog.GiftNewDialog dialog =
                (com.zallemex.cn.commonlive.dialog.GiftNewDialog) activity.getSupportFragmentManager().findFragmentByTag("GiftNewDialog");
        RecyclerView gifts = dialog.getDialog().findViewById(R.id.rv_gift);
        // The gift rows are bound after the gift list loads; 8 children means every gift is laid
        // out.
        await(() -> gifts.getChildCount() == 8);
        return dialog;
    }

    @Test
    public void viewerSendsAGiftFromTheGiftDialogAndSeesItOnTheGiftLayer() throws Exception {
        // The stub keeps sent gifts per room; dropping 1001's record makes the containsKey wait
        // below end only on this send.
        LiveApi.GIFTS.remove(1001L);
        LiveRoomPullActivity activity = openRoom1001();
        com.zallemex.cn.commonlive.dialog.GiftNewDialog dialog = openGifts(activity);
        RecyclerView gifts = dialog.getDialog().findViewById(R.id.rv_gift);
        assertEquals(8, gifts.getChildCount());
        // Position 1 holds the gift whose title is checked next.
        View tea = gifts.getLayoutManager().findViewByPosition(1);
        assertEquals("茶叶", ((TextView) tea.findViewById(R.id.tvTitle)).getText().toString());

        tea.performClick();
        // The combo counter on the item reads X1 right after the tap, before any server reply.
        assertEquals("X1", ((TextView) tea.findViewById(R.id.tv_combo_count)).getText().toString());
        // closed to watch the layer (the open dialog's 3 s combo ring runs the host's clock past the banner's stay)
        dialog.dismiss();
        await(() -> LiveApi.GIFTS.containsKey(1001L));
        // The first recorded entry's "gift" field names the gift sent.
        assertTrue(LiveApi.GIFTS.get(1001L).get(0).get("gift").toString().contains("茶叶"));
        // the room's echo puts the gift on the gift layer
        android.view.ViewGroup layer = room(activity).getRoomCollecViewDisplay().getRewardLayout();
        // One banner on the layer, the echo of this single send.
        await(() -> layer.getChildCount() == 1);
        assertEquals("送出茶叶", ((TextView) layer.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
    }

    /**
     * NATIVE graphics mode lets draw render real pixels into the saved images.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendingTheSameGiftTwiceShowsTheComboCountOnTheGiftLayer() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        com.zallemex.cn.commonlive.dialog.GiftNewDialog dialog = openGifts(activity);
        RecyclerView gifts = dialog.getDialog().findViewById(R.id.rv_gift);
        View rice = gifts.getLayoutManager().findViewByPosition(2);
        // Two taps on one item add up: the item reads X2, and the layer later shows one banner
        // with x2 rather than two banners.
        rice.performClick();
        rice.performClick();
        assertEquals("X2", ((TextView) rice.findViewById(R.id.tv_combo_count)).getText().toString());
        // Drawn while the dialog is still open, into target/live-gift-dialog.png.
        draw(dialog.getDialog().getWindow().getDecorView(), "live-gift-dialog");
        dialog.dismiss();
        android.view.ViewGroup layer = room(activity).getRoomCollecViewDisplay().getRewardLayout();
        // Count and amount are awaited together, so the wait does not end on a banner whose amount
        // does not read x2 yet.
        await(() -> layer.getChildCount() == 1
                && "x2".equals(((TextView) layer.getChildAt(0).findViewById(R.id.tv_gift_amount)).getText().toString()));
        assertEquals(1, layer.getChildCount());
        assertEquals("送出稻穗", ((TextView) layer.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
        assertEquals("x2", ((TextView) layer.getChildAt(0).findViewById(R.id.tv_gift_amount)).getText().toString());
        draw(activity.getWindow().getDecorView(), "live-gift-combo");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clearScreenFromTheMoreMenuHidesTheOverlayAndTheExitLabelBringsItBack() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        RoomCollecViewDisplay display = room(activity).getRoomCollecViewDisplay();
        // The overlay is the common view's first child; clear screen moves it by translationX.
        View overlay = display.getCommonView().getChildAt(0);
        assertEquals(0f, overlay.getTranslationX(), 0f);
        draw(activity.getWindow().getDecorView(), "live-room");
        display.getLiveBottomView().findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        AnchorMoreDiaog more = (AnchorMoreDiaog) activity.getSupportFragmentManager().findFragmentByTag("AnchorMoreDiaog");
        RecyclerView items = more.getDialog().findViewById(R.id.rv_anchor_moret);
        // 清屏
        more.onItemClick((com.chad.library.adapter.base.BaseQuickAdapter) items.getAdapter(), null, 2);
        // Cleared means shifted by the parent's full width, off to the right: with a 1080 px wide
        // parent the overlay's translationX becomes 1080.
        await(() -> overlay.getTranslationX() == display.getCommonView().getWidth());
        assertEquals(display.getCommonView().getWidth(), overlay.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, display.getLivQingDynasty().getVisibility());
        draw(activity.getWindow().getDecorView(), "live-room-cleared");

        // The exit label slides the overlay back to 0 and turns itself INVISIBLE, which keeps its
        // layout space.
        display.getLivQingDynasty().performClick();
        await(() -> overlay.getTranslationX() == 0f);
        assertEquals(0f, overlay.getTranslationX(), 0f);
        assertEquals(View.INVISIBLE, display.getLivQingDynasty().getVisibility());
    }

    /** What the room shows, drawn by the host's native graphics into target/. */
    static void draw(View root, String name) throws java.io.IOException {
        // laid out as the next frame would (a tap's new words are not laid out until then)
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        // Laid out at the current bounds, so the drawing has the size and position seen on screen.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        // ARGB_8888 keeps transparency; a view of zero width or height makes createBitmap throw.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and the stream fails if target/ does not
        // exist; PNG is lossless, so the quality argument has no effect.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A viewer opens an ended room that has no recording: the live-end page opens with the anchor's name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEndedRoomWithoutRecordingOpensTheLiveEndPage() throws Exception {
        // Points ARouter's static context at this test's application, as openRoom1001 does.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
        ApiServer.store().tokens.put("tok-viewer", VIEWER);
        SpUtils.saveUserToken("tok-viewer");
        SpUtils.saveUserId(VIEWER);
        // The routine picks the page from the server's record for live 1007; the class of the
        // started intent shows which page it chose.
        ProcessUtils.dealJumpLive("1007", "");
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WatchLiveEndActivity.class.getName(), started[0].getComponent().getClassName());
        WatchLiveEndActivity end = Robolectric.buildActivity(WatchLiveEndActivity.class, started[0]).setup().get();
        TextView name = end.findViewById(R.id.tv_userName);
        // The anchor's name comes back from the network, so it is awaited before the assertion.
        await(() -> "创作者101".contentEquals(name.getText()));
        assertEquals("创作者101", name.getText().toString());
        draw(end.getWindow().getDecorView(), "live-end");
    }

    @Test
    public void swipingToTheNextRoomPlaysItAndJoinsItsIm() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        ViewPager2 pager = activity.findViewById(R.id.vvp_recommend);
        await(() -> pager.getAdapter().getItemCount() >= 2);
        // Without smooth scrolling the pager switches pages at once, which starts the next room.
        pager.setCurrentItem(1, false);
        StandInPlayer player = (StandInPlayer) activity.aliyunRenderView.getAliPlayer();
        // Joining room-1002 is awaited first; the check that the viewer is gone from room-1001
        // then shows the old room was left.
        await(() -> RoomServer.members("room-1002").contains(VIEWER));
        // The URL ends in 10021, room 1002's stream, in place of 10011.
        assertEquals("http://127.0.0.1:1/live/10021.m3u8", player.getPlayingUrl());
        assertEquals(3, player.getState());
        assertTrue(RoomServer.members("room-1002").contains(VIEWER));
        assertFalse(RoomServer.members("room-1001").contains(VIEWER));
    }

    /** A room bound again on another page holder, as the pager does with a recycled one, shows on that holder. */
    @Test
    public void roomBoundOnAnotherHolderShowsOnThatHolder() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        ViewPager2 pager = activity.findViewById(R.id.vvp_recommend);
        // ViewPager2's first child is its internal RecyclerView, which holds the page holders.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        await(() -> pages.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder other = pages.findViewHolderForAdapterPosition(1);
        // Binds position 0 onto the holder laid out for position 1, as recycling would.
        pager.getAdapter().bindViewHolder(other, 0);
        View shown = room(activity).getRoomCollecViewDisplay().getLiveTopView();
        // Walks up from the room's top view; it stops at the holder's item view if the top view is
        // inside it, or at null past the root.
        while (shown != null && shown != other.itemView) {
            shown = shown.getParent() instanceof View ? (View) shown.getParent() : null;
        }
        assertEquals(other.itemView, shown);
    }

    /** Room 1001, then the next room: the store room (tpl 4), where the goods being explained pops up on entry. */
    private static LiveRoomPullActivity openStoreRoom() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        ViewPager2 pager = activity.findViewById(R.id.vvp_recommend);
        await(() -> pager.getAdapter().getItemCount() >= 2);
        pager.setCurrentItem(1, false);
        await(() -> RoomServer.members("room-1002").contains(VIEWER));
        RoomCollecViewDisplay display = room(activity).getRoomCollecViewDisplay();
        // The goods card's text view exists once the popup for the goods being explained has been
        // added.
        await(() -> display.getLLRightItem().findViewById(R.id.contenttv) != null);
        return activity;
    }

    @Test
    public void storeRoomShowsItsGoodsFromTheServer() throws Exception {
        LiveRoomPullActivity activity = openStoreRoom();
        RoomCollecViewDisplay display = room(activity).getRoomCollecViewDisplay();
        TextView card = display.getLLRightItem().findViewById(R.id.contenttv);
        assertEquals("助农大米", card.getText().toString());

        // The products button opens the goods dialog, found under the tag "ProductListDialog" as a
        // BabyPocketDialog.
        display.getLiveBottomView().findViewById(R.id.iv_produc).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ProductListDialog") != null);
        com.zallemex.cn.commonlive.dialog.BabyPocketDialog goods =
                (com.zallemex.cn.commonlive.dialog.BabyPocketDialog) activity.getSupportFragmentManager().findFragmentByTag("ProductListDialog");
        RecyclerView list = goods.getDialog().findViewById(R.id.rv_product);
        // Two goods in the list, awaited until both rows are laid out.
        await(() -> list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // both goods are laid out in the list, each with room to be tapped
        assertEquals(2, list.getChildCount());
        // The first row has a height and the second ends inside the list, so neither is cut off.
        assertTrue(list.getChildAt(0).getHeight() > 0 && list.getChildAt(1).getBottom() <= list.getHeight());
        assertEquals("直播小店", ((TextView) goods.getDialog().findViewById(R.id.storenametv)).getText().toString());
        goods.dismiss();

        // the stream asks for another goods to pop up
        ((StandInPlayer) activity.aliyunRenderView.getAliPlayer())
                .sei(5, "{\"stream\":[{}],\"udd\":{\"seiType\":\"POP_LIVE_GOODS\",\"data\":\"g2\"}}");
        await(() -> "高山茶叶".equals(((TextView) display.getLLRightItem().findViewById(R.id.contenttv)).getText().toString()));
        assertEquals("高山茶叶", ((TextView) display.getLLRightItem().findViewById(R.id.contenttv)).getText().toString());
    }

    @Test
    public void closedGoodsPopupComesBackAfterAMinuteAndLeavingTheRoomMeanwhileIsSafe() throws Exception {
        RoomCollecViewDisplay display = room(openStoreRoom()).getRoomCollecViewDisplay();
        // The popup view is kept to check that the same view comes back.
        View popup = display.getLLRightItem().getChildAt(0);

        popup.findViewById(R.id.closeicon).performClick();
        // idleFor moves the paused main looper's clock 2 s ahead, running the tasks due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, display.getLLRightItem().getChildCount());
        // a minute later it shows again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 62 s in all since the close, the same view is back as the first child.
        assertEquals(popup, display.getLLRightItem().getChildAt(0));
        assertEquals(View.VISIBLE, popup.getVisibility());

        // closed again, and the viewer leaves the room before the minute is up
        popup.findViewById(R.id.closeicon).performClick();
        // The page is destroyed with the re-show still pending; the following 61 s pass the
        // minute, and the test passes only if nothing throws then.
        opened.pause().stop().destroy();
        // Cleared so the teardown does not destroy the page a second time.
        opened = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void olderChatLoadsOnPullDown() throws Exception {
        List<Map<String, Object>> barrage = new ArrayList<>();
        long now = System.currentTimeMillis();
        // 25 messages, i running from 25 down to 1, each i minutes before now, so the list runs
        // from the oldest, 旧消息25, to the newest, 旧消息1.
        for (int i = 25; i > 0; i--) {
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("data", "旧消息" + i);
            m.put("senderName", "观众" + i);
            // The time is written without a zone, in the host's local time.
            m.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date(now - i * 60_000L)));
            barrage.add(m);
        }
        // The history that the room's pull-down pages through is stored under 2001 before the room
        // opens.
        LiveApi.BARRAGE.put(2001L, java.util.Collections.synchronizedList(barrage));
        LiveRoomPullActivity activity = openRoom1001();
        GetLiveRoomListInforBean info = room(activity).getRoomInforBean();
        SmartRefreshLayout chat = room(activity).getRoomCollecViewDisplay().getSwipeRefreshLayout();
        // The first page has loaded once the listener is set and the timestamp has moved off "0".
        await(() -> pullDown(chat) != null && !"0".equals(info.getDateTimeStamp()));
        int shown = room(activity).getRoomCollecViewDisplay().getLiveMessageAdapter().getList().size();

        // Calls the listener directly, as the end of a pull-down gesture would.
        pullDown(chat).onRefresh(chat);
        // "空" is the timestamp value that marks no older page.
        await(() -> "空".equals(info.getDateTimeStamp()));
        // the 5 messages older than the first 20, and no more pages after them
        assertEquals("空", info.getDateTimeStamp());
        // The first page held the 20 newest messages, 旧消息1 to 旧消息20; the pull adds 旧消息21 to 旧消息25,
        // so the list grows by 5.
        await(() -> room(activity).getRoomCollecViewDisplay().getLiveMessageAdapter().getList().size() == shown + 5);
        assertEquals(shown + 5, room(activity).getRoomCollecViewDisplay().getLiveMessageAdapter().getList().size());
        // older messages go above the ones shown
        Object top = room(activity).getRoomCollecViewDisplay().getLiveMessageAdapter().getList().get(0);
        // The top item is one of the five older ones; the test does not fix their order among
        // themselves.
        assertTrue(((com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel) top).getMessage().matches("旧消息2[1-5]"));
    }

    @Test
    public void likeTapsAreSentTogetherFiveSecondsAfterTheFirst() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        // The stub's room map holds the live like count, which grows when the stub takes likes.
        Map<?, ?> data = (Map<?, ?>) LiveApi.ROOMS.get(1001L).get("roomData");
        long before = ((Number) data.get("likeCount")).longValue();
        View heart = room(activity).getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.btn_tools_click);
        for (int i = 0; i < 3; i++) heart.performClick();
        // Nothing reaches the stub right after the taps; they are held for a batch.
        assertEquals(before, ((Number) data.get("likeCount")).longValue());

        // Moving the clock 5 s sends the batch, so the three taps arrive as +3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> ((Number) data.get("likeCount")).longValue() > before);
        assertEquals(before + 3, ((Number) data.get("likeCount")).longValue());
    }

    @Test
    public void likesTappedBeforeSwipingAwayCountForTheLikedRoom() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        ViewPager2 pager = activity.findViewById(R.id.vvp_recommend);
        await(() -> pager.getAdapter().getItemCount() >= 2);
        Map<?, ?> liked = (Map<?, ?>) LiveApi.ROOMS.get(1001L).get("roomData");
        Map<?, ?> next = (Map<?, ?>) LiveApi.ROOMS.get(1002L).get("roomData");
        long likedBefore = ((Number) liked.get("likeCount")).longValue();
        long nextBefore = ((Number) next.get("likeCount")).longValue();
        View heart = room(activity).getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.btn_tools_click);
        for (int i = 0; i < 3; i++) heart.performClick();
        // the viewer swipes on before the batch goes out
        pager.setCurrentItem(1, false);
        await(() -> RoomServer.members("room-1002").contains(VIEWER));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Either room's count may move, so a batch sent to the wrong room also ends the wait and
        // fails below.
        await(() -> ((Number) liked.get("likeCount")).longValue() > likedBefore || ((Number) next.get("likeCount")).longValue() > nextBefore);
        // All three likes count for 1001, the room they were tapped in, and none for 1002.
        assertEquals(likedBefore + 3, ((Number) liked.get("likeCount")).longValue());
        assertEquals(nextBefore, ((Number) next.get("likeCount")).longValue());
    }

    @Test
    public void viewerFollowsTheAnchorFromTheTopBar() throws Exception {
        // The stub maps each user to the set of ids they follow; clearing the viewer's entry makes
        // the follow button show.
        FeedApi.follows().remove(VIEWER);
        LiveRoomPullActivity activity = openRoom1001();
        TextView follow = room(activity).getRoomCollecViewDisplay().getFollowTV();
        await(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        // The follow is sent for id 100, the anchor of room 1001.
        await(() -> FeedApi.follows().getOrDefault(VIEWER, java.util.Collections.emptySet()).contains("100"));
        assertTrue(FeedApi.follows().get(VIEWER).contains("100"));
        // Once followed, the button is GONE, not just hidden.
        assertEquals(View.GONE, follow.getVisibility());
    }

    @Test
    public void viewerReportsTheRoomFromTheMoreMenu() throws Exception {
        LiveRoomPullActivity activity = openRoom1001();
        room(activity).getRoomCollecViewDisplay().getLiveBottomView().findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        AnchorMoreDiaog more = (AnchorMoreDiaog) activity.getSupportFragmentManager().findFragmentByTag("AnchorMoreDiaog");
        RecyclerView items = more.getDialog().findViewById(R.id.rv_anchor_moret);
        // Position 3 of the more menu opens the report dialog.
        more.onItemClick((com.chad.library.adapter.base.BaseQuickAdapter) items.getAdapter(), null, 3);
        ShadowLooper.idleMainLooper();

        ReportLiveDialog report = (ReportLiveDialog) activity.getSupportFragmentManager().findFragmentByTag("ReportLiveDialog");
        FlowLayout reasons = report.getDialog().findViewById(R.id.flowLayout);
        // The four report reasons load asynchronously into the flow layout.
        await(() -> reasons.getChildCount() == 4);
        View submit = report.getDialog().findViewById(R.id.submit);
        submit.performClick();
        // A submit with no reason chosen is refused with a toast.
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());

        reasons.getChildAt(1).performClick();
        // 900 ms is past the 500 ms tap guard, so the second submit is not dropped as a repeat
        // tap.
        Thread.sleep(900);
        // The number of reports stored so far, so the wait ends only on the new one.
        int reports = InteractApi.reports().size();
        submit.performClick();
        await(() -> InteractApi.reports().size() > reports);
        Map<String, Object> sent = InteractApi.reports().get(InteractApi.reports().size() - 1);
        assertEquals("1001", sent.get("contentId"));
        // The second reason, index 1, is sent as complaintype "2".
        assertEquals("2", sent.get("complaintype"));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveEndShowsTheEndPanel() throws Exception {
        // The viewer already follows anchor 100 before the room opens, so the end panel should
        // show the followed state.
        FeedApi.setOf(FeedApi.follows(), VIEWER).add("100");
        LiveRoomPullActivity activity = openRoom1001();
        // what the service pushes to the room when the anchor stops (b/live/stop)
        RoomServer.broadcastCustom("room-1001", "{\"type\":\"liveEnd\",\"data\":\"1001\"}");
        // The page at position 0 is the watched room's page.
        View page = ((RecyclerView) ((ViewPager2) activity.findViewById(R.id.vvp_recommend)).getChildAt(0))
                .getLayoutManager().findViewByPosition(0);
        View panel = page.findViewById(R.id.mLiveContainsView);
        // The panel's content is added when the end message arrives, so its name view is awaited.
        await(() -> panel.findViewById(R.id.tv_userName) != null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("创作者100", ((TextView) panel.findViewById(R.id.tv_userName)).getText().toString());
        // The end message also sets the room bean's status to "end".
        assertEquals("end", room(activity).getRoomInforBean().getStatus());
        // the viewer follows the anchor, and the panel says so
        TextView follow = panel.findViewById(R.id.tv_focus_On);
        await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("已关注", follow.getText().toString());
    }
}
