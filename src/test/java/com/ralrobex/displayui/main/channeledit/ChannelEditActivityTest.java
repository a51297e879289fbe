/*
 * Each test seeds a page's channel string in SpStoreUtils and opens ChannelEditActivity for that
 * page. It switches edit mode with onRightClick and moves or removes channels through the drag
 * grid and its adapter. It then checks the saved string and the LiveDataBus messages. In edit mode
 * an item tap moves the channel to the other-channels grid; outside edit mode a tap picks the
 * channel and closes the editor. The last test reaches the editor from the live tab's channel bar.
 */
package com.ralrobex.displayui.main.channeledit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import com.calnolor.wheat.ability.storage.SpStoreUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.common.base.BaseDialog;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.ui.channel.view.TabClickMessage;
import com.ralrobex.component.ui.channel.view.TabMessage;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.dialog.PublishEntryTest;
import com.ralrobex.displayui.main.channeledit.drag.DragGridView;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.FeedApi;

/** Channel edit: opened from a page's channel bar (the live tab's in-page bar), reorder and remove in edit mode, the order saved per page; a tap picks a channel; the bar follows both. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditActivityTest {

    private ChannelEditActivity open(String pageId) {
        DisplayTestSupport.route("/display/channel/ChannelEditActivity", ChannelEditActivity.class);
        ProcessUtils.jumpChannelManage(pageId);
        return started();
    }

    /**
     * Takes the next started intent, checks that it targets the editor, and builds the activity
     * from it. Each call consumes one started intent.
     */
    private ChannelEditActivity started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelEditActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChannelEditActivity.class, next).setup().get();
    }

    @Test
    public void reorderAndRemoveAreSavedForThePage() {
        SpStoreUtils.putString("page1", "要闻,推荐,视频,直播");
        List<Object> saved = new ArrayList<>();
        // Collects every edit-channel message. Only the last entry is checked, as the message from
        // the save.
        LiveDataBus.getInstance().with("action_home_edit_channel").observeForever(saved::add);
        ChannelEditActivity a = open("page1");
        DragGridView grid = a.findViewById(R.id.drag_grid_view);
        DragGridViewAdapter adapter = (DragGridViewAdapter) grid.getAdapter();
        assertEquals(4, adapter.getCount());

        a.onRightClick(); // 编辑
        // The order becomes 要闻,直播,推荐,视频, so position 2 below is 推荐.
        adapter.onItemMoved(3, 1); // 直播 dragged to the second place
        grid.performItemClick(null, 2, 0); // 推荐 removed to the other channels
        assertEquals(1, ((GridView) a.findViewById(R.id.normal_grid_view)).getCount());
        a.onRightClick(); // 完成
        ShadowLooper.idleMainLooper();

        // The kept order 要闻,直播,视频 is saved with the removed 推荐 after it.
        assertEquals("要闻,直播,视频,推荐", SpStoreUtils.getString("page1"));
        assertEquals("page1", ((TabMessage) saved.get(saved.size() - 1)).getPageId());
    }

    @Test
    public void removedChannelStaysInTheOtherChannelsWhenReopened() {
        SpStoreUtils.putString("page3", "要闻,推荐,视频");
        ChannelEditActivity a = open("page3");
        a.onRightClick(); // 编辑
        ((DragGridView) a.findViewById(R.id.drag_grid_view)).performItemClick(null, 1, 0); // 推荐 removed
        a.onRightClick(); // 完成

        ChannelEditActivity again = open("page3");
        // The same page reopens with two channels in the drag grid and one among the other
        // channels, so the removal outlasts the editor.
        assertEquals(2, ((GridView) again.findViewById(R.id.drag_grid_view)).getCount());
        assertEquals(1, ((GridView) again.findViewById(R.id.normal_grid_view)).getCount());
    }

    /** Back after an unsaved edit asks first; agree saves and closes, and the dialog keeps no hold on the page. */
    @Test
    public void backAfterEditAsksAndAgreeSavesWithoutKeepingTheDialog() {
        SpStoreUtils.putString("page4", "要闻,推荐,视频");
        ChannelEditActivity a = open("page4");
        a.onRightClick(); // 编辑
        ((DragGridViewAdapter) ((DragGridView) a.findViewById(R.id.drag_grid_view)).getAdapter()).onItemMoved(2, 0);
        a.onBackPressed();
        // The latest dialog is the confirmation opened by back. Its agree button saves and closes
        // the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("视频,要闻,推荐", SpStoreUtils.getString("page4"));
        assertTrue(a.isFinishing());
        assertNull(new BaseDialog().dismiss()); // the shared instance is dropped once its dialog is gone
    }

    @Test
    public void tapOutsideEditModePicksTheChannelAndCloses() {
        SpStoreUtils.putString("page2", "要闻,推荐");
        List<Object> clicked = new ArrayList<>();
        LiveDataBus.getInstance().with("action_home_click_channel").observeForever(clicked::add);
        ChannelEditActivity a = open("page2");
        ((DragGridView) a.findViewById(R.id.drag_grid_view)).performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();

        TabClickMessage m = (TabClickMessage) clicked.get(clicked.size() - 1);
        assertEquals("page2", m.getPageId());
        assertEquals("推荐", m.getTabName());
        assertTrue(a.isFinishing());
    }

    /** The live tab's page holds an in-page channel bar (NAV_BAR-01): its edit button opens the editor, which the bar follows. */
    @Test
    public void liveTabChannelBarOpensTheEditorAndFollowsIt() {
        // The agreement, guide and current version are marked as done, so the launch goes straight
        // to the main screen.
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
        DisplayTestSupport.route("/display/channel/ChannelEditActivity", ChannelEditActivity.class);
        try {
            // Loads only the 直播 and 我的 tabs. The root view lets lookups reach views outside the
            // tab layout.
            View page = PublishEntryTest.launch("直播", "我的").getRootView();
            DisplayTestSupport.waitFor(() -> page.findViewById(com.ralrobex.component.R.id.img_channel_manage) != null);
            View bar = (View) page.findViewById(com.ralrobex.component.R.id.img_channel_manage).getParent();
            assertEquals(2, ((TabLayout) bar.findViewById(com.ralrobex.component.R.id.tab_layout)).getTabCount());
            bar.findViewById(com.ralrobex.component.R.id.img_channel_manage).performClick();
            ChannelEditActivity a = started();
            DragGridView grid = a.findViewById(R.id.drag_grid_view);
            // Turns edit mode on. After the move below, the order is 要闻,直播.
            a.onRightClick();
            ((DragGridViewAdapter) grid.getAdapter()).onItemMoved(1, 0); // 要闻 first
            // Turns edit mode off, which saves the order. The tap that follows is a pick, not a
            // removal.
            a.onRightClick();
            grid.performItemClick(null, 1, 0); // 直播 picked
            ShadowLooper.idleMainLooper();

            assertEquals("要闻,直播", SpStoreUtils.getString(FeedApi.PAGE_LIVE_TAB));
            TabLayout after = bar.findViewById(com.ralrobex.component.R.id.tab_layout);
            TextView first = after.getTabAt(0).getCustomView().findViewById(com.ralrobex.component.R.id.item_title);
            assertEquals("要闻", first.getText().toString());
            // The bar now shows 要闻 first and selects position 1, the picked 直播.
            assertEquals(1, after.getSelectedTabPosition());
        } finally {
            // Destroys the launched main page even when an assertion fails, so later tests do not
            // see its observers.
            PublishEntryTest.closeMain();
        }
    }
}
