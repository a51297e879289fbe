/*
 * Logs in as anchor-1 through ApiServer's token store and SpUtils, and marks room 1002 as linked
 * to 1003 in the static LiveApi.LINKED map. It then has AnchorLianMaiDataFetcher send an invite
 * built from a bean that names rooms 1001 and 1002, and waits for the toast. The finally block
 * removes the LINKED entry so the busy state does not carry over to other code sharing that map.
 */
package com.zallemex.cn.commonlive.model;

import static org.junit.Assert.assertEquals;

import com.ralrobex.common.bean.CallLianMainBean;
import com.ralrobex.entity.custom.room.ListOfConnectedWheatBean;
import com.ralrobex.kittools.sp.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.LiveApi;

/**
 * Inviting an anchor who is already co-hosting is answered with the busy code (001), which the anchor sees as
 * a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorLianMaiDataFetcherTest {

    @Test
    public void invitingABusyAnchorShowsBusy() throws Exception {
        ApiServer.store().tokens.put("tok-anchor", "anchor-1");
        SpUtils.saveUserToken("tok-anchor");
        SpUtils.saveUserId("anchor-1");
        // This entry is what makes the invite come back with the busy reply.
        LiveApi.LINKED.put(1002L, 1003L);
        try {
            CallLianMainBean bean = new CallLianMainBean(100L, 101L, "创作者100", "创作者101", "", "",
                    1001L, 9100L, 1002L, 9101L, "room-1002", "room-1001");
            // The fetcher gets null for its constructor argument, so the invite path exercised
            // here must not touch it.
            new AnchorLianMaiDataFetcher(null).setAInviteBLianmai(bean, new ListOfConnectedWheatBean.ListBean());
            // The reply arrives after the call returns, so the main looper is pumped for up to
            // about 5 seconds until any toast appears.
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("对方正在连麦中/PK中请稍后", ShadowToast.getTextOfLatestToast());
        } finally {
            LiveApi.LINKED.remove(1002L);
        }
    }
}
