package com.ralrobex.component.ui.channel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.component.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.comp.layoutmanager.channel.news.ItemProgramTabCol01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.news.RotateHotNewsLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemTabLayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow03;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn06LayoutManager;
import com.ralrobex.component.comp.parser.NewsSectionParserHelper;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.FeedApi;
import stubserver.LiveApi;
import stubserver.ShellApi;

/** A channel page loads pageInfo → compInfo per group → the feed comp's data source, renders a row of every registered section style, its corner ad and popup; a page without groups shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class ColumnFragmentTest {

    /**
     * Each test is a first open of the page, as when it runs alone. Robolectric gives every test fresh
     * SharedPreferences, but the app's in-memory copy of them (MemMgr, a static) stays in the JVM with the
     * page caches an earlier test saved: the page would open from that cache and then be rebuilt from the
     * server (a new adapter, scroll position lost), and the end of that load would close a pull still opening.
     */
    @Before
    public void forgetEarlierTestsPageCache() {
        SpUtils.cleanNetworkDataCache();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // the page's own short delays (cached groups are read 10 ms later) run too
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static ColumnFragment open(String pageId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ColumnFragment fragment = ColumnFragment.newInstance(pageId);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static List<Class<?>> managers(RecyclerView rv) {
        List<Class<?>> out = new ArrayList<>();
        if (rv.getAdapter() instanceof LayoutAdapter) {
            for (ItemLayoutManager m : ((LayoutAdapter) rv.getAdapter()).getAllSectionLayoutManager()) {
                out.add(m.getClass());
            }
        }
        return out;
    }

    @Test
    public void recommendPageRendersEveryRegisteredComp() {
        ColumnFragment fragment = open(FeedApi.PAGE_REC);
        RecyclerView rv = fragment.getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> managers(rv).contains(ItemCardFeedLayoutManagerNews.class));
        // every row is laid out and bound once
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        Set<Class<?>> missing = new HashSet<>(NewsSectionParserHelper.LAYOUT_MANGER_MAP.values());
        missing.removeAll(managers(rv));
        // a page ends at its Program_Tab_Col comp, so the recommend page (feed last) has none;
        // the in-page channel bar (NAV_BAR) holds channel pages of its own: the live tab's page has it
        missing.remove(ItemProgramTabCol01LayoutManager.class);
        missing.remove(ItemTabLayoutManagerNews.class);
        assertTrue("not rendered: " + missing, missing.isEmpty());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.refresh_layout).getVisibility());

        // the page has ads, so its corner ad sits on the page (bottom right)
        android.view.ViewGroup root = fragment.getView().findViewById(R.id.root_fl);
        waitFor(() -> dragViews(root) > 0);
        assertEquals(1, dragViews(root));
    }

    static ItemCardFeedLayoutManagerNews feed(RecyclerView rv) {
        for (ItemLayoutManager m : ((LayoutAdapter) rv.getAdapter()).getAllSectionLayoutManager()) {
            if (m instanceof ItemCardFeedLayoutManagerNews) {
                return (ItemCardFeedLayoutManagerNews) m;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The page's comment board (Single_Column-06) lists the comments kept for it. */
    @Test
    public void commentBoardListsItsComments() {
        RecyclerView rv = open(FeedApi.PAGE_REC).getView().findViewById(R.id.root_recyclerview);
        boolean[] listed = {false};
        waitFor(() -> {
            // the board is one of the page's first rows
            for (int i = 0; i < 5 && !listed[0]; i++) {
                rv.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                listed[0] = shows(rv, "第一条评论");
            }
            return listed[0];
        });
        assertTrue(listed[0]);
    }

    /** A comment liked on the board after the board was bound twice in a row shows as liked. */
    @Test
    public void commentLikedAfterBoardIsBoundAgainShowsLiked() {
        SpUtils.saveUserToken((String) ShellApi.issueTokens("reader").get("jwtToken"));
        SpUtils.saveUserId("reader");
        RecyclerView rv = open(FeedApi.PAGE_REC).getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> managers(rv).contains(ItemSingleColumn06LayoutManager.class));
        int pos = managers(rv).indexOf(ItemSingleColumn06LayoutManager.class);
        rv.scrollToPosition(pos);
        waitFor(() -> shows(rv, "第一条评论"));
        // the page rebinds its rows in place; both binds ask for the comments' like states
        RecyclerView.ViewHolder board = rv.findViewHolderForAdapterPosition(pos);
        ((BaseAdapter) rv.getAdapter()).onBindViewHolder(board, pos);
        ((BaseAdapter) rv.getAdapter()).onBindViewHolder(board, pos);
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 40);

        RecyclerView comments = board.itemView.findViewById(R.id.rv_comment_list);
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like).isSelected());
    }

    /** A live preview is booked from its card after another live-preview comp (of a page closed before) was destroyed. */
    @Test
    public void livePreviewBooksAfterAnotherPreviewCompIsDestroyed() {
        SpUtils.saveUserToken((String) ShellApi.issueTokens("reader").get("jwtToken"));
        SpUtils.saveUserId("reader");
        RecyclerView rv = open(FeedApi.PAGE_REC).getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> managers(rv).contains(ItemSingleRow03.class));
        int pos = managers(rv).indexOf(ItemSingleRow03.class);
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        new ItemSingleRow03().onDestory();

        // the waiting room's card is the last one of the row
        RecyclerView cards = rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.rv);
        int last = cards.getAdapter().getItemCount() - 1;
        cards.scrollToPosition(last);
        waitFor(() -> cards.findViewHolderForAdapterPosition(last) != null);
        TextView book = cards.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_appointment);
        assertTrue(shows(cards.findViewHolderForAdapterPosition(last).itemView, "明日新闻直播预告"));
        book.performClick();
        waitFor(() -> "已预约".contentEquals(book.getText()));
        assertEquals("已预约", book.getText().toString());
    }

    /** A row rebound in place (the page's refresh-item channel) keeps the hot-news flipper at its own pages. */
    @Test
    public void hotNewsKeepsOnePageWhenItsRowIsRebound() {
        ColumnFragment fragment = open(FeedApi.PAGE_REC);
        RecyclerView rv = fragment.getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> managers(rv).contains(RotateHotNewsLayoutManager.class));
        int pos = managers(rv).indexOf(RotateHotNewsLayoutManager.class);
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);

        LiveDataBus.getInstance().with(String.valueOf(fragment.hashCode()), Integer.class).setValue(pos);
        ShadowLooper.idleMainLooper();
        ViewFlipper flipper = rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.vf_rotate_hot_news);
        // three headlines fill one page
        assertEquals(1, flipper.getChildCount());
    }

    /** A tab re-tap pulls the page down; it is fetched again, shows what is new and the header closes. */
    @Test
    public void reTapRefreshesThePage() {
        ColumnFragment fragment = open(FeedApi.PAGE_REC);
        RecyclerView rv = fragment.getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> managers(rv).contains(ItemCardFeedLayoutManagerNews.class));
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refresh_layout);
        // the live-preview comp's first stream gets a new title on the server
        LiveApi.ROOMS.get(1001L).put("title", "刷新后的新标题");
        assertFalse(shows(rv, "刷新后的新标题"));

        fragment.autoRefresh();
        waitFor(() -> shows(rv, "刷新后的新标题") && refresh.getState() == RefreshState.None);
        assertTrue(shows(rv, "刷新后的新标题"));
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** A page rebuilt by a pull keeps its row spacing: one spacing decoration on the list, not one per build. */
    @Test
    public void refreshedPageKeepsOneRowSpacing() {
        ColumnFragment fragment = open(FeedApi.PAGE_REC);
        RecyclerView rv = fragment.getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> managers(rv).contains(ItemCardFeedLayoutManagerNews.class));
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refresh_layout);
        LiveApi.ROOMS.get(1001L).put("title", "再刷新一次的标题");

        fragment.autoRefresh();
        waitFor(() -> shows(rv, "再刷新一次的标题") && refresh.getState() == RefreshState.None);
        int spacings = 0;
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof Decoration) {
                spacings++;
            }
        }
        assertEquals(1, spacings);
    }

    static int dragViews(android.view.ViewGroup root) {
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getClass().getSimpleName().equals("DragView")) {
                n++;
            }
        }
        return n;
    }

    /** A page with popup data shows the easter-egg dialog once the splash lets eggs show; closed, it stays shown-once. */
    @Test
    public void pagePopupShowsOnceAndCloses() {
        ColumnFragment fragment = open(FeedApi.PAGE_POPUP);
        RecyclerView rv = fragment.getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> !managers(rv).isEmpty());
        assertNull("not before the splash ends", ShadowDialog.getLatestDialog());

        WelcomeUtils.refreshEasterEggsData();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());

        RecyclerView again = open(FeedApi.PAGE_POPUP).getView().findViewById(R.id.root_recyclerview);
        waitFor(() -> !managers(again).isEmpty());
        assertSame("shown once", dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pageWithoutGroupsShowsEmptyViewWithoutRetry() {
        ColumnFragment fragment = open(FeedApi.PAGE_EMPTY);
        waitFor(() -> fragment.getView().findViewById(R.id.tv_error_msg) != null);
        TextView msg = fragment.getView().findViewById(R.id.tv_error_msg);
        assertNotNull(msg);
        assertEquals(fragment.getString(R.string.common_no_data), msg.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.refresh_data_btn).getVisibility());
    }
}
