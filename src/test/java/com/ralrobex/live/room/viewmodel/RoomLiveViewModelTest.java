/*
 * Checks, under Robolectric, that RoomLiveViewModel's getDetail delivers its appointment detail to
 * a listener registered through observeAppointmentDetailListener. The helper builds a real
 * FragmentActivity to pass as the owner and adds each onGetDetailSuccess bean to a list the test
 * holds. The test observes first, then requests detail 1005, polls until the list is non-empty,
 * and expects exactly one entry with the expected title.
 */
package com.ralrobex.live.room.viewmodel;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.ralrobex.live.room.listen.IAppointmentDetailListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The room view model's requests report to the listener observed for them. */
@RunWith(RobolectricTestRunner.class)
public class RoomLiveViewModelTest {

    /** Observes an appointment-detail listener that keeps each detail it hears. */
    private static void observeDetails(RoomLiveViewModel vm, List<AppointmentDetailBean> details) {
        // setup() moves the activity through create, start and resume before it is handed to the
        // view model.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        vm.observeAppointmentDetailListener(activity, new IAppointmentDetailListener() {
            @Override
            public void onGetDetailSuccess(AppointmentDetailBean detailBean) {
                // Only detail results are recorded. Every other callback, onGetFailed included, is
                // ignored, so a failed request just leaves the list empty.
                details.add(detailBean);
            }

            @Override public void onAppointmentNumSuccess(long num) { }
            @Override public void onFocusSuccess() { }
            @Override public void onUserInfoSuccess(MasterInfoBean bean) { }
            @Override public void onUserInfoListSuccess(List<MasterInfoBean> beanList) { }
            @Override public void onUserFollowSuccess(List<ShortVideoFollowBean> beanList) { }
            @Override public void onGetFailed(int code, String message) { }
            @Override public void onAppointmentStatus(boolean isAppointment) { }
            @Override public void onAppointmentSuccess(boolean isAppointment) { }
        });
    }

    @Test
    public void appointmentDetailReachesTheObservedListenerOnce() {
        RoomLiveViewModel vm = new RoomLiveViewModel();
        List<AppointmentDetailBean> details = new ArrayList<>();
        // Observing before getDetail means the listener is already in place when the request is
        // sent.
        observeDetails(vm, details);
        vm.getDetail(1005);
        DisplayTestSupport.waitFor(() -> !details.isEmpty());
        // A size of exactly one shows the single request reached the listener once and was not
        // repeated.
        assertEquals(1, details.size());
        assertEquals("明日新闻直播预告", details.get(0).title);
    }
}
