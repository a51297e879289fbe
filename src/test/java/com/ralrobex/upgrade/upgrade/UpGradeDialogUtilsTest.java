/*
 * Exercises the start-up upgrade check that WelcomeUtils.upVersion runs against a release injected
 * into CheckNewVersionBiz, and reads the resulting dialog through ShadowDialog. The injected
 * resultStatus picks the case: 203 gives a dialog with the refuse button gone, and 202 gives one
 * that can be refused. An MPAAS_INIT of 0, or a newest version equal to the installed one, leaves
 * no dialog. The dialog and the install intent can arrive after upVersion returns, so the tests
 * poll the main looper with short sleeps instead of asserting at once.
 */
package com.ralrobex.upgrade.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alipay.mobile.upgrade.service.CheckNewVersionBiz;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.displayui.main.splash.utils.WelcomeUtils;
import com.ralrobex.kittools.variate.CommonVarUtils;
import com.ralrobex.upgrade.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpGradeDialogUtilsTest {

    /**
     * Clears the injected release so a later test never sees the one set here.
     */
    @After
    public void tearDown() {
        CheckNewVersionBiz.setRelease(null);
    }

    /**
     * Builds a release that differs between tests only by resultStatus; the dialog tests rely on
     * newestVersion 2.0.0 being newer than the installed version, and the last test overrides it
     * to make them equal.
     */
    private static ClientUpgradeRes release(int status) {
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = status;
        res.netType = "ALL";
        res.downloadURL = "https://download.example/app-2.0.apk";
        res.upgradeVersion = "2.0.0";
        res.newestVersion = "2.0.0";
        res.guideMemo = "修复问题";
        return res;
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms each round (about five
     * seconds); it returns null on timeout, and the caller's findViewById would then throw a
     * NullPointerException.
     */
    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** The start-up check finds a forced release: the dialog shows its memo and offers no way out. */
    @Test
    public void forcedReleaseShowsDialogWithoutRefuse() throws Exception {
        // MPAAS_INIT is static and tearDown does not reset it, so each test sets it itself; with 0
        // no check runs, as the last test shows.
        GloadLogicParams.MPAAS_INIT = 1;
        CheckNewVersionBiz.setRelease(release(203));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WelcomeUtils.upVersion(activity);
        Dialog dialog = waitForDialog();

        assertEquals("修复问题", ((android.widget.TextView) dialog.findViewById(R.id.version_desc)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.refuse_btn).getVisibility());
        // The static upgradeDialogIsShow flag reads "1" while the dialog is up and returns to "0"
        // once the dialog is refused.
        assertEquals("1", CommonVarUtils.upgradeDialogIsShow);
    }

    /** An optional release can be refused; refusing closes the dialog and clears the flag. */
    @Test
    public void optionalReleaseCanBeRefused() throws Exception {
        GloadLogicParams.MPAAS_INIT = 1;
        CheckNewVersionBiz.setRelease(release(202));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WelcomeUtils.upVersion(activity);
        Dialog dialog = waitForDialog();
        View refuse = dialog.findViewById(R.id.refuse_btn);
        assertEquals(View.VISIBLE, refuse.getVisibility());
        refuse.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing());
        assertEquals("0", CommonVarUtils.upgradeDialogIsShow);
    }

    /** 立即更新 downloads the release's package from the API replacement and hands it to the installer. */
    @Test
    public void updateNowDownloadsThePackageAndInstalls() throws Exception {
        GloadLogicParams.MPAAS_INIT = 1;
        ClientUpgradeRes res = release(202);
        // The download URL is built from the api.base.url system property plus
        // upgrade/watch-2.0.0.apk, so the update button fetches a real file that the final assert
        // can measure.
        res.downloadURL = System.getProperty("api.base.url") + "upgrade/watch-2.0.0.apk";
        CheckNewVersionBiz.setRelease(res);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WelcomeUtils.upVersion(activity);
        waitForDialog().findViewById(R.id.up_version).performClick();
        Intent install = null;
        // The assignment in the loop condition keeps the first started activity;
        // getNextStartedActivity removes it from the queue, and install stays null if nothing
        // starts within about five seconds.
        for (int i = 0; i < 100 && (install = shadowOf(activity.getApplication()).getNextStartedActivity()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The installer intent must carry the APK MIME type and point at a downloaded file that is
        // not empty.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /** A release no newer than the app shows nothing; before mPaaS is ready nothing is checked. */
    @Test
    public void noNewVersionOrNotReadyShowsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A forced release is set but MPAAS_INIT is 0, so nothing may show; the fixed 300 ms sleep
        // plus one idle gives any background work time to post a dialog before the null check.
        GloadLogicParams.MPAAS_INIT = 0;
        CheckNewVersionBiz.setRelease(release(203));
        WelcomeUtils.upVersion(activity);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        GloadLogicParams.MPAAS_INIT = 1;
        ClientUpgradeRes same = release(203);
        // Setting newestVersion to the installed versionName is the no-newer-version case: even
        // with status 203 and MPAAS_INIT at 1, no dialog appears.
        same.newestVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        CheckNewVersionBiz.setRelease(same);
        WelcomeUtils.upVersion(activity);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
