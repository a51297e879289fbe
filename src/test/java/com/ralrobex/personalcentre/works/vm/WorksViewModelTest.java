package com.ralrobex.personalcentre.works.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.personalcentre.PersonalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.PersonalApi;

/** Works (job 14): own list, then withdraw, pin and delete change what the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class WorksViewModelTest {

    @Test
    public void listWithdrawPinAndDelete() {
        Map<String, Object> user = PersonalTestSupport.login("13900000009");
        String me = (String) user.get("id");
        PersonalApi.addWork(me, "a", "作品一");
        Map<String, Object> second = PersonalApi.addWork(me, "b", "作品二");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorksViewModel vm = new WorksViewModel();
        AtomicReference<FeedListIndexBean> page = new AtomicReference<>();
        AtomicInteger offline = new AtomicInteger(-1);
        AtomicInteger topped = new AtomicInteger(-1);
        AtomicInteger deleted = new AtomicInteger(-1);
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
        assertEquals(2, list.size());

        vm.offlineWorks("a", 0);
        PersonalTestSupport.waitFor(() -> offline.get() == 0);
        assertEquals("2", PersonalApi.worksOf(me).get(0).get("onlineStatus"));
        vm.topWorks(1, list.get(1));
        PersonalTestSupport.waitFor(() -> topped.get() == 1);
        assertTrue(PersonalApi.worksOf(me).get(0) == second);

        vm.deleteWorks("a", 1);
        PersonalTestSupport.waitFor(() -> deleted.get() == 1);
        assertEquals(1, PersonalApi.worksOf(me).size());
        assertEquals("b", PersonalApi.worksOf(me).get(0).get("contentId"));
    }
}
