/*
 * Checks that growth increases sent through GrowthCalculationManager are totalled by the stub
 * server and returned by GrowthViewModel.getGrowthBasicInfo. The increases are posted first, and
 * the test polls the server's per-user counter. The view model is queried only after that counter
 * reaches the total, so the read cannot race the writes.
 */
package com.ralrobex.common.growth;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.GrowthLevelTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.InteractApi;

/** Growth actions add up on the server and the growth screen's view model reads them back. */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest {
    @Test
    public void increasesAreReadBackByGrowthViewModel() {
        InteractTestSupport.login("growth-user", "4401");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GrowthCalculationManager.getInstance().increaseGrowth("4401", GrowthCalculationManager.ACTION_REPLY_COMMENT);
        GrowthCalculationManager.getInstance().increaseGrowth("4401", GrowthCalculationManager.ACTION_SHARE);
        // Waits until the counter for user 4401 exists and reaches 3, the combined value of the
        // two actions posted above.
        InteractTestSupport.waitFor(() -> InteractApi.growth().containsKey("4401") && InteractApi.growth().get("4401").get() == 3);

        AtomicReference<GrowthBasicInfo> info = new AtomicReference<>();
        GrowthViewModel vm = new GrowthViewModel();
        // The listener is bound with the activity as lifecycle owner. Only the basic-info success
        // callback records anything; the other three are left empty.
        vm.observeDataListener(activity, new IGrowthDataListener() {
            @Override
            public void onGetGrowthBasicInfoSuccess(GrowthBasicInfo growthInfo) {
                info.set(growthInfo);
            }

            @Override
            public void onGetGrowthBasicInfoFail(int errorCode, String errorMsg) {
            }

            @Override
            public void onGetGrowthLevelTaskInfoSuccess(GrowthLevelTaskInfo levelTaskInfo) {
            }

            @Override
            public void onGetGrowthLevelTaskInfoFail(int errorCode, String errorMsg) {
            }
        });
        vm.getGrowthBasicInfo("4401");
        InteractTestSupport.waitFor(() -> info.get() != null);
        assertEquals(Long.valueOf(3), info.get().getGrowthValue());
    }
}
