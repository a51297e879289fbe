/*
 * Exercises the works and compilations view models against the stub PersonalApi. A listener is
 * registered on a FragmentActivity through observeDetailListener, a request is fired, and the test
 * polls until a callback has stored its result. It then reads PersonalApi.worksOf to see what the
 * server now holds. The first test runs list, withdraw, pin and delete in that order on the same
 * two works, so each assertion depends on the order the previous step left. The second publishes
 * through PublishVideoDataFetcher, reads the video back through the works list and content detail,
 * then lists albums, with one calls map shared by all recorders.
 */
package com.ralrobex.personalcentre.works.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.compilations.vm.CompilationsDataListener;
import com.ralrobex.personalcentre.compilations.vm.CompilationsViewModel;
import com.ralrobex.publish.datafetcher.PublishVideoDataFetcher;
import com.ralrobex.publish.listener.PublishVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.PersonalApi;

/**
 * Works and compilations: own list, then withdraw, pin and delete change what the server keeps; a published video
 * joins the works and comes back for editing; the creator's albums are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksViewModelTest {

    @Test
    public void listWithdrawPinAndDelete() {
        Map<String, Object> user = PersonalTestSupport.login("13900000009");
        String me = (String) user.get("id");
        // Two works for the same user; the map of the second is kept so the pin step can check it
        // by identity.
        PersonalApi.addWork(me, "a", "作品一");
        Map<String, Object> second = PersonalApi.addWork(me, "b", "作品二");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorksViewModel vm = new WorksViewModel();
        AtomicReference<FeedListIndexBean> page = new AtomicReference<>();
        // The counters start at -1 so a callback reporting position 0 can be told apart from no
        // callback yet.
        AtomicInteger offline = new AtomicInteger(-1);
        AtomicInteger topped = new AtomicInteger(-1);
        AtomicInteger deleted = new AtomicInteger(-1);
        // Only the success callbacks the test waits on record anything; failures are ignored, so a
        // failed request shows up as a wait that never completes.
        vm.observeDetailListener(activity, new WorksDataListener() {
            @Override
            public void onGetDateSuccess(FeedListIndexBean data) {
                page.set(data);
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onDeleteWorksSuccess(int realPosition) {
                deleted.set(realPosition);
            }

            @Override
            public void onDeleteWorksFailure(String message) {
            }

            @Override
            public void onOfflineWorksSuccess(int realPosition) {
                offline.set(realPosition);
            }

            @Override
            public void onOfflineWorksFailure(String message) {
            }

            @Override
            public void onTopWorksSuccess(int realPosition, FeedBean bean) {
                topped.set(realPosition);
            }

            @Override
            public void onTopWorksFailure(String message, FeedBean bean) {
            }

            @Override
            public void onGetContentDetailSuccess(SingleContentBean data) {
            }

            @Override
            public void onGetContentDetailFailure(String message) {
            }
        });
        vm.getPublishList(me, "2", 1, 20, 1);
        PersonalTestSupport.waitFor(() -> page.get() != null);
        List<FeedBean> list = page.get().getList();
        // Both works added above must come back in the first page.
        assertEquals(2, list.size());

        // Withdrawing "a" at position 0 sets its server-side onlineStatus to "2"; at this point
        // index 0 of worksOf is still "a".
        vm.offlineWorks("a", 0);
        PersonalTestSupport.waitFor(() -> offline.get() == 0);
        assertEquals("2", PersonalApi.worksOf(me).get(0).get("onlineStatus"));
        // Pinning the second listed bean moves the server's "b" map to the front; == checks it is
        // the very map addWork returned.
        vm.topWorks(1, list.get(1));
        PersonalTestSupport.waitFor(() -> topped.get() == 1);
        assertTrue(PersonalApi.worksOf(me).get(0) == second);

        // After the pin, "a" sits at index 1, so the delete reports position 1 and leaves only
        // "b".
        vm.deleteWorks("a", 1);
        PersonalTestSupport.waitFor(() -> deleted.get() == 1);
        assertEquals(1, PersonalApi.worksOf(me).size());
        assertEquals("b", PersonalApi.worksOf(me).get(0).get("contentId"));
    }

    @Test
    public void publishedVideoJoinsTheWorksComesBackForEditingAndAlbumsAreListed() {
        Map<String, Object> user = PersonalTestSupport.login("13900000028");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One map records the calls of every listener by method name, so a later call with the
        // same name overwrites the earlier one.
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        PublishVideoReq req = new PublishVideoReq();
        req.title = "雨后的小巷";
        req.creatorId = "cr1";
        new PublishVideoDataFetcher(PersonalTestSupport.recorder(PublishVideoListener.class, calls)).publishPage(req);
        // The publish must succeed first, because the works list below is expected to start with
        // it.
        PersonalTestSupport.waitFor(() -> calls.containsKey("onPublishPageSuccess"));

        WorksViewModel works = new WorksViewModel();
        works.observeDetailListener(activity, PersonalTestSupport.recorder(WorksDataListener.class, calls));
        works.getPublishList((String) user.get("id"), "2", 1, 20, 1);
        PersonalTestSupport.waitFor(() -> calls.containsKey("onGetDateSuccess"));
        // The newest published video is expected at the head of the user's works list.
        FeedBean published = ((FeedListIndexBean) calls.get("onGetDateSuccess")[0]).getList().get(0);
        assertEquals("雨后的小巷", published.getTitle());
        // The detail request uses the listed content id and must return the same title, which is
        // what editing starts from.
        works.getContentDetail(published.getContentId());
        PersonalTestSupport.waitFor(() -> calls.containsKey("onGetContentDetailSuccess"));
        assertEquals("雨后的小巷", ((SingleContentBean) calls.get("onGetContentDetailSuccess")[0]).getTitle());

        // CompilationsDataListener also reports through onGetDateSuccess, so the works result is
        // removed first; otherwise the wait below would pass at once on the stale works page.
        calls.remove("onGetDateSuccess");
        CompilationsViewModel albums = new CompilationsViewModel();
        albums.observeDetailListener(activity, PersonalTestSupport.recorder(CompilationsDataListener.class, calls));
        albums.getSerialsListData("100", 1, 20);
        PersonalTestSupport.waitFor(() -> calls.containsKey("onGetDateSuccess"));
        // The first album returned is expected to carry the title "城市记忆".
        assertEquals("城市记忆", ((FeedListIndexBean) calls.get("onGetDateSuccess")[0]).getList().get(0).getContentTitle());
    }
}
