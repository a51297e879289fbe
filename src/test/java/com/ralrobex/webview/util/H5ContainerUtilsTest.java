/*
 * Checks how startCommonH5Url routes a URL by its host. A whitelisted host or any subdomain of one
 * goes to AppH5Activity, with the URL inside APP_H5_BUNDLE. Any other host goes to
 * H5BlockedActivity, with the URL in block_h5_url. The open helper starts the URL and takes the
 * next started activity from the application shadow, so each call must start exactly one screen.
 * The last test builds the started AppH5Activity to check its title bar and back button.
 */
package com.ralrobex.webview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.h5container.core.H5PageImpl;
import com.alipay.mobile.h5container.service.H5Service;
import com.ralrobex.webview.R;
import com.ralrobex.webview.ui.AppH5Activity;
import com.ralrobex.webview.ui.H5BlockedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ContainerUtilsTest {

    /**
     * Always passes 活动 as the title, the same text the title-bar test reads back from tv_title.
     */
    private Intent open(String url) {
        H5ContainerUtils.startCommonH5Url(url, "活动", true);
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A whitelisted host (or a subdomain of one) opens in the app's web screen; any other host is blocked. */
    @Test
    public void openWhitelistDecidesBetweenPageAndBlockedScreen() {
        Intent page = open("https://front.cdn.example/act/index.html?id=1");
        assertEquals(AppH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://front.cdn.example/act/index.html?id=1",
                page.getBundleExtra(AppH5Activity.APP_H5_BUNDLE).getString("url"));

        // A subdomain of a whitelisted host is accepted as well.
        assertEquals(AppH5Activity.class.getName(),
                open("https://m.front.cdn.example/a").getComponent().getClassName());

        // This host begins with a whitelisted name but ends in another domain and is blocked,
        // which shows the match is on the host's ending, not its start.
        Intent blocked = open("https://front.cdn.example.evil.test/a");
        assertEquals(H5BlockedActivity.class.getName(), blocked.getComponent().getClassName());
        assertEquals("https://front.cdn.example.evil.test/a", blocked.getStringExtra("block_h5_url"));
    }

    @Test
    public void landscapePageGoesStraightToAppH5Activity() {
        // A landscape direction query does not change the target: the page still goes to
        // AppH5Activity with its URL unchanged.
        Intent page = open("https://prod.video.example/game?direction=landscape");
        assertEquals(AppH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://prod.video.example/game?direction=landscape",
                page.getBundleExtra(AppH5Activity.APP_H5_BUNDLE).getString("url"));
    }

    /** The opened page shows the given title in the app's title bar; back (no web history) closes it. */
    @Test
    public void titleBarShowsTitleAndBackClosesPage() {
        Intent page = open("https://www.portal.example/news/1.html");
        AppH5Activity screen = Robolectric.buildActivity(AppH5Activity.class, page).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        H5PageImpl h5 = (H5PageImpl) H5Service.getInstance().getTopH5Page();
        View bar = h5.getTitleView().getContentView();
        assertEquals("活动", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_share).getVisibility());

        // The new page has no web history, so back finishes the screen instead of navigating
        // inside the web view.
        bar.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
