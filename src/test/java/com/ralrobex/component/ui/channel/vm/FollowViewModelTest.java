/*
 * Seeds the stub servers' follow, collect, comment and share data for one user, then runs
 * FollowViewModel's follow-feed request and checks the merged page it delivers. load logs the user
 * in, registers a listener on a fresh activity as lifecycle owner and sends the request. It then
 * polls the main looper until both the page and a non-null recommendation list have arrived. The
 * two AtomicReference fields carry those results from the callbacks to the assertions. The failure
 * callback throws, so a failed request fails the test when the looper runs it.
 */
package com.ralrobex.component.ui.channel.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.ui.channel.listener.IContactFollowListener;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.UserFollowBean;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.FeedApi;
import stubserver.InteractApi;
import stubserver.ShellApi;
import stubserver.VideoApi;

/** The follow tab lists followed creators' works with counts, like and collect state and first comments merged; few follows bring recommendations of creators not followed. */
@RunWith(RobolectricTestRunner.class)
public class FollowViewModelTest {
    private final AtomicReference<UserFollowBean> page = new AtomicReference<>();
    private final AtomicReference<List<MasterInfoBean>> recommended = new AtomicReference<>();

    private void load(String user) throws Exception {
        SpUtils.saveUserToken((String) ShellApi.issueTokens(user).get("jwtToken"));
        SpUtils.saveUserId(user);
        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FollowViewModel vm = new FollowViewModel();
        vm.observeRegisterListener(owner, new IContactFollowListener() {
            @Override
            public void onSuccess(UserFollowBean followData) {
                page.set(followData);
            }

            @Override
            public void onGetDataRefreshView(int place) {
            }

            @Override
            public void onRefreshRecommendFollow() {
            }

            @Override
            public void onGetRecommendUser(List<MasterInfoBean> recommendUser, int totalCount) {
                // A null list is ignored, so it cannot clear a list already received, and load
                // keeps waiting for a real one.
                if (recommendUser != null) {
                    recommended.set(recommendUser);
                }
            }

            @Override
            public void onGetFailed(String message) {
                throw new AssertionError(message);
            }

            @Override
            public void followThemeInfor(PageBean pageBean) {
            }
        });
        vm.sendHomeFollowRequest("", 1, 10);
        // Runs up to 200 rounds of looper idling plus 25 ms sleeps, about 5 s of real time, and
        // stops early only when both callbacks have fired. idleMainLooper() with no argument runs
        // what is due without moving the clock forward.
        for (int i = 0; i < 200 && (page.get() == null || recommended.get() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void followedCreatorsWorksWithCountsAndRecommendations() throws Exception {
        // follower follows creator 100 and has collected work c12. c12 also gets one top-level
        // comment and one share; the other works get none.
        FeedApi.setOf(FeedApi.follows(), "follower").add("100");
        FeedApi.setOf(VideoApi.COLLECTS, "follower").add("c12");
        Map<String, Object> comment = new HashMap<>(Map.of("id", 4401, "commentContent", "拍得真好", "commentLevel", 1,
                "targetId", "c12", "likeNum", 0));
        InteractApi.comments().computeIfAbsent("c12", k -> new CopyOnWriteArrayList<>()).add(comment);
        InteractApi.shareCounts().computeIfAbsent("c12", k -> new AtomicInteger()).incrementAndGet();
        load("follower");
        UserFollowBean data = page.get();
        assertNotNull(data);
        // Six works in total, each checked below to be creator 100's.
        assertEquals(6, data.getTotalCount());
        for (DisplayWorkInforBean w : data.getList()) {
            assertEquals("100", w.getCreatorId());
            assertEquals("0", w.getLikeNum());
            // a work opens (a video or a live) and can be liked
            assertTrue(ProcessUtils.changeProgramType(w.getContentType()) != -1);
            assertTrue(w.isLikeOpenFlag());
            // the collect kept by the interaction endpoints shows on its card
            assertEquals("c12".equals(w.getContentId()), w.isCollectFlag());
            // the comment and share kept by the interaction endpoints: counts and the card's first comments
            boolean c12 = "c12".equals(w.getContentId());
            assertEquals(c12 ? "1" : "0", w.getCommentNum());
            assertEquals(c12 ? "1" : "0", w.getShareNum());
            // A null comment list counts as zero, so works without comments may leave it unset.
            assertEquals(c12 ? 1 : 0, w.getCommentList() == null ? 0 : w.getCommentList().size());
        }
        assertNotNull("few follows: recommended creators", recommended.get());
        assertTrue(recommended.get().size() > 0);
        // Recommendations must exist while the user follows a single creator, and they must leave
        // that creator out.
        assertTrue("a followed creator is not recommended", recommended.get().stream().noneMatch(m -> "100".equals(m.getCreatorId())));
    }
}
