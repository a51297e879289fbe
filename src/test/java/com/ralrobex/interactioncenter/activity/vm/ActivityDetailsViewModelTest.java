/*
 * Exercises ActivityDetailsViewModel directly against the local interaction API. Each observe
 * method takes the plain FragmentActivity as its lifecycle owner and a listener that records only
 * the success or answer in an AtomicReference, and each request is followed by waitFor until that
 * reference fills. The first test reads the detail and a second page of works; the second runs a
 * fixed sequence of votes whose answers are each checked, then reads the user's voted works and
 * the votes left.
 */
package com.ralrobex.interactioncenter.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.EventDetailListIndexBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.InteractApi;

/** Activity detail and its works list, then votes with the server's limits. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsViewModelTest {
    private FragmentActivity activity;
    private ActivityDetailsViewModel vm;

    @Before
    public void setUp() {
        // Each test starts with a fresh login and owner, so listeners from one test do not outlive
        // it.
        InteractTestSupport.login("vote-user", "601");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        vm = new ActivityDetailsViewModel();
    }

    @Test
    public void detailAndWorksPages() {
        AtomicReference<EventDetailBean> detail = new AtomicReference<>();
        // Failures are ignored, so a failed request leaves the reference null and shows up once
        // the wait ends.
        vm.observeDataListener(activity, new IEventDetailsListener() {
            @Override
            public void onEventDetailsSuccess(EventDetailBean eventDetailBean) {
                detail.set(eventDetailBean);
            }

            @Override
            public void onEventDetailsFailed(String code) {
            }
        });
        AtomicReference<EventDetailListIndexBean> page = new AtomicReference<>();
        vm.observeListListener(activity, new IEventDetailsListListener() {
            @Override
            public void onGetDateListSuccess(EventDetailListIndexBean bean) {
                page.set(bean);
            }

            @Override
            public void onGetDateListFailed(String code) {
            }
        });
        vm.getEventDetail(InteractApi.ACTIVITY_ID);
        InteractTestSupport.waitFor(() -> detail.get() != null);
        assertEquals("collect", detail.get().getType());
        assertEquals("1", detail.get().getCollectExpand().getOpenVote());

        // Page 2 with size 20 against 25 works in total leaves 5 items, starting at "w21".
        vm.getEventDetailList(InteractApi.ACTIVITY_ID, 2, 20);
        InteractTestSupport.waitFor(() -> page.get() != null);
        assertEquals(25, page.get().getTotalCount());
        assertEquals(5, page.get().getList().size());
        assertEquals("w21", page.get().getList().get(0).getContentId());
    }

    @Test
    public void votesCountAndLimitsAnswerWithTheirCodes() {
        AtomicReference<String> vote = new AtomicReference<>();
        vm.observeVoteListener(activity, new IEventVoteListener() {
            @Override
            public void onVoteSuccess() {
                vote.set("ok");
            }

            @Override
            public void _onError(String error) {
                vote.set("error " + error);
            }

            @Override
            public void dealSpecialCode(int code, String message) {
                vote.set(String.valueOf(code));
            }
        });
        AtomicReference<List<String>> mine = new AtomicReference<>();
        vm.observeMyVotesListener(activity, new IMyVotesListener() {
            @Override
            public void onMyVotesSuccess(List<String> list) {
                mine.set(list);
            }

            @Override
            public void onMyVotesFailed() {
            }
        });
        AtomicReference<Integer> left = new AtomicReference<>();
        vm.observeVotingSumListener(activity, new IVotingSumListener() {
            @Override
            public void onSuccess(Integer sumBean) {
                left.set(sumBean);
            }

            @Override
            public void onError() {
            }

            @Override
            public void dealSpecialCode(int code, String message) {
            }
        });

        // Each step is work id, vote count and expected answer: "ok" for success, the code passed
        // to dealSpecialCode for a refused vote.
        String[][] steps = {{"w2", "2", "ok"}, {"w2", "1", "700518"}, {"w3", "2", "700517"}, {"w3", "1", "ok"}};
        for (String[] step : steps) {
            // Reset before each vote so the wait sees this vote's answer, not the previous one.
            vote.set(null);
            vm.sendVote(InteractApi.ACTIVITY_ID, step[0], Integer.parseInt(step[1]));
            InteractTestSupport.waitFor(() -> vote.get() != null);
            // The message, such as "w2 x2", names the step that failed.
            assertEquals(step[0] + " x" + step[1], step[2], vote.get());
        }
        // Both requests are sent before waiting; the wait ends only when both answers have come.
        vm.getMyVotes(InteractApi.ACTIVITY_ID);
        vm.votingSum(InteractApi.ACTIVITY_ID);
        InteractTestSupport.waitFor(() -> mine.get() != null && left.get() != null);
        assertTrue(mine.get().contains("w2") && mine.get().contains("w3"));
        // After three accepted votes (two for w2, one for w3) the server reports 0 left.
        assertEquals(Integer.valueOf(0), left.get());
    }
}
