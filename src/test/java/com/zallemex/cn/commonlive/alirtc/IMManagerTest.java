package com.zallemex.cn.commonlive.alirtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.RoomEngine;
import com.ralrobex.kittools.sp.SpUtils;
import com.zallemex.cn.commonlive.alirtc.aliim.RoomEnginTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The IM sign-in token: a stored token with more than an hour left is used as it is; one that is about to expire is
 * fetched again from the server (and stored).
 */
@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {

    private static boolean signIn(String userId) throws InterruptedException {
        IMManager.getInstance().init(RuntimeEnvironment.getApplication());
        return signInAgain(userId);
    }

    /** Signs in again (as the next room does after the last one logged out), without a new engine init. */
    private static boolean signInAgain(String userId) throws InterruptedException {
        RoomEngine.getInstance().logout(null);
        boolean[] ok = {false};
        new RoomEnginTool().authUser(userId, new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ok[0] = true;
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        for (int i = 0; i < 100 && !ok[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return ok[0];
    }

    @Test
    public void storedTokenIsUsedUntilAnHourBeforeExpiry() throws Exception {
        SpUtils.saveUserId("u-im");
        SpUtils.saveLiveAccessToken("stored-at");
        SpUtils.saveLiveRefreshToken("stored-rt");
        SpUtils.saveLiveTokeTime(System.currentTimeMillis() + 2 * 60 * 60 * 1000L);
        assertTrue(signIn("u-im"));
        assertEquals("stored-at", SpUtils.getLiveAccessToken());

        SpUtils.saveLiveTokeTime(System.currentTimeMillis() + 10 * 60 * 1000L);
        assertTrue(signIn("u-im"));
        assertTrue(SpUtils.getLiveAccessToken(), SpUtils.getLiveAccessToken().startsWith("im-at-u-im"));
    }

    @Test
    public void storedTokenThatExpiresAfterInitIsFetchedAgain() throws Exception {
        SpUtils.saveUserId("u-im");
        SpUtils.saveLiveAccessToken("stored-at");
        SpUtils.saveLiveRefreshToken("stored-rt");
        SpUtils.saveLiveTokeTime(System.currentTimeMillis() + 2 * 60 * 60 * 1000L);
        assertTrue(signIn("u-im"));
        // the next room signs in again while the stored token is still good
        assertTrue(signInAgain("u-im"));
        assertEquals("stored-at", SpUtils.getLiveAccessToken());

        // the app stays open until the stored token is about to expire
        SpUtils.saveLiveTokeTime(System.currentTimeMillis() + 10 * 60 * 1000L);
        assertTrue(signInAgain("u-im"));
        assertTrue(SpUtils.getLiveAccessToken(), SpUtils.getLiveAccessToken().startsWith("im-at-u-im"));
    }
}
