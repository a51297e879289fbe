/*
 * Tests two AccountSafetyViewModel calls against ApiServer for a logged-in user. It first queries
 * the security info and expects the phone number masked. It then unbinds bindType "4", which the
 * user never bound, and expects the failure message "未绑定". Each call's listener is observed before
 * the call is made, and waitFor polls the captured value.
 */
package com.ralrobex.personalcentre.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.entity.response.SecurityBean;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.settings.vm.AccountSafetyViewModel;
import com.ralrobex.personalcentre.settings.vm.IQuerySecurityListener;
import com.ralrobex.personalcentre.settings.vm.IUnbindListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Account & safety: the security query and unbinding a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyViewModelTest {

    @Test
    public void securityQueryShowsMaskedPhoneAndUnbindOfUnboundAccountFails() {
        PersonalTestSupport.login("13912345678");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccountSafetyViewModel vm = new AccountSafetyViewModel();
        AtomicReference<SecurityBean> security = new AtomicReference<>();
        vm.observeQuerySecurityListener(activity, new IQuerySecurityListener() {
            @Override
            public void onQuerySecuritySuccess(SecurityBean bean) {
                security.set(bean);
            }

            @Override
            public void onQuerySecurityFailed(String errorMsg) {
            }

            @Override
            public void onQuerySecuritySpecialCode(int type, String errorMsg) {
            }
        });
        vm.querySecurity();
        PersonalTestSupport.waitFor(() -> security.get() != null);
        // The mask keeps the logged-in number's first three and last four digits and replaces the
        // middle four with asterisks.
        assertEquals("139****5678", security.get().getPhone());

        AtomicReference<String> failure = new AtomicReference<>();
        vm.observeUnBindListener(activity, new IUnbindListener() {
            @Override
            public void onUnbindSuccess(Object object) {
                // A success would store "success", so the equality check below fails if the server
                // accepts the unbind.
                failure.set("success");
            }

            @Override
            public void onUnbindFailed(String errorMsg) {
                failure.set(errorMsg);
            }
        });
        Map<String, Object> param = new HashMap<>();
        param.put("bindType", "4");
        // Only bindType is sent; the request must fail because no account of that type is bound.
        vm.unBind(param);
        PersonalTestSupport.waitFor(() -> failure.get() != null);
        assertNotNull(failure.get());
        assertEquals("未绑定", failure.get());
    }
}
