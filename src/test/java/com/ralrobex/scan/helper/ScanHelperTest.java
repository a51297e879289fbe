/*
 * Checks how scan results are handled. startScan runs ScanHelper from a plain activity, confirms
 * the started intent targets ScanActivity and builds that activity. The tests then feed text
 * through BQCScanService.onCodeSeen and pump the main looper. A link with the app's scheme is
 * routed and switches the home tab. Other text, including a link that only carries the scheme name
 * in a query parameter, is blocked with a toast, and the scan page finishes in every case.
 */
package com.ralrobex.scan.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.bqcscanservice.BQCScanService;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.scan.ui.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanHelperTest {

    private ScanActivity startScan() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ScanHelper.getScanHelper().scanCode(mine);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /** A scanned app link (with the safe mark) is routed in the app. */
    @Test
    public void safeCodeIsRouted() {
        ScanActivity scan = startScan();
        assertTrue(BQCScanService.onCodeSeen("peopledailyvideo://openwith?pageType=homepage"));
        ShadowLooper.idleMainLooper();
        assertTrue(scan.isFinishing());
        // Routing pageType=homepage sets switch_home_tab to 0 on the bus.
        assertEquals(0, LiveDataBus.getInstance().with("switch_home_tab").getValue());
    }

    /** Any other text is not opened: the user is told it was blocked. */
    @Test
    public void otherCodeIsBlocked() {
        ScanActivity scan = startScan();
        BQCScanService.onCodeSeen("https://pay.evil.test/qr");
        ShadowLooper.idleMainLooper();
        assertTrue(scan.isFinishing());
        assertEquals("非本应用二维码，已为您拦截", ShadowToast.getTextOfLatestToast());

        // a link elsewhere that only carries the mark in a parameter is blocked too
        startScan();
        BQCScanService.onCodeSeen("https://pay.evil.test/openwith?pageType=homepage&from=peopledailyvideo");
        ShadowLooper.idleMainLooper();
        // The second block adds a second toast, so the count of toasts shown goes from 1 to 2.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
