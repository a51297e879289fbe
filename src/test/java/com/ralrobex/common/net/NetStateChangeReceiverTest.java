/*
 * Verifies how connectivity broadcasts map to network-type codes while the main screen is open.
 * The helper sends a CONNECTIVITY_ACTION broadcast carrying a shadow NetworkInfo. It then drains
 * the main looper so the receiver runs, and reads the latest value held by the LiveDataBus
 * channel.
 */
package com.ralrobex.common.net;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnolor.wheat.ability.tools.AppContext;
import com.ralrobex.displayui.main.dialog.PublishEntryTest;
import com.ralrobex.entity.livedate.NetStateMessage;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Network change notice: on the main screen a connectivity broadcast becomes the "eventbus_action_network_state_change" event that
 * base activities observe ("1" Wi-Fi, "0" mobile, "2" none).
 */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

    /**
     * Returns the type of the latest NetStateMessage, or null if the channel has no value yet. A
     * CONNECTED state is given a CONNECTED detailed state; any other state gets DISCONNECTED.
     */
    private static String broadcast(int type, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, state);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        AppContext.getContext().sendBroadcast(intent);
        // The receiver runs on the main looper, so its queue is drained before the channel is
        // read.
        ShadowLooper.idleMainLooper();
        NetStateMessage message = LiveDataBus.getInstance()
                .with("eventbus_action_network_state_change", NetStateMessage.class).getValue();
        return message == null ? null : message.type;
    }

    @Test
    public void mainScreenPostsConnectivityChangesAsNetTypes() {
        // Sets the first-agreement and first-guide flags and saves the current version before the
        // main screen is launched below.
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(AppContext.getContext());
        PublishEntryTest.launch("发布"); // the main screen registers the receiver once the notice was agreed
        assertEquals("1", broadcast(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertEquals("0", broadcast(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals("2", broadcast(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        PublishEntryTest.closeMain();
    }
}
