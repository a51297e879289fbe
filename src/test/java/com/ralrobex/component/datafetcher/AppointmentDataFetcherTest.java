/*
 * Books and cancels live-stream appointments through AppointmentDataFetcher against the stub
 * server, then reads them back with a batch status query. Status results come through the
 * fetcher's listener into a shared reference, and a failed status query throws, which fails the
 * test. book and status each start a request and poll until its result is set.
 */
package com.ralrobex.component.datafetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.ShellApi;

/** Booking a waiting live stream from a card changes the batch status the card reads; cancelling undoes it. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentDataFetcherTest {

    /**
     * Bounded polling: up to 200 rounds of 25 ms, draining the main looper each round and once
     * more at the end. An interrupt is rethrown as an AssertionError.
     */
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

    private final AtomicReference<List<AppointmentStatusBean>> statuses = new AtomicReference<>();
    private final AppointmentDataFetcher fetcher = new AppointmentDataFetcher(new AppointmentDataFetcher.IAppointmentListener() {
        @Override
        public void onGetAppointmentStatusSuccess(List<AppointmentStatusBean> list) {
            statuses.set(list);
        }

        @Override
        public void onGetFailed(String msg) {
            throw new AssertionError(msg);
        }
    });

    /**
     * Turns the three outcomes into a string: "ok" on success, "code N" for a special response
     * code, or otherwise the error message. A status of true books; false cancels.
     */
    private String book(String liveId, boolean status) {
        AtomicReference<String> done = new AtomicReference<>();
        fetcher.postAppointment(liveId, "cr1", "2026-12-20 20:00:00", "直播预告", status, new BaseObserver<BaseResponse>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                done.set("code " + code);
            }

            @Override
            protected void onSuccess(BaseResponse o) {
                done.set("ok");
            }

            @Override
            protected void _onError(String errorMessage) {
                done.set(errorMessage);
            }
        });
        waitFor(() -> done.get() != null);
        return done.get();
    }

    private List<AppointmentStatusBean> status() {
        // Cleared first so the wait below sees the fresh answer rather than one from an earlier
        // call.
        statuses.set(null);
        // Both ids are queried in one call, and the tests read the results by index: 1001 first,
        // 1005 second.
        fetcher.getAppointmentStatus("1001,1005");
        waitFor(() -> statuses.get() != null);
        return statuses.get();
    }

    @Test
    public void bookThenCancelAndRunningStreamRefused() {
        SpUtils.saveUserToken((String) ShellApi.issueTokens("live-fan").get("jwtToken"));
        assertEquals("ok", book("1005", true));
        // a stream already running can't be booked
        assertEquals("code 3010020", book("1001", true));
        List<AppointmentStatusBean> s = status();
        assertEquals("1001", s.get(0).getLiveId());
        // 1001 stays unsubscribed because its booking was refused, while 1005 reflects the booking
        // made above.
        assertFalse(s.get(0).subscribe);
        assertTrue(s.get(1).subscribe);

        assertEquals("ok", book("1005", false));
        assertFalse(status().get(1).subscribe);
    }
}
