/*
 * Checks that a periodic task wrapped in a LifecycleRunnable is cancelled once the lifecycle it
 * was given reaches destroyed. The test class is itself the LifecycleOwner, so its
 * LifecycleRegistry is the state the runnable watches.
 */
package com.calnolor.wheat.ability.thread;

import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LifecycleRunnableTest implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Test
    public void aFixedRateTaskIsCancelledOnceItsHostIsDestroyed() throws Exception {
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        Cancelable cancelable = ThreadPoolUtils.scheduleAtFixedRate(new LifecycleRunnable(lifecycle) {
            @Override
            public void run() {
            }
        }, 0, 10, TimeUnit.MILLISECONDS);

        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        long end = System.currentTimeMillis() + 2000;
        // Cancellation can happen on a pool thread, so this polls every 10 ms for up to two
        // seconds; the assertion fails if the deadline passes first.
        while (!cancelable.isCanceled() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(cancelable.isCanceled());
    }
}
