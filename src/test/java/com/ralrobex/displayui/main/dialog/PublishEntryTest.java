package com.ralrobex.displayui.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.component.ui.NotPerfectAuthDialog;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.ralrobex.displayui.main.WelcomeActivity;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.personalcentre.usercenter.model.SelfInfoProvicerImpl;
import com.ralrobex.routermanager.router.provider.IStartTaskProvider;
import com.ralrobex.routermanager.router.provider.ISelfInfoProvicer;

import cn.com.ralrobex.watch.starttask.StartTaskProviderImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StartApi;

/** The centre tab: the creator status decides between the certification prompts, the publish dialog and a forced logout. */
@RunWith(RobolectricTestRunner.class)
public class PublishEntryTest {

    @Before
    public void agreedBefore() {
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
    }

    /** Launcher → main screen with the server's bottom tabs; only the named ones, in this order (the others' pages stay out). */
    public static TabLayout launch(String... names) {
        DisplayTestSupport.provider(IStartTaskProvider.class, StartTaskProviderImpl.class, "/start/StartTaskProviderImpl");
        DisplayTestSupport.provider(ISelfInfoProvicer.class, SelfInfoProvicerImpl.class, "/person/SelfInfoProvicerImpl");
        // location granted before: no permission prompt at the end of the launch page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // the tab views are drawee views; nothing in the tree initializes Fresco (the start tasks' native code did)
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown(); // set up for an earlier test's application
        }
        Fresco.initialize(RuntimeEnvironment.getApplication());
        order = Arrays.asList(names);
        List<Map<String, Object>> all = new ArrayList<>(StartApi.BOTTOM_NAV);
        StartApi.BOTTOM_NAV.clear();
        for (String name : names) {
            for (Map<String, Object> m : all) {
                if (name.equals(m.get("name"))) {
                    StartApi.BOTTOM_NAV.add(m);
                }
            }
        }
        try {
            // a new run: the publish tab's tap guard keeps its last tap in a static, on the wall clock (the tests
            // of one sandbox launch well within its 500 ms), so an earlier test's tap would swallow this one's
            Field lastTap = FastClickUtil.class.getDeclaredField("lastFastClickTime");
            lastTap.setAccessible(true);
            lastTap.set(null, 0L);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
            Intent next = shadowOf(welcome).getNextStartedActivity();
            mainPage = Robolectric.buildActivity(AppMainActivity.class, next).setup();
            AppMainActivity main = mainPage.get();
            TabLayout tabs = main.findViewById(R.id.tab_layout);
            DisplayTestSupport.waitFor(() -> tabs.getTabCount() == names.length);
            return tabs;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            StartApi.BOTTOM_NAV.clear();
            StartApi.BOTTOM_NAV.addAll(all);
        }
    }

    private static List<String> order;
    private static ActivityController<AppMainActivity> mainPage;

    /** Closes the main page of the last launch (its view models and bus observers go with it). */
    @After
    public void close() {
        closeMain();
    }

    public static void closeMain() {
        if (mainPage != null) {
            mainPage.pause().stop().destroy();
            mainPage = null;
        }
    }

    /** Taps the named tab of the last launch. */
    public static void tap(TabLayout tabs, String name) {
        // a second after the main page shows, as a person taps
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tabs.getTabAt(order.indexOf(name)).select();
    }

    private static Dialog shownDialog(Class<?> type) {
        Dialog[] d = new Dialog[1];
        DisplayTestSupport.waitFor(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(x) && x.isShowing()) {
                    d[0] = x;
                }
            }
            return d[0] != null;
        });
        return d[0];
    }

    @Test
    public void certifiedCreatorGetsThePublishDialog() {
        Map<String, Object> u = DisplayTestSupport.login();
        u.put("status", 4);
        tap(launch("我的", "发布"), "发布");
        Dialog d = shownDialog(PublishDialog.class);
        assertTrue("publish dialog shown", d != null);
        assertTrue(d.findViewById(R.id.iv_openLive).isShown());
        assertEquals("4", SpUtils.getUserStatus());
    }

    @Test
    public void newUserWithIncompleteProfileGetsTheCompleteInfoPrompt() {
        DisplayTestSupport.login(); // the server answers a new user's creator status with "0"
        tap(launch("我的", "发布"), "发布");
        assertTrue("not-perfect prompt shown", shownDialog(NotPerfectAuthDialog.class) != null);
    }

    @Test
    public void otherStatusShowsTheServersStatusText() {
        DisplayTestSupport.login().putAll(Map.of("status", 1, "statusDesc", "认证审核中，请耐心等待"));
        tap(launch("我的", "发布"), "发布");
        DisplayTestSupport.waitFor(() -> ShadowToast.showedToast("认证审核中，请耐心等待"));
        assertTrue(ShadowToast.showedToast("认证审核中，请耐心等待"));
    }

    @Test
    public void bannedUserIsLoggedOut() {
        Map<String, Object> u = DisplayTestSupport.login();
        u.put("banControl", "1");
        tap(launch("我的", "发布"), "发布");
        DisplayTestSupport.waitFor(() -> TextUtils.isEmpty(SpUtils.getUserToken()));
        assertTrue(TextUtils.isEmpty(SpUtils.getUserToken()));
    }
}
