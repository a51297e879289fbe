/*
 * Runs three view models against the stub server, with a user signed in before each test.
 * EventDetailsViewModel collects and uncollects a content, MyFollowListViewModel follows and
 * unfollows a creator and checks the status, and ShareDataViewModel counts a share. Requests
 * finish on a background thread, so each test waits on a listener callback or on the stub server's
 * records. It then checks local state in SpUtils or the server's side.
 */
package com.ralrobex.baseinteract.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.baseinteract.listen.IEventDetailsListener;
import com.ralrobex.baseinteract.listen.MyFollowListDataListener;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.InteractApi;

/** Collect a content, follow a creator, count a share, each through the app's view models. */
@RunWith(RobolectricTestRunner.class)
public class InteractViewModelTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Signing in first stores the token and user ID in SpUtils before any request is made.
        InteractTestSupport.login("vm-user", "301");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void collectThenUncollectUpdatesTheCollectedSet() {
        EventDetailsViewModel vm = new EventDetailsViewModel();
        // Counts collect callbacks so each wait can tell the first answer from the second.
        AtomicInteger done = new AtomicInteger();
        vm.observeDataListener(activity, new IEventDetailsListener() {
            @Override
            public void onExecuteCollcetRecordSuccess(boolean isCollect) {
                done.incrementAndGet();
            }

            @Override
            public void onEventDetailsSuccess(EventDetailBean headData) {
            }

            @Override
            public void onEventDetailsFailed(String msg) {
            }
        });
        // positions as the fetcher reads them: contentSource, status, userType, contentId
        vm.executeCollectRecord("1", 1, 1, "c5");
        InteractTestSupport.waitFor(() -> done.get() == 1);
        assertTrue(SpUtils.getCollectionActivitId().contains("c5"));
        // Status 0 on the same content reverses the first call, and the ID is expected to leave
        // the collected set.
        vm.executeCollectRecord("1", 0, 1, "c5");
        InteractTestSupport.waitFor(() -> done.get() == 2);
        assertFalse(SpUtils.getCollectionActivitId().contains("c5"));
    }

    @Test
    public void followShowsInStatusCheckAndLoggedOutSendsNothing() {
        MyFollowListViewModel vm = new MyFollowListViewModel();
        // Counts successful follow operations; the logged-out call at the end is expected to leave
        // the count at 2.
        AtomicInteger ops = new AtomicInteger();
        vm.observeFollowListListener(activity, new MyFollowListDataListener() {
            @Override
            public void onGetDateSuccess(FollowListIndexBean followListIndexBean) {
            }

            @Override
            public void onFailed(String err) {
            }

            @Override
            public void onOperationSuccess() {
                ops.incrementAndGet();
            }
        });
        // The final argument matches the status the check reads back afterwards: 1 after this call
        // and 0 after the second call.
        vm.operation("u_cr2", "2", "cr2", 1);
        InteractTestSupport.waitFor(() -> ops.get() == 1);
        AtomicReference<MasterFollowsStatusBean> status = new AtomicReference<>();
        vm.getMasterStatusRequest("cr2", status::set);
        InteractTestSupport.waitFor(() -> status.get() != null);
        assertEquals("1", String.valueOf(status.get().getStatus()));

        vm.operation("u_cr2", "2", "cr2", 0);
        InteractTestSupport.waitFor(() -> ops.get() == 2);
        // Cleared so the wait below ends only on the new answer, not the one left by the first
        // check.
        status.set(null);
        vm.getMasterStatusRequest("cr2", status::set);
        InteractTestSupport.waitFor(() -> status.get() != null);
        assertEquals("0", String.valueOf(status.get().getStatus()));

        // With the token cleared, the operation for cr3 is expected to stop before any request;
        // settle() gives a quarter of a second for one to show up if it does not stop.
        InteractTestSupport.logout();
        vm.operation("u_cr3", "2", "cr3", 1);
        InteractTestSupport.settle();
        assertEquals(2, ops.get());
    }

    @Test
    public void shareIsCounted() {
        // The view model has no owner or listener here, so success is seen only in the stub
        // server's counts.
        new ShareDataViewModel().addShareCount("c7", "1", 1);
        InteractTestSupport.waitFor(() -> InteractApi.shareCounts().get("c7") != null);
        assertNotNull(InteractApi.shareCounts().get("c7"));
        assertEquals(1, InteractApi.shareCounts().get("c7").get());
        // c8 was never shared, so it has no count entry, which shows the counts are kept per
        // content ID.
        assertNull(InteractApi.shareCounts().get("c8"));
    }
}
