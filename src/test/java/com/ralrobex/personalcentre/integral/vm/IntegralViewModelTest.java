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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Points (job 11): signing in adds to the balance once a day, a second sign-in is refused; the records tab shows the month. */
@RunWith(RobolectricTestRunner.class)
public class IntegralViewModelTest {

    @Test
    public void signInRaisesTheBalanceOnlyOncePerDay() {
        PersonalTestSupport.login("13900000004");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntegralViewModel vm = new IntegralViewModel();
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

        vm.usersignIntegral();
        PersonalTestSupport.waitFor(() -> ok.get() == 1);
        vm.usersignIntegral();
        PersonalTestSupport.waitFor(() -> refused.get() == 1);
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
        PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(page.getWindow().getDecorView(), "已签到"));
        for (int open = 0; open < 2; open++) {
            IntegralPageActivity shown = open == 0 ? page : PersonalTestSupport.page(IntegralPageActivity.class, "");
            ((TabLayout) shown.findViewById(R.id.mTabLayout)).getTabAt(1).select();
            View pager = shown.findViewById(R.id.mViewPager);
            PersonalTestSupport.waitFor(() -> PersonalTestSupport.shows(pager, "+5积分"));
            assertTrue(PersonalTestSupport.shows(pager, "本月"));
            assertTrue(PersonalTestSupport.shows(pager, "+5积分"));
        }
    }
}
