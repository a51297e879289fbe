package com.ralrobex.personalcentre.relationworks.vm;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.relationworks.model.RelationWorksListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.PersonalApi;

/** Submit a work to an activity (job 15): own works are listed, and the chosen one is bound to the activity. */
@RunWith(RobolectricTestRunner.class)
public class RelationWorksViewModelTest {

    @Test
    public void listsOwnWorksAndBindsTheChosenOneToTheActivity() {
        Map<String, Object> user = PersonalTestSupport.login("13900000007");
        Map<String, Object> work = PersonalApi.addWork((String) user.get("id"), "w1", "我的作品");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelationWorksViewModel vm = new RelationWorksViewModel();
        AtomicReference<WorksListIndexBean> page = new AtomicReference<>();
        AtomicReference<String> bind = new AtomicReference<>();
        vm.observeDataListener(activity, new RelationWorksListener() {
            @Override
            public void onBindSuccess(BaseBean baseBean) {
                bind.set("ok");
            }

            @Override
            public void onBindFail(String msg) {
                bind.set(msg);
            }

            @Override
            public void onGetListSuccess(WorksListIndexBean bean) {
                page.set(bean);
            }

            @Override
            public void onGetListFail(String msg) {
            }
        });
        vm.getPublishList((String) user.get("id"), "1", 1, 20, 1);
        PersonalTestSupport.waitFor(() -> page.get() != null);
        assertEquals("w1", page.get().getList().get(0).getContentId());

        vm.videoBindActivity("w1", "我的作品", new ArrayList<>());
        PersonalTestSupport.waitFor(() -> bind.get() != null);
        assertEquals("请选择活动", bind.get());

        PublishVideoReq.Subject subject = new PublishVideoReq.Subject();
        subject.collectId = "a9";
        bind.set(null);
        vm.videoBindActivity("w1", "我的作品", Collections.singletonList(subject));
        PersonalTestSupport.waitFor(() -> bind.get() != null);
        assertEquals("ok", bind.get());
        assertEquals(Collections.singletonList("a9"), (List<?>) work.get("activities"));
    }
}
