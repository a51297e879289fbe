/*
 * Provides two static helpers for the player tests: a polling wait that runs queued main-thread
 * work between checks, and a depth-first search of a view tree.
 */
package com.ralrobex.live.player;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for the API replacement's answers, and finds the list player on a screen. */
final class PlayerTestSupport {

    /**
     * Runs up to 200 rounds, each idling the main looper and then sleeping 50 ms, so it gives up
     * after about 10 s and fails with the given label.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Pre-order search: the root itself counts, children are visited in index order, and null is
     * returned when nothing matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
