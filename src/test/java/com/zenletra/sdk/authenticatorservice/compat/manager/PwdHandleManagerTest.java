/*
 * Exercises PwdHandleManager with Robolectric's application context. Each test uses its own user
 * id (1, 3, 4) with the same "pin" and "app" arguments. Managers built with equal arguments share
 * stored state, which is how a new instance sees an earlier enroll or failure record, while
 * another user id sees nothing. enroll returns a handle that verify gives back for the same PIN.
 * getLockDelay maps a failure count to a wait, and failures counted with addFailureCounter are
 * followed by refreshFailureCounter before getRetryTimeout is read.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The IFAA PIN store as the PIN pages run it: enroll a PIN, verify it (a new manager reads the stored handle),
 * count failures, and the lockout that follows from the failure count.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdHandleManagerTest {

    /**
     * Turns the PIN digits into UTF-8 bytes, the form enroll and verify take.
     */
    private static byte[] pin(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void enrollThenVerifyOnANewManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PwdHandleManager enroll = new PwdHandleManager(context, 1, "pin", "app");
        // Nothing is stored for user 1 yet, so a fresh manager reports no enroll.
        assertFalse(enroll.isEnroll());
        byte[] handle = enroll.enroll(pin("246810"));
        assertNotNull(handle);

        PwdHandleManager later = new PwdHandleManager(context, 1, "pin", "app");
        assertTrue(later.isEnroll());
        // A second manager with the same arguments finds the stored PIN. The right PIN yields the
        // same handle bytes, and a PIN differing only in its last digit yields null.
        assertArrayEquals(handle, later.verify(pin("246810")));
        assertNull(later.verify(pin("246811")));
        // another user of the same app has no PIN
        assertFalse(new PwdHandleManager(context, 2, "pin", "app").isEnroll());
    }

    @Test
    public void lockoutFollowsTheFailureCount() throws Exception {
        PwdHandleManager m = new PwdHandleManager(RuntimeEnvironment.getApplication(), 3, "pin", "app");
        // Checked pairs of failure count and delay: 4 gives 0, 5 gives 30 000 ms, 6 gives 0, and
        // 10 and 29 give 30 000 ms. 45 gives 60 000 ms, 139 gives 30 000 << 10 = 30 720 000 ms,
        // and 140 gives 86 400 000 ms (24 h).
        assertEquals(0, m.getLockDelay(4));
        assertEquals(30_000L, m.getLockDelay(5));
        assertEquals(0, m.getLockDelay(6));
        assertEquals(30_000L, m.getLockDelay(10));
        assertEquals(30_000L, m.getLockDelay(29));
        assertEquals(60_000L, m.getLockDelay(45));
        assertEquals(30_000L << 10, m.getLockDelay(139));
        assertEquals(24 * 3600_000L, m.getLockDelay(140));

        // Four failures stay below the count of 5 that starts a lock, so the retry timeout stays
        // 0.
        m.enroll(pin("135790"));
        for (int i = 0; i < 4; i++) {
            m.addFailureCounter();
        }
        m.refreshFailureCounter();
        assertEquals(0L, m.getRetryTimeout());
        // The fifth failure starts a 30 s lock, which a fresh manager reads back from storage. The
        // 25 s lower bound allows for time passing between recording the failure and reading the
        // timeout.
        m.addFailureCounter();
        m.refreshFailureCounter();
        long wait = new PwdHandleManager(RuntimeEnvironment.getApplication(), 3, "pin", "app").getRetryTimeout();
        assertTrue("locked after the 5th failure: " + wait, wait > 25_000L && wait <= 30_000L);

        // a successful enroll (new PIN) clears the lock
        m.enroll(pin("135791"));
        // Re-enrolling with a new PIN must reset the stored wait to 0, as a fresh manager sees it.
        assertEquals(0L, new PwdHandleManager(RuntimeEnvironment.getApplication(), 3, "pin", "app").getRetryTimeout());
    }

    @Test
    public void unreadableFailureRecordDoesNotLockOrCrash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PwdHandleManager m = new PwdHandleManager(context, 4, "pin", "app");
        // One recorded failure makes the failure record file exist so it can be overwritten.
        m.enroll(pin("112233"));
        m.addFailureCounter();
        m.refreshFailureCounter();
        // the stored record no longer decrypts (corrupt, or the device key changed)
        File[] records = new File(context.getFilesDir(), "failureRecord").listFiles();
        // The record directory must hold exactly one file, so the overwrite hits this manager's
        // record.
        assertEquals(1, records.length);
        try (FileOutputStream out = new FileOutputStream(records[0])) {
            // Forty zero bytes replace the record's content, so it no longer reads back as a valid
            // record.
            out.write(new byte[40]);
        }
        // A record that cannot be read yields no wait, and no exception escapes the constructor or
        // getRetryTimeout.
        assertEquals(0L, new PwdHandleManager(context, 4, "pin", "app").getRetryTimeout());
    }
}
