/*
 * Opens MainFragment in a bare FragmentActivity and checks its channel bar against the stub
 * server. The server's channels become three tabs, and the first tab's page is a ColumnFragment. A
 * failing channel request still yields three preset tabs. The follow tab shows a login prompt when
 * logged out, and creator recommendations for a user with no follows. Every wait reuses
 * ColumnFragmentTest.waitFor, which advances the main looper and sleeps in steps; any login is
 * written to SpUtils before the fragment opens.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.component.R;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import stubserver.FeedApi;
import stubserver.ShellApi;

/** The top channel bar of a home tab takes its channels from bottomNavGroup/detail; tabs become pages. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    static MainFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when open returns; the
        // tabs still arrive later, which is why callers poll for them.
        MainFragment main = MainFragment.newInstance("1001", 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        return main;
    }

    /** The follow tab: selected in the channel bar, it shows its page once the server answered. */
    static View followTab(MainFragment main) {
        TabLayout tabs = main.getView().findViewById(R.id.tab_layout);
        ColumnFragmentTest.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        // An always-false condition runs all 200 rounds of waitFor: 200 × (25 ms of looper time
        // plus 25 ms of sleep). This lets the follow page's own work finish before its view is
        // read.
        ColumnFragmentTest.waitFor(() -> false);
        // findFirst().get() throws NoSuchElementException if no HomeFollowFragment was attached by
        // then.
        return main.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFollowFragment)
                .findFirst().get().getView();
    }

    @Test
    public void channelsFromServerBecomeTabsAndPages() {
        MainFragment main = open();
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

    /** A first start whose channel request fails shows the home tab's preset channels (assets). */
    @Test
    public void failedChannelRequestShowsThePresetChannels() throws Exception {
        ApiServer server = ApiServer.start(0);
        server.get("api/rmrb-bff-display/display/c/bottomNavGroup/detail", r -> {
            throw new ApiServer.ApiError(500, "服务繁忙");
        });
        try {
            TabLayout tabs = open().getView().findViewById(R.id.tab_layout);
            // Waiting all 200 rounds, rather than for a tab count, lets the failed request finish
            // before the tabs are counted.
            ColumnFragmentTest.waitFor(() -> false);
            assertEquals(3, tabs.getTabCount());
        } finally {
            // Runs even when the assertion fails, registering FeedApi's handlers on the server
            // again after the failing route above.
            FeedApi.register(server);
        }
    }

    /** Logged out, the follow tab shows its login prompt, and no refresh layout complains of a missing content view. */
    @Test
    public void followTabLoggedOutShowsTheLoginPrompt() {
        View follow = followTab(open());
        assertTrue(ColumnFragmentTest.shows(follow, "一键登录"));
        // shows searches every TextView's text for the class name, so an on-screen message naming
        // the layout would fail this check.
        assertFalse(ColumnFragmentTest.shows(follow, "SmartRefreshLayout"));
    }

    /** With no follows, the follow tab recommends the creators the user does not follow yet. */
    @Test
    public void followTabWithoutFollowsRecommendsCreators() throws Exception {
        SpUtils.saveUserToken((String) ShellApi.issueTokens("no-follows").get("jwtToken"));
        SpUtils.saveUserId("no-follows");
        View follow = followTab(open());
        RecyclerView list = follow.findViewById(R.id.root_recyclerview);
        // Scrolls to the last row so the recommendation row is laid out and bound; shows only sees
        // views that exist.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ColumnFragmentTest.waitFor(() -> ColumnFragmentTest.shows(follow, "创作者1"));
        assertTrue(ColumnFragmentTest.shows(follow, "创作者1"));
        assertFalse(ColumnFragmentTest.shows(follow, "SmartRefreshLayout"));
    }
}
