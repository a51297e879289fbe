/*
 * Checks that a ThreadDynamicProxy in NORMAL mode, built for Callable, forwards call() to the
 * target set on it and returns the target's result unchanged.
 */
package com.calnolor.wheat.component.framework.proxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ThreadDynamicProxyTest {

    @Test
    public void aCallThroughTheProxyReachesTheTarget() throws Exception {
        ThreadDynamicProxy<Callable> proxy = new ThreadDynamicProxy<>(ThreadDynamicProxy.ThreadMode.NORMAL, Callable.class);
        proxy.setTarget(() -> "from target");

        assertEquals("from target", proxy.getProxy().call());
    }
}
