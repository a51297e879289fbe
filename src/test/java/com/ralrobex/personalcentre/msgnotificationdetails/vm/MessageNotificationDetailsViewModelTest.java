/*
 * Covers message notifications at two levels: calls on MessageNotificationDetailsViewModel, and
 * the message pages started through Robolectric. The first test lists one category, then calls
 * readMsg and polls the ApiServer store until that mail's "read" flag is true. The second opens
 * MessageNotificationActivity, waits for both category rows, and follows the first row into
 * MsgNotificationDetailsActivity. The third seeds a single follow mail stamped at 12:30. It checks
 * that the details page shows the same relative time TimeUtil.converTime gives for that instant.
 */
package com.ralrobex.personalcentre.msgnotificationdetails.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListIndexBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.messagenotification.view.MessageNotificationActivity;
import com.ralrobex.personalcentre.msgnotificationdetails.view.MsgNotificationDetailsActivity;
import com.ralrobex.routermanager.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiServer;

/**
 * Messages: the page lists every category and opens one; one category's list, then reading a message marks it
 * read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationDetailsViewModelTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listOfOneCategoryThenReadMarksTheMail() {
        // The returned user map's "id" is the key of this user's mail list in the store.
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
        // Requests page 1 with 20 per page for classify "2"; the asserts expect exactly one mail,
        // and it must belong to that category.
        vm.getListData(1, 20, "2");
        PersonalTestSupport.waitFor(() -> page.get() != null);
        List<MessageNotificationDetailsListBean> list = page.get().getList();
        assertEquals(1, list.size());
        assertEquals("2", list.get(0).getClassify());

        int id = list.get(0).getId();
        // readMsg reports nothing to the listener here, so the result is checked on the server
        // side instead.
        vm.readMsg(id);
        Map<String, List<Map<String, Object>>> mails =
                (Map<String, List<Map<String, Object>>>) ApiServer.store().values.get("personal.mails");
        // The id is boxed to Integer for equals, so the stored "id" must also be an Integer to
        // match.
        Map<String, Object> mail = mails.get(user.get("id")).stream()
                .filter(m -> m.get("id").equals(id)).findFirst().get();
        // This polls the map fetched once above, so it passes only if the server sets "read" on
        // that same entry.
        PersonalTestSupport.waitFor(() -> Boolean.TRUE.equals(mail.get("read")));
        assertTrue((Boolean) mail.get("read"));
    }

    @Test
    public void messagePageListsBothCategoriesAndOpensOne() {
        PersonalTestSupport.login("13900000022");
        MessageNotificationActivity page = PersonalTestSupport.page(MessageNotificationActivity.class, "");
        View root = page.getWindow().getDecorView();
        // The wait is on the second category's text; both are then asserted, so one loaded list
        // has to contain both.
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(root, "活动通知"));
        assertTrue(PersonalTestSupport.shows(root, "系统通知"));
        assertTrue(PersonalTestSupport.shows(root, "活动通知"));

        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // The click goes to the row's root_rel view, and PersonalTestSupport.next returns the
        // activity that this click starts.
        list.getChildAt(0).findViewById(R.id.root_rel).performClick();
        MsgNotificationDetailsActivity details = PersonalTestSupport.next(MsgNotificationDetailsActivity.class);
        View detailRoot = details.getWindow().getDecorView();
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(detailRoot, "欢迎来到个人中心"));
        assertTrue(PersonalTestSupport.shows(detailRoot, "欢迎来到个人中心"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFollowAtHalfPastTwelveShowsHowLongAgoItCame() throws Exception {
        Map<String, Object> user = PersonalTestSupport.login("13900007033");
        // the last 12:30 before now, in the app's own reading of server times: a 12-hour clock
        // would take it for 00:30
        long at = TimeUtil.parseDatetime(TimeUtil.getDay(System.currentTimeMillis()) + " 12:30:00").getTime();
        // Before 12:30 today, the computed time is still ahead, so the day before is used; e.g. at
        // 09:00 the time becomes yesterday's 12:30.
        if (at > System.currentTimeMillis()) {
            // Subtracting 24 hours from today's 12:30 lands on the previous calendar day, and
            // getDay then gives that day's date string.
            at = TimeUtil.parseDatetime(TimeUtil.getDay(at - 24 * 3600 * 1000L) + " 12:30:00").getTime();
        }
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("id", 7);
        follow.put("classify", "3");
        follow.put("title", "粉丝七");
        follow.put("message", "");
        follow.put("time", TimeUtil.getDateToString(at));
        // The seeded mail's title and message do not contain "关注了你", so the wait below only passes
        // once the page builds its own text for this content type.
        follow.put("contentType", "203");
        follow.put("contentId", "");
        follow.put("remark", "");
        follow.put("linkUrl", "");
        follow.put("read", false);
        ((Map<String, List<Map<String, Object>>>) ApiServer.store().values
                .computeIfAbsent("personal.mails", k -> new ConcurrentHashMap<String, List<Map<String, Object>>>()))
                .put((String) user.get("id"), new CopyOnWriteArrayList<>(Collections.singletonList(follow)));

        // Reads the relative time before the page opens; compared with the reading taken after, it
        // brackets what the page could have shown.
        String before = TimeUtil.converTime(at);
        ActionBean bean = new ActionBean();
        // The page's type is "3", the same value as the seeded mail's classify.
        bean.type = "3";
        bean.paramBean.params = "互动消息";
        MsgNotificationDetailsActivity page = Robolectric.buildActivity(MsgNotificationDetailsActivity.class,
                new Intent().putExtra("action_key", bean)).setup().get();
        View root = page.getWindow().getDecorView();
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(root, "关注了你"));
        // time_text is read directly; findViewById returns the first match, so this is the first
        // row's time.
        String shown = ((TextView) root.findViewById(R.id.time_text)).getText().toString();
        // read before the page opened or now, in case a minute turned over in between
        String now = TimeUtil.converTime(at);
        assertTrue(shown, shown.equals(before) || shown.equals(now));
    }
}
