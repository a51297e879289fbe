package com.ralrobex.displayui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.storage.ConfigBase;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.interactioncenter.activity.view.EventDetailsActivity;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.live.room.activity.LiveRoomPullActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ShellApi;
import stubserver.StartApi;

/** The start path: launcher → main screen, the privacy notice, the guide, the launch page and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The agreement and guide flags stay in the process's memory store: each test starts as a new install. */
    @After
    public void newInstall() {
        ConfigBase flags = new ConfigBase("mgtv_player_config");
        flags.removeWithSP("app_first_agreement_tip");
        flags.removeWithSP("app_first_guide");
    }

    /** Opens the launcher activity as the launcher does and follows it to the main screen. */
    static AppMainActivity launch() {
        // the location asked for after the splash is granted, as a user would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return open();
    }

    /** Opens the launcher activity as the launcher does and follows it to the main screen. */
    static AppMainActivity open() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AppMainActivity.class, next).setup().get();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static Dialog privacyNotice() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.tv_agree) != null ? d : null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartShowsNoticeThenGuideThenTabsFromServer() {
        // loads the native graphics runtime and its buffer classes on this thread, before the app's image threads
        // reach them
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        AppMainActivity main = launch();
        Dialog notice = privacyNotice();
        assertNotNull("privacy notice on first start", notice);
        assertTrue(((TextView) notice.findViewById(R.id.tv_agreement_content)).getText().toString().contains("《隐私政策》"));

        notice.findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(SpUtils.isFirstAgreementFlag());
        assertEquals(View.VISIBLE, main.flsplashContainer.getVisibility());

        main.findViewById(R.id.tvEnter).performClick();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == StartApi.BOTTOM_NAV.size());
        assertEquals(StartApi.BOTTOM_NAV.size(), tabs.getTabCount());
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.title);
        assertEquals(StartApi.BOTTOM_NAV.get(0).get("name"), first.getText().toString());
        // the 推荐 page is drawn once its feed has rows; its first row is the banner, whose item shows its title
        RecyclerView[] feed = new RecyclerView[1];
        waitFor(() -> (feed[0] = main.findViewById(com.ralrobex.component.R.id.root_recyclerview)) != null
                && feed[0].getChildCount() > 0);
        TextView bannerTitle = feed[0].getChildAt(0).findViewById(com.ralrobex.component.R.id.tv_title);
        screenshot(main, new File("target/main-screen.png"));
        assertEquals("内容标题 1", bannerTitle.getText().toString());
        assertTrue(bannerTitle.isShown() && bannerTitle.getHeight() > 0);
    }

    /** What the main screen shows, drawn by Robolectric's native graphics. */
    static void screenshot(AppMainActivity main, File file) {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The 直播 and 活动 tabs show their pages (the rooms on air, the activity); a tap on a card opens it. */
    @Test
    public void liveAndActivityTabsShowTheirCardsAndOpenThem() {
        AppMainActivity main = launch();
        privacyNotice().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tvEnter).performClick();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == StartApi.BOTTOM_NAV.size());
        DisplayTestSupport.login();
        DisplayTestSupport.route("/alirtc/activity/LiveRoomPullActivity", LiveRoomPullActivity.class);
        DisplayTestSupport.route("/interactioncenter/EventDetailsActivity", EventDetailsActivity.class);
        assertEquals(LiveRoomPullActivity.class.getName(), openFirstCard(main, tabs, 1, "乡村振兴直播间"));
        assertEquals(EventDetailsActivity.class.getName(), openFirstCard(main, tabs, 3, "城市随手拍"));
    }

    /** Taps the tab, waits for its card list, checks the first card's title, taps it; returns the page it opens. */
    static String openFirstCard(AppMainActivity main, TabLayout tabs, int tab, String title) {
        tabs.getTabAt(tab).view.performClick();
        RecyclerView[] cards = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getView() != null && f.getView().findViewById(com.ralrobex.component.R.id.rv) != null) {
                    cards[0] = f.getView().findViewById(com.ralrobex.component.R.id.rv);
                }
            }
            return cards[0] != null && cards[0].getChildCount() > 0;
        });
        assertNotNull("the tab shows its cards", cards[0]);
        TextView name = cards[0].getChildAt(0).findViewById(com.ralrobex.component.R.id.tv_name);
        assertEquals(title, name.getText().toString());
        // the app takes a tap within 500 ms of the last one for a double tap and drops it
        long later = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > later);
        cards[0].getChildAt(0).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** A new install without the location granted: after the guide the app explains and asks for it. */
    @Test
    public void firstStartWithoutLocationAsksForItAfterTheGuide() {
        AppMainActivity main = open();
        privacyNotice().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tvEnter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(PermissionsUtils.SINGLE_LOCATION, msg.getText().toString());
        // the request carries its own title, not the default prompt
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("权限申请", title.getText().toString());
    }

    /** Opened by a link from QQ (source=qqmobile): once the guide is passed the main screen reports the link's method and params. */
    @Test
    public void linkFromQqIsReported() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("peopledailyvideo://openwith?source=qqmobile&method=openVideo&params=%7B%22id%22%3A7%7D"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        privacyNotice().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tvEnter).performClick();
        // the link is handled 1.5 s after the splash ends
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> !ShellApi.qqReports().isEmpty());
        assertEquals("openVideo", ShellApi.qqReports().get(0).get("method"));
        assertEquals("{\"id\":7}", ShellApi.qqReports().get(0).get("params"));
    }

    @Test
    public void disagreeingEndsTheApp() {
        launch();
        Dialog notice = privacyNotice();
        SecurityManager before = System.getSecurityManager();
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            notice.findViewById(R.id.tv_disagree).performClick();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, exit[0]);
        assertTrue(SpUtils.isFirstAgreementFlag());
    }

    @Test
    public void secondStartSkipsTheNoticeAndShowsTheLaunchPageUntilItCloses() {
        // an earlier run of this version agreed and saw the guide
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("id", 7);
        page.put("name", "launch");
        page.put("screenType", "1");
        page.put("bootScreenUrl", "http://127.0.0.1:1/launch.png");
        page.put("durations", "3");
        page.put("startTime", "0");
        page.put("endTime", "4102444800000");
        page.put("showCount", 0);
        StartApi.LAUNCH_PAGES.add(page);
        try {
            // the launch page data is fetched and kept by one start and shown by the next
            AppMainActivity previous = launch();
            assertNull("no notice once agreed", privacyNotice());
            waitFor(() -> previous.flsplashContainer.getParent() == null);
            previous.finish();
            AppMainActivity main = launch();
            waitFor(() -> main.findViewById(R.id.tvdowntime) != null && main.findViewById(R.id.tvdowntime).isShown());
            View countdown = main.findViewById(R.id.tvdowntime);
            assertNotNull("launch page shown", countdown);
            assertTrue(countdown.isShown());

            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(main.flsplashContainer.getParent() == null || main.flsplashContainer.getVisibility() != View.VISIBLE);
        } finally {
            StartApi.LAUNCH_PAGES.clear();
        }
    }
}
