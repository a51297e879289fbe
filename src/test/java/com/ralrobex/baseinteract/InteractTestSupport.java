package com.ralrobex.baseinteract;

import com.ralrobex.kittools.sp.SpUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.ShellApi;

/** Shared steps of the interaction/search/activity tests: sign a user in and wait for the OkHttp thread. */
public final class InteractTestSupport {
    private InteractTestSupport() {
    }

    public static void login(String userId, String creatorId) {
        SpUtils.saveUserToken((String) ShellApi.issueTokens(userId).get("jwtToken"));
        SpUtils.saveUserId(userId);
        SpUtils.saveCreatorId(creatorId);
        SpUtils.saveUserType(1);
    }

    public static void logout() {
        SpUtils.saveUserToken("");
        SpUtils.saveUserId("");
    }

    /** Lets a request that should not happen have its chance (a quarter of a second). */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitFor(BooleanSupplier done) {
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
}
