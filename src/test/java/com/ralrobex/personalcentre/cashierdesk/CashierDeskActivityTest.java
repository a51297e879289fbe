/*
 * Signs in a server user, fires the desk route through ProcessUtils, then lets
 * PersonalTestSupport.next build each started intent into a set-up activity: first the desk, then,
 * after the pay click, the result page.
 */
package com.ralrobex.personalcentre.cashierdesk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.personalcentre.PersonalTestSupport;
import com.ralrobex.personalcentre.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cashier desk: opened by its route (as the web page's bridge opens it) it shows the order; paying ends on the
 * failure page, as the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierDeskActivityTest {

    @Test
    public void routeOpensTheDeskAndPayingLeavesTheOrderUnpaid() {
        // Also points ARouter's kept context at this test's application, which the route call
        // below needs.
        PersonalTestSupport.login("13900000032");
        ProcessUtils.jumpCashierDeskPage("o32", 9.9f, "15:00", "{\"payOptions\":[{\"code\":\"ALIPAY\",\"name\":\"支付宝\",\"enabled\":true}]}");
        CashierDeskActivity desk = PersonalTestSupport.next(CashierDeskActivity.class);
        View root = desk.getWindow().getDecorView();
        assertTrue(PersonalTestSupport.shows(root, "收银台"));
        // findViewsWithText matches by containment, so a longer amount text such as 9.90 would
        // also pass.
        assertTrue(PersonalTestSupport.shows(root, "9.9"));
        assertTrue(PersonalTestSupport.shows(root, "支付宝"));

        desk.findViewById(R.id.tvGotoPay).performClick();
        // Fails unless the last started activity is the result page.
        OrderPayFinishActivity result = PersonalTestSupport.next(OrderPayFinishActivity.class);
        View shown = result.getWindow().getDecorView();
        assertTrue(PersonalTestSupport.shows(shown, "支付失败"));
        assertFalse(PersonalTestSupport.shows(shown, "支付成功"));
    }
}
