package com.ralrobex.component.ui.channel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the top channel bar of a home tab takes its channels from bottomNavGroup/detail; tabs become pages. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void channelsFromServerBecomeTabsAndPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment main = MainFragment.newInstance("2001", 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();

        TabLayout tabs = main.getView().findViewById(R.id.tab_layout);
        ColumnFragmentTest.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals(3, tabs.getTabCount());
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.item_title);
        assertEquals("推荐", first.getText().toString());
        assertEquals(View.VISIBLE, main.getView().findViewById(R.id.img_search_manage).getVisibility());

        ColumnFragmentTest.waitFor(() -> main.getChildFragmentManager().getFragments().size() > 0);
        assertTrue(main.getChildFragmentManager().getFragments().get(0) instanceof ColumnFragment);

        tabs.getTabAt(1).select();
        ColumnFragmentTest.waitFor(() -> main.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFollowFragment));
        assertTrue(main.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFollowFragment));
    }
}
