package com.ralrobex.personalcentre.msgnotificationdetails.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListIndexBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.messagenotification.view.MessageNotificationActivity;
import com.ralrobex.personalcentre.msgnotificationdetails.view.MsgNotificationDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiServer;

/**
 * Messages (job 16): the page lists every category and opens one; one category's list, then reading a message marks it
 * read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationDetailsViewModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listOfOneCategoryThenReadMarksTheMail() {
        Map<String, Object> user = PersonalTestSupport.login("13900000003");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageNotificationDetailsViewModel vm = new MessageNotificationDetailsViewModel();
        AtomicReference<MessageNotificationDetailsListIndexBean> page = new AtomicReference<>();
        vm.observeDetailListener(activity, new MessageDataDetailsListDataListener() {
            @Override
            public void getMessageListSuccess(MessageNotificationDetailsListIndexBean indexBean) {
                page.set(indexBean);
            }

            @Override
            public void getMessageListFailed(String code) {
            }

            @Override
            public void getAppointmentDataSuccess(AppointmentDetailBean appointmentBean) {
            }

            @Override
            public void getAppointmentDataFailed(String code) {
            }

            @Override
            public void getVideoPlayDataSuccess(VideoItemBean videoItemBean) {
            }

            @Override
            public void getVideoPlayDataFailed(String code) {
            }
        });
        vm.getListData(1, 20, "2");
        PersonalTestSupport.waitFor(() -> page.get() != null);
        List<MessageNotificationDetailsListBean> list = page.get().getList();
        assertEquals(1, list.size());
        assertEquals("2", list.get(0).getClassify());

        int id = list.get(0).getId();
        vm.readMsg(id);
        Map<String, List<Map<String, Object>>> mails =
                (Map<String, List<Map<String, Object>>>) ApiServer.store().values.get("personal.mails");
        Map<String, Object> mail = mails.get(user.get("id")).stream()
                .filter(m -> m.get("id").equals(id)).findFirst().get();
        PersonalTestSupport.waitFor(() -> Boolean.TRUE.equals(mail.get("read")));
        assertTrue((Boolean) mail.get("read"));
    }

    @Test
    public void messagePageListsBothCategoriesAndOpensOne() {
        PersonalTestSupport.login("13900000022");
        MessageNotificationActivity page = PersonalTestSupport.page(MessageNotificationActivity.class, "");
        View root = page.getWindow().getDecorView();
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(root, "活动通知"));
        assertTrue(PersonalTestSupport.shows(root, "系统通知"));
        assertTrue(PersonalTestSupport.shows(root, "活动通知"));

        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        list.getChildAt(0).findViewById(R.id.root_rel).performClick();
        MsgNotificationDetailsActivity details = PersonalTestSupport.next(MsgNotificationDetailsActivity.class);
        View detailRoot = details.getWindow().getDecorView();
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(detailRoot, "欢迎来到个人中心"));
        assertTrue(PersonalTestSupport.shows(detailRoot, "欢迎来到个人中心"));
    }
}
