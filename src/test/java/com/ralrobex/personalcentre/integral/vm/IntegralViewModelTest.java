package com.ralrobex.personalcentre.integral.vm;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.personalcentre.PersonalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Points (job 11): signing in adds to the balance once a day; a second sign-in is refused. */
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
}
