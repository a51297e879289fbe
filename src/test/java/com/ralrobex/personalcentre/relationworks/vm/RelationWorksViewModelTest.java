/*
 * Tests binding a user's work to an activity, first through RelationWorksViewModel and then
 * through the pages. The view-model test seeds a work with PersonalApi.addWork and lists it. It
 * binds once with no activity, which must be refused, and once with one subject, which must be
 * stored on the work. The page test starts on EventDetailsActivity. It goes through the join
 * dialog into RelationWorksActivity, taps the work, confirms, and checks that the work's
 * "activities" now holds InteractApi.ACTIVITY_ID.
 */
package com.ralrobex.personalcentre.relationworks.vm;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.ralrobex.interactioncenter.activity.view.EventDetailsActivity;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.relationworks.model.RelationWorksListener;
import com.ralrobex.personalcentre.relationworks.view.RelationWorksActivity;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.InteractApi;
import stubserver.PersonalApi;

/**
 * Submit a work to an activity: own works are listed, and the chosen one is bound to the activity, also when it
 * is chosen from the activity page.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationWorksViewModelTest {

    @Test
    public void listsOwnWorksAndBindsTheChosenOneToTheActivity() {
        Map<String, Object> user = PersonalTestSupport.login("13900000007");
        // addWork returns the server's map for the work; its "activities" entry is what both tests
        // check after binding.
        Map<String, Object> work = PersonalApi.addWork((String) user.get("id"), "w1", "我的作品");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelationWorksViewModel vm = new RelationWorksViewModel();
        AtomicReference<WorksListIndexBean> page = new AtomicReference<>();
        AtomicReference<String> bind = new AtomicReference<>();
        vm.observeDataListener(activity, new RelationWorksListener() {
            @Override
            public void onBindSuccess(BaseBean baseBean) {
                // Success writes "ok" and failure writes the message into the same reference, so
                // one assert tells the two outcomes apart.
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
        // Only the first listed item is checked, so the seeded work must come first in the reply.
        assertEquals("w1", page.get().getList().get(0).getContentId());

        // An empty subject list must be refused with the message "请选择活动", delivered through
        // onBindFail.
        vm.videoBindActivity("w1", "我的作品", new ArrayList<>());
        PersonalTestSupport.waitFor(() -> bind.get() != null);
        assertEquals("请选择活动", bind.get());

        PublishVideoReq.Subject subject = new PublishVideoReq.Subject();
        subject.collectId = "a9";
        // Cleared so the wait below only sees the second bind's reply, not the message left over
        // from the first.
        bind.set(null);
        vm.videoBindActivity("w1", "我的作品", Collections.singletonList(subject));
        PersonalTestSupport.waitFor(() -> bind.get() != null);
        assertEquals("ok", bind.get());
        // The subject's collectId is what the server stores in the work's activity list.
        assertEquals(Collections.singletonList("a9"), (List<?>) work.get("activities"));
    }

    @Test
    public void fromTheActivityPageTheChosenWorkIsBound() {
        Map<String, Object> user = PersonalTestSupport.login("13900000029");
        // The user type is saved as 2 before the event page is built.
        SpUtils.saveUserType(2);
        Map<String, Object> work = PersonalApi.addWork((String) user.get("id"), "w2", "家乡的桥");
        ActionBean action = new ActionBean();
        action.paramBean.params = InteractApi.ACTIVITY_ID;
        // The activity id travels in the ActionBean params under "action_key", the same extra the
        // other pages in these tests read.
        EventDetailsActivity event = Robolectric.buildActivity(EventDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class).putExtra("action_key", action)).setup().get();
        // The join area is clicked only after the activity's title has loaded.
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(event.getWindow().getDecorView(), "城市随手拍"));
        event.findViewById(com.ralrobex.interactioncenter.R.id.cl_join_bg).performClick();
        // Clicking join opens a dialog; its ll_relation_works entry then starts
        // RelationWorksActivity.
        PersonalTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.ralrobex.interactioncenter.R.id.ll_relation_works).performClick();

        RelationWorksActivity works = PersonalTestSupport.next(RelationWorksActivity.class);
        RecyclerView list = works.findViewById(R.id.mRecyclerView);
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(list, "家乡的桥"));
        list.getChildAt(0).performClick();
        // Tapping the row shows a confirm dialog; the bind happens only after its tv_confirm is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        PersonalTestSupport.waitFor(() -> work.get("activities") != null);
        // The list holds exactly the event page's activity id.
        assertEquals(Collections.singletonList(InteractApi.ACTIVITY_ID), work.get("activities"));
    }
}
