/*
 * Checks the points feature against ApiServer by driving IntegralViewModel directly and by driving
 * IntegralPageActivity. Each test logs a user in with PersonalTestSupport.login and then starts
 * requests. Results come back on callbacks, which are captured in atomics or read from views, and
 * PersonalTestSupport.waitFor polls until they appear. The last test pulls the handler for one
 * route out of ApiServer's private routes map by reflection and wraps it so that one request
 * fails. A finally block puts that handler back.
 */
package com.ralrobex.personalcentre.integral.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.integral.IntegralPageActivity;
import com.ralrobex.personalcentre.integral.IntegralRecordListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Points: signing in adds to the balance once a day, a second sign-in is refused; the records tab shows the month. */
@RunWith(RobolectricTestRunner.class)
public class IntegralViewModelTest {

    @Test
    public void signInRaisesTheBalanceOnlyOncePerDay() {
        PersonalTestSupport.login("13900000004");
        // A bare FragmentActivity is enough here: it is only passed as the first argument to the
        // view model's observe methods.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntegralViewModel vm = new IntegralViewModel();
        // Counters are used instead of flags, so the asserts can tell one sign-in callback apart
        // from two.
        AtomicInteger ok = new AtomicInteger();
        AtomicInteger refused = new AtomicInteger();
        vm.observeUserSignIntegralListener(activity, new IUserSignInIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object o) {
                ok.incrementAndGet();
            }

            @Override
            public void onTouchOffIntegralFail(String msg) {
                refused.incrementAndGet();
            }
        });
        AtomicReference<IntegralBean> balance = new AtomicReference<>();
        vm.observeUserIntegralListener(activity, new IUserIntegralListener() {
            @Override
            public void onGetUserIntegralSuccess(IntegralBean bean) {
                balance.set(bean);
            }

            @Override
            public void onGetUserIntegralFail(String msg) {
            }
        });

        // Each call waits for its own callback before the next starts, so the first sign-in is the
        // accepted one and the second is the refused one.
        vm.usersignIntegral();
        PersonalTestSupport.waitFor(() -> ok.get() == 1);
        vm.usersignIntegral();
        PersonalTestSupport.waitFor(() -> refused.get() == 1);
        // The balance is read only after both sign-ins, so the expected 5 reflects one accepted
        // sign-in and one refused one.
        vm.getUserIntegral();
        PersonalTestSupport.waitFor(() -> balance.get() != null);

        assertEquals(1, ok.get());
        assertEquals(1, refused.get());
        assertEquals(5, balance.get().pointValue);
    }

    @Test
    public void recordsTabShowsThisMonthsSignInAgainOnReopening() {
        PersonalTestSupport.login("13900000023");
        IntegralPageActivity page = PersonalTestSupport.page(IntegralPageActivity.class, "");
        page.findViewById(R.id.btn_sign_in).performClick();
        // The text is searched across the whole window, because the sign-in state is shown outside
        // the pager.
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(page.getWindow().getDecorView(), "已签到"));
        // Pass 0 reuses the page that signed in; pass 1 builds a fresh IntegralPageActivity, so
        // the record must come back from the server again.
        for (int open = 0; open < 2; open++) {
            IntegralPageActivity shown = open == 0 ? page : PersonalTestSupport.page(IntegralPageActivity.class, "");
            ((TabLayout) shown.findViewById(R.id.mTabLayout)).getTabAt(1).select();
            // Tab index 1 is the records tab; the pager is searched only after the tab is
            // selected.
            View pager = shown.findViewById(R.id.mViewPager);
            PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(pager, "+5积分"));
            assertTrue(PersonalTestSupport.shows(pager, "本月"));
            assertTrue(PersonalTestSupport.shows(pager, "+5积分"));
        }
    }

    /** With few records this month the page asks for last month itself; when that fails, the next scroll asks again. */
    @Test
    @SuppressWarnings("unchecked")
    public void lastMonthWhoseLoadFailedComesOnTheNextScroll() throws Exception {
        Map<String, Object> user = PersonalTestSupport.login("13900007034");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // Calendar.add rolls the year as well, so in January this gives December of the previous
        // year, in yyyy-MM form to match the request's "month" field.
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("changeValue", 3);
        rec.put("changeType", 1);
        rec.put("ruleName", "上月的评论奖励");
        // The record is dated the 15th of last month, so it belongs only to the last-month
        // request, never to this month's.
        rec.put("createTime", lastMonth + "-15 10:00:00");
        ((Map<String, List<Map<String, Object>>>) ApiServer.store().values
                .computeIfAbsent("personal.pointFlow", k -> new ConcurrentHashMap<String, List<Map<String, Object>>>()))
                .put((String) user.get("id"), new CopyOnWriteArrayList<>(Collections.singletonList(rec)));
        // the first request for last month fails
        ApiServer server = ApiServer.start(0);
        // The handler already registered for the route is fetched by reflection so the wrapper
        // below can pass requests on to it.
        Field routes = ApiServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        String flow = "api/rmrb-user-point/auth/point/queryUserPointFlow";
        ApiServer.Handler real = ((Map<String, ApiServer.Handler>) routes.get(server)).get("POST " + flow);
        // getAndIncrement returns the old count, so only the first last-month request throws;
        // every later one, and every other month, goes to the real handler.
        AtomicInteger failed = new AtomicInteger();
        server.post(flow, r -> {
            if (lastMonth.equals(r.json().get("month").getAsString()) && failed.getAndIncrement() == 0) {
                throw new ApiServer.ApiError(500, "服务繁忙");
            }
            return real.handle(r);
        });
        try {
            IntegralPageActivity page = PersonalTestSupport.page(IntegralPageActivity.class, "");
            ((TabLayout) page.findViewById(R.id.mTabLayout)).getTabAt(1).select();
            View pager = page.findViewById(R.id.mViewPager);
            // Both conditions are needed: the failure has happened, and the page has fallen back
            // to its no-data view instead of showing the record.
            PersonalTestSupport.waitFor(() -> failed.get() == 1
                    && pager.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
            // The records fragment is taken from the activity's fragment manager, so onLoadMore
            // can be called on the live instance.
            IntegralRecordListFragment records = (IntegralRecordListFragment) page.getSupportFragmentManager()
                    .getFragments().stream().filter(f -> f instanceof IntegralRecordListFragment).findFirst().get();
            // what the page's scroll listener calls at the bottom
            records.onLoadMore();
            // After onLoadMore the second last-month request passes through, and the seeded rule
            // name must appear in the pager.
            PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(pager, "上月的评论奖励"));
            assertTrue(PersonalTestSupport.shows(pager, "上月的评论奖励"));
        } finally {
            // Restores the plain handler even when an assert fails, so the route does not keep the
            // wrapper.
            server.post(flow, real);
        }
    }
}
