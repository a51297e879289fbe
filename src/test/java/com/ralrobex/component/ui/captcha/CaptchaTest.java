/*
 * Drives the slide captcha directly through verify with a recording listener and checks the order
 * of its callbacks. A value at the tolerance edge passes, later misses report a running count, and
 * the third miss fires the max callback and sets the count back to zero.
 */
package com.ralrobex.component.ui.captcha;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The slide captcha of the vote dialog: aligned passes, misses count up, the third miss resets. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTest {

    @Test
    public void alignedPassesMissesCountAndMaxFailureResets() {
        Captcha captcha = new Captcha(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                calls.add("access");
                return null;
            }

            @Override
            public String onFailed(int failCount) {
                calls.add("failed" + failCount);
                return null;
            }

            @Override
            public String onMaxFailed() {
                calls.add("max");
                return null;
            }
        });

        // Exactly TOLERANCE above the target still counts as aligned, so the bound is inclusive.
        captcha.verify(captcha.getTargetProgress() + Captcha.TOLERANCE);
        assertEquals("access", calls.get(0));

        // One step past the bound is the first miss. Both ends of the track, 0 and MAX_PROGRESS,
        // are expected to miss as well.
        captcha.verify(captcha.getTargetProgress() + Captcha.TOLERANCE + 1);
        captcha.verify(0);
        captcha.verify(Captcha.MAX_PROGRESS);
        assertEquals(List.of("access", "failed1", "failed2", "max"), calls);
        assertEquals(0, captcha.getFailCount());
    }
}
