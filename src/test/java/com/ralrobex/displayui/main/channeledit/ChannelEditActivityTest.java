package com.ralrobex.displayui.main.channeledit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.storage.SpStoreUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.comp.layoutdata.channel.SectionTabLayoutNews;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemTabLayoutManagerNews;
import com.ralrobex.component.ui.channel.view.TabClickMessage;
import com.ralrobex.component.ui.channel.view.TabMessage;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.channeledit.drag.DragGridView;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.livedate.base.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Channel edit: opened from a page's channel bar, reorder and remove in edit mode, the order saved per page; a tap picks a channel; the bar follows both. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditActivityTest {

    private ChannelEditActivity open(String pageId) {
        DisplayTestSupport.route("/display/channel/ChannelEditActivity", ChannelEditActivity.class);
        ProcessUtils.jumpChannelManage(pageId);
        return started();
    }

    private ChannelEditActivity started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelEditActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChannelEditActivity.class, next).setup().get();
    }

    @Test
    public void reorderAndRemoveAreSavedForThePage() {
        SpStoreUtils.putString("page1", "要闻,推荐,视频,直播");
        List<Object> saved = new ArrayList<>();
        LiveDataBus.getInstance().with("action_home_edit_channel").observeForever(saved::add);
        ChannelEditActivity a = open("page1");
        DragGridView grid = a.findViewById(R.id.drag_grid_view);
        DragGridViewAdapter adapter = (DragGridViewAdapter) grid.getAdapter();
        assertEquals(4, adapter.getCount());

        a.onRightClick(); // 编辑
        adapter.onItemMoved(3, 1); // 直播 dragged to the second place
        grid.performItemClick(null, 2, 0); // 推荐 removed to the other channels
        assertEquals(1, ((GridView) a.findViewById(R.id.normal_grid_view)).getCount());
        a.onRightClick(); // 完成
        ShadowLooper.idleMainLooper();

        assertEquals("要闻,直播,视频,推荐", SpStoreUtils.getString("page1"));
        assertEquals("page1", ((TabMessage) saved.get(saved.size() - 1)).getPageId());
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

    @Test
    public void homeChannelBarOpensTheEditorAndFollowsIt() {
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment page = new Fragment();
        home.get().getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        SimpleTabBean bar = new SimpleTabBean();
        bar.setPageId("page3");
        bar.setSortValue("1");
        bar.setMenus(new ArrayList<>());
        for (String name : new String[]{"要闻", "推荐", "视频"}) {
            SimpleTabBean.MenuData m = new SimpleTabBean.MenuData();
            m.setName(name);
            bar.getMenus().add(m);
        }
        SectionTabLayoutNews section = new SectionTabLayoutNews(null, new CompBean());
        section.initData(bar); // the server's channel order, stored for the page
        ItemTabLayoutManagerNews manager = new ItemTabLayoutManagerNews();
        manager.setFragment(page);
        manager.setSection(section);
        View item = LayoutInflater.from(home.get()).inflate(com.ralrobex.component.R.layout.jsyd_item_layout_tab_layout_news, null);
        manager.bindItem(item, 0, bar);
        DisplayTestSupport.route("/display/channel/ChannelEditActivity", ChannelEditActivity.class);
        home.pause().stop();
        item.findViewById(com.ralrobex.component.R.id.img_channel_manage).performClick();
        ChannelEditActivity a = started();
        DragGridView grid = a.findViewById(R.id.drag_grid_view);
        a.onRightClick();
        ((DragGridViewAdapter) grid.getAdapter()).onItemMoved(2, 1); // 视频 second
        a.onRightClick();
        grid.performItemClick(null, 2, 0); // 推荐 picked
        ShadowLooper.idleMainLooper();
        home.start().resume();
        ShadowLooper.idleMainLooper();

        TabLayout tabs = item.findViewById(com.ralrobex.component.R.id.tab_layout);
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(com.ralrobex.component.R.id.item_title);
        assertEquals("视频", second.getText().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
    }
}
