/*
 * Seeds the server's follow set for the logged-in user and checks that MyFollowListViewModel lists
 * the creator. It then checks that unfollowing through operation removes it. The second test
 * checks that MyFollowListActivity shows a followed creator together with its followed label.
 */
package com.ralrobex.personalcentre.follow.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.follow.view.MyFollowListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.FeedApi;

/** Follows: the follow list (and its page) comes from the server's follow state, and unfollowing changes it. */
@RunWith(RobolectricTestRunner.class)
public class MyFollowListViewModelTest {

    @Test
    public void followListShowsFollowedCreatorAndUnfollowRemovesIt() {
        Map<String, Object> user = PersonalTestSupport.login("13900000006");
        String me = (String) user.get("id");
        // setOf gives the user's follow set on the server, so adding 501 makes the next list
        // request return that one creator.
        FeedApi.setOf(FeedApi.follows(), me).add("501");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFollowListViewModel vm = new MyFollowListViewModel();
        AtomicReference<FollowListIndexBean> page = new AtomicReference<>();
        AtomicInteger operated = new AtomicInteger();
        vm.observeDetailListener(activity, new MyFollowListDataListener() {
            @Override
            public void onGetDateSuccess(FollowListIndexBean followListIndexBean) {
                page.set(followListIndexBean);
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onOperationSuccess() {
                operated.incrementAndGet();
            }
        });
        // Requests page 1 with a page size of 20.
        vm.getListData(1, 20);
        PersonalTestSupport.waitFor(() -> page.get() != null);
        assertEquals(1, page.get().getList().size());
        // The list item's attentionCreatorId is the id put in the set.
        assertEquals("501", page.get().getList().get(0).getAttentionCreatorId());

        // positions as the fetcher reads them: userId, userType, attentionUserId, attentionUserType, attentionCreatorId, status
        vm.operation(me, "1", "501", "2", "501", 0, "");
        // Status 0 is the unfollow; once the success callback arrives, 501 must be gone from the
        // server set.
        PersonalTestSupport.waitFor(() -> operated.get() == 1);
        assertFalse(FeedApi.setOf(FeedApi.follows(), me).contains("501"));
    }

    @Test
    public void followPageListsTheFollowedCreator() {
        Map<String, Object> user = PersonalTestSupport.login("13900000026");
        FeedApi.setOf(FeedApi.follows(), (String) user.get("id")).add("cr3");
        // The page is opened with params "0" and loads the list itself; the creator's name and the
        // followed label appear once it answers.
        MyFollowListActivity page = PersonalTestSupport.page(MyFollowListActivity.class, "0");
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(page.getWindow().getDecorView(), "创作者cr3"));
        assertTrue(PersonalTestSupport.shows(page.getWindow().getDecorView(), "创作者cr3"));
        assertTrue(PersonalTestSupport.shows(page.getWindow().getDecorView(), "已关注"));
    }
}
