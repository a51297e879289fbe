/*
 * Checks that RetrofitClient.execute2 runs the subscribed call on a thread other than the main one
 * and delivers onNext on the main looper's thread. fromCallable records the thread that runs the
 * call, and the Observer records the thread that receives the result.
 */
package com.ralrobex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    @Test
    public void execute2RunsTheCallOffTheMainThreadAndDeliversOnIt() throws Exception {
        // One-element arrays let the lambda and the anonymous observer store values the test reads
        // afterwards.
        Thread[] callThread = new Thread[1];
        Thread[] deliveryThread = new Thread[1];
        List<String> results = new ArrayList<>();
        // The synchronous call adapter runs the HTTP call when the observable is subscribed.
        Observable<String> call = Observable.fromCallable(() -> {
            callThread[0] = Thread.currentThread();
            return "answer";
        });

        RetrofitClient.execute2(call, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                deliveryThread[0] = Thread.currentThread();
                results.add(s);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // Polls for up to two seconds, draining the main looper so the delivery posted to it can
        // run; on timeout results is empty and get(0) throws.
        long end = System.currentTimeMillis() + 2000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals("answer", results.get(0));
        // The call must not run on the main looper's thread; the next assertion requires delivery
        // to happen on it.
        assertNotSame(Looper.getMainLooper().getThread(), callThread[0]);
        assertEquals(Looper.getMainLooper().getThread(), deliveryThread[0]);
    }
}
